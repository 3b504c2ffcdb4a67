/*
 * Callback contract for reporting share-feed user actions as analytics events, one method per
 * action, implemented by RenriTroAnalytics. Methods taking an amount report an item count, and the
 * two send methods also take the connection state and a ShareSource.
 */
package com.taldevo.webphone.renriTro.logic.analytics;

import com.taldevo.webphone.applicationServices.NotificationType;

public interface RenriTroReporter {
    void onCancelItem();

    void onOpenFile();

    void onAttachmentButtonClick();

    void onNotificationClicked(NotificationType notificationType);

    void onAttachMenuOption(String menuOptionType);

    void onShareFile();

    void onNotificationShown(NotificationType notificationType);

    void onExpiredItemsRemoved();

    void remove(String status);

    void onRemoveSelected(int amount);

    void onSendFiles(int amount, boolean connected, ShareSource shareSource);

    void onShareSelected(int amount);

    void onCopyText();

    void onTextDrag();

    void onSend(boolean connected, ShareSource shareSource);

    void onDragFiles(int amount);

    void onComposeClick();

    void onFeedCleared();

    void onRetry();
}
