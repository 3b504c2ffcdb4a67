/*
 * Shows the text-item popup menu for a note and routes the chosen entry to copy, delete or open
 * actions. It always inflates the plain text menu, whatever the item's type or status, and has no
 * retry case.
 */
package com.taldevo.webphone.renriTro.view.note;

import android.content.Context;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.hp.quickdrop.R;
import com.taldevo.webphone.renriTro.logic.RenriTroItemActions;
import com.taldevo.webphone.renriTro.logic.note.NoteView;
import com.taldevo.webphone.renriTro.model.ShareItem;

public class NoteItemMenu {
    private final RenriTroItemActions feedItemActions;
    private final NoteView composeNoteView;

    public NoteItemMenu(RenriTroItemActions feedItemActions, NoteView composeNoteView) {
        this.feedItemActions = feedItemActions;
        this.composeNoteView = composeNoteView;

    }

    private boolean handleMenuItem(ShareItem item, Context context, MenuItem source) {
        switch (source.getItemId()) {
            case R.id.copy:
                feedItemActions.copyText(context, item);
                break;
            case R.id.remove:
                feedItemActions.deleteItem(item);
                // After deletion the compose view's title is cleared by passing null.
                composeNoteView.showTitle(null);
                break;
            case R.id.share:
                feedItemActions.openItem(context, item);
                break;
        }
        // Returns false for every entry, including ids not matched above.
        return false;
    }

    public void showMenu(Context context, ShareItem item, View anchorView) {
        PopupMenu menu = new PopupMenu(context, anchorView, Gravity.START);
        MenuInflater menuInflater = menu.getMenuInflater();
        menuInflater.inflate(R.menu.menu_for_text, menu.getMenu());

        menu.setOnMenuItemClickListener(x -> handleMenuItem(item, context, x));
        menu.show();
    }
}
