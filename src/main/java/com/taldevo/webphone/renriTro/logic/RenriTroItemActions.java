/*
 * Actions that can be performed on feed items, and on times, phone numbers and URIs taken from
 * them: calendar events, sharing, opening, copying, dialing and deletion.
 */
package com.taldevo.webphone.renriTro.logic;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import com.taldevo.webphone.renriTro.model.ShareItem;

public interface RenriTroItemActions {
    /**
     * The start and end times are milliseconds since the epoch.
     */
    void addCalendarEvent(final Context context, final long startTimeInMillis,
                          final long endTimeInMillis);

    void shareFiles(final Context context, final ArrayList<Uri> items);

    void saveFile(final ShareItem item);

    void deleteItem(final ShareItem item);

    void copyUri(final Context context, final ShareItem item);

    void openItem(final Context context, final ShareItem shareItem);

    void copyText(final Context context, final ShareItem shareItem);

    void dialPhone(Context context, String phoneNumber);

    /**
     * Removes every item in the given list.
     */
    void deleteItems(final List<ShareItem> selected);
}
