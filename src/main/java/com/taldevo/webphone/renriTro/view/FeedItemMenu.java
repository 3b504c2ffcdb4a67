/*
 * Shows a popup menu for a feed share item and routes the chosen entry to item actions or, for
 * retry, back to the controller's item-click handling. showMenu picks the menu resource from the
 * item's type and status, and handleMenuItem then runs on selection with the item and context
 * captured by the listener.
 */
package com.taldevo.webphone.renriTro.view;

import android.content.Context;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.hp.quickdrop.R;
import com.taldevo.webphone.renriTro.logic.RenriTroController2;
import com.taldevo.webphone.renriTro.logic.RenriTroItemActions;
import com.taldevo.webphone.renriTro.model.ShareItem;

public class FeedItemMenu {
    private final RenriTroItemActions feedItemActions;
    private final RenriTroController2 feedController;


    public FeedItemMenu(RenriTroItemActions feedItemActions, RenriTroController2 feedController) {
        this.feedItemActions = feedItemActions;
        this.feedController = feedController;
    }

    private boolean handleMenuItem(ShareItem item, Context context, MenuItem source) {
        switch (source.getItemId()) {
            case R.id.copy:
                feedItemActions.copyText(context, item);
                break;
            case R.id.retry:
                feedController.onItemClicked(item);
                break;
            case R.id.remove:
                feedItemActions.deleteItem(item);
                break;
            case R.id.share:
                feedItemActions.openItem(context, item);
                break;
        }
        // Returns false for every entry, including ids not matched above, so PopupMenu sees the
        // click as not consumed.
        return false;
    }

    public void showMenu(Context context, ShareItem item, View anchorView) {
        PopupMenu menu = new PopupMenu(context, anchorView, Gravity.START);
        MenuInflater menuInflater = menu.getMenuInflater();
        // Only text items get a menu resource; for any other type nothing is inflated before show.
        if (item.getType() == ShareItem.ItemType.TEXT) {
            // A text item in ERROR state gets the failure menu; any other state gets the plain
            // text menu.
            if (item.getStatus().getState() == ShareItem.ShareStatus.State.ERROR) {
                menuInflater.inflate(R.menu.menu_for_text_fail, menu.getMenu());
            } else {
                menuInflater.inflate(R.menu.menu_for_text, menu.getMenu());
            }
        }

        menu.setOnMenuItemClickListener(x -> handleMenuItem(item, context, x));
        menu.show();
    }
}
