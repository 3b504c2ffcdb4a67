/*
 * Carries out the user's actions on feed items by handing work to Android intents, the clipboard,
 * the item repository and a file helper. Most actions report an analytics event once the work has
 * been started. The repository, reporter and file helper are passed in through the constructor and
 * kept for the object's lifetime. Each method acts on its own, so callers can invoke them in any
 * order.
 */
package com.taldevo.webphone.renriTro.logic;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.widget.Toast;

import com.hp.quickdrop.R;
import com.taldevo.utils.IntentFactory;
import com.taldevo.webphone.renriTro.data.ShareItemRepository;
import com.taldevo.webphone.renriTro.logic.analytics.RenriTroReporter;
import com.taldevo.webphone.renriTro.model.ShareItem;
import com.taldevo.webphone.utils.file.FileActions;

import java.util.ArrayList;
import java.util.List;

public class RenriTroActions implements RenriTroItemActions {
    /**
     * Fallback MIME type that matches any content, used when an item has no type of its own.
     */
    public static final String DEFAULT_MIME_TYPE = "*/*";
    private ShareItemRepository itemRepository;
    private RenriTroReporter analyticsReporter;
    private FileActions fileAction;

    public RenriTroActions(final ShareItemRepository shareItemRepository,
                            final RenriTroReporter renriTroAnalyticsReporter,
                            final FileActions fileAction) {
        this.itemRepository = shareItemRepository;
        this.analyticsReporter = renriTroAnalyticsReporter;
        this.fileAction = fileAction;
    }

    private String getMimeType(final ShareItem item) {
        final String mimeType = item.getExtraData() == null ? null : item.getExtraData().getMimeType();
        return mimeType != null ? mimeType : DEFAULT_MIME_TYPE;
    }

    @Override
    public void addCalendarEvent(final Context context,
                                 final long startTimeInMillis,
                                 final long endTimeInMillis) {
        // ACTION_EDIT with the calendar event item type opens an event editor prefilled with the
        // given begin and end times in epoch milliseconds, marked as not all-day. No
        // FLAG_ACTIVITY_NEW_TASK is added here, so the context must be able to start an activity
        // directly.
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME,
            startTimeInMillis);
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME,
            endTimeInMillis);
        intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false);
        context.startActivity(intent);
    }

    @Override
    public void shareFiles(final Context context, final ArrayList<Uri> items) {
        Intent share = IntentFactory.createShareFilesIntent(items);
        // NEW_TASK lets a non-Activity context such as the application context start the chooser.
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(share);
        // Reports the number of URIs shared, for example 3 for a three-file selection.
        analyticsReporter.onShareSelected(items.size());
    }

    @Override
    public void saveFile(final ShareItem item) {
        // The item's content string is treated as a URI and opened with the item's MIME type or
        // the wildcard fallback.
        fileAction.openFile(Uri.parse(item.getContent()), getMimeType(item));
        analyticsReporter.onOpenFile();
    }

    @Override
    public void deleteItem(final ShareItem item) {
        itemRepository.removeItem(item.getLocalId());
        // Reports the removed item's state as its enum constant name, read after the repository
        // removal.
        analyticsReporter.remove(item.getStatus().getState().name());
    }

    @Override
    public void copyUri(final Context context, final ShareItem item) {
        // Copies the parsed content URI and shows a short confirmation. Unlike copyText, it
        // reports no analytics event.
        this.fileAction.copyToClipboard(Uri.parse(item.getContent()));
        Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void openItem(final Context context, final ShareItem shareItem) {
        Intent intent;
        // Text items share their content as plain text under the app name. Every other type shares
        // the content as a file URI.
        if (shareItem.getType() == ShareItem.ItemType.TEXT) {
            intent = IntentFactory.createShareTextIntent(shareItem.getContent(),
                context.getString(R.string.app_name));
        } else {
            final Uri uri = Uri.parse(shareItem.getContent());
            intent = IntentFactory.createShareFileIntent(getMimeType(shareItem), uri);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        analyticsReporter.onShareFile();
    }

    @Override
    public void copyText(final Context context, final ShareItem shareItem) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(
            Context.CLIPBOARD_SERVICE);
        // "copied text" is only the clip label. The clip body is the item's content.
        ClipData clipData = ClipData.newPlainText("copied text", shareItem.getContent());
        clipboard.setPrimaryClip(clipData);
        Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show();
        analyticsReporter.onCopyText();
    }

    @Override
    public void dialPhone(Context context, String phoneNumber) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed. fromParts encodes
        // the number as a tel: URI.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null));
        context.startActivity(intent);
    }

    @Override
    public void deleteItems(final List<ShareItem> items) {
        // Removes items one at a time by local id, then sends one analytics event with the list
        // size. An empty list removes nothing and reports 0.
        for (ShareItem item : items) {
            itemRepository.removeItem(item.getLocalId());
        }

        analyticsReporter.onRemoveSelected(items.size());
    }
}
