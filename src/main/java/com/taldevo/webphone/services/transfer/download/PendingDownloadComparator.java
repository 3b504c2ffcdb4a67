/*
 * Orders pending downloads thumbnails first, then by ascending transaction id. For example, a
 * thumbnail with id 9 comes before a full file with id 2.
 */
package com.taldevo.webphone.services.transfer.download;

import java.util.Comparator;

public class PendingDownloadComparator implements Comparator<PendingDownload> {
    @Override
    public int compare(PendingDownload p1, PendingDownload p2) {
        if (p1.isThumbnail() && !p2.isThumbnail()) {
            return -1;
        } else if (p2.isThumbnail() && !p1.isThumbnail()) {
            return 1;
        } else {
            return Integer.compare(p1.getTransactionId(), p2.getTransactionId());
        }

    }
}
