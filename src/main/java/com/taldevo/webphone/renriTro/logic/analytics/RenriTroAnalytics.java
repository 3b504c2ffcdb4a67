/*
 * Turns share-feed user actions into named analytics events and forwards them to the injected
 * Analytics object. Each RenriTroReporter callback makes exactly one call: reportEvent for plain
 * events, or reportEventWithParams with a fresh string-to-string map when the event carries
 * details. Numbers and booleans are written as strings with String.valueOf, so an amount of 3
 * becomes "3" and a flag becomes "true" or "false". Some event names are shared by more than one
 * callback, and the parameters tell them apart.
 */
package com.taldevo.webphone.renriTro.logic.analytics;

import com.taldevo.report.analytics.Analytics;
import com.taldevo.webphone.applicationServices.NotificationType;

import java.util.HashMap;

public class RenriTroAnalytics implements RenriTroReporter {
    /**
     * Key for ShareSource.getValue() in send events. It is public, like the type, key and action
     * constants further down, so code outside this class can read it.
     */
    public static final String SOURCE_KEY = "source";

    private static final String ATTACHMENT_BUTTON_CLICK_EVENT = "share_feed_attachment_button_click";
    private static final String COMPOSE_BUTTON_CLICK_EVENT = "share_feed_compose_button_click";
    private static final String ATTACH_MENU_OPTION = "Attach menu option";
    /**
     * Shared by onSend and onSendFiles. A text send reports has_text "true" and files_amount "0";
     * a file send reports has_text "false" and the real count.
     */
    private static final String FEED_SEND_EVENT = "share feed send";
    /**
     * Shared by onDragFiles and onTextDrag, which differ only in files_amount and has_text.
     */
    private static final String DRAG_EVENT = "share_feed_drag";
    private static final String OPEN_FILE_EVENT = "share_feed_open_file";
    private static final String REMOVE_MESSAGE_EVENT = "share_feed_remove_message";
    private static final String SHARE_FILE_EVENT = "share_feed_share_file";
    private static final String COPY_TEXT_EVENT = "share_feed_copy_text";
    private static final String CANCEL_ITEM_EVENT = "share_feed_cancel_item";
    private static final String RETRY_EVENT = "share_feed_retry";
    private static final String FEED_CLEARED_EVENT = "feed_cleared";
    private static final String NOTIFICATION_SHOWN_EVENT = "notification_shown";
    private static final String NOTIFICATION_CLICKED_EVENT = "notification_clicked";
    private static final String EXPIRED_ITEMS_REMOVED_EVENT = "expired_items_removed";
    private static final String MULTI_SELECT_EVENT = "multi_select";
    private static final String FILES_AMOUNT_KEY = "files_amount";
    private static final String HAS_TEXT_KEY = "has_text";
    private static final String STATUS_KEY = "status";
    /**
     * ITEM_TYPE_KEY and TYPE_KEY hold the same string "type", so either key reports the field
     * under one name.
     */
    private static final String ITEM_TYPE_KEY = "type";
    private static final String CONNECTED_KEY = "connected";
    public static final String CAMERA_TYPE = "camera";
    public static final String FILES_TYPE = "files";
    public static final String TYPE_KEY = "type";
    public static final String ACTION_KEY = "action";
    /**
     * Receives every event. It is set once in the constructor and not checked for null here, and
     * every callback dereferences it.
     */
    private Analytics reporter;

    public RenriTroAnalytics(Analytics reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onFeedCleared() {
        reporter.reportEvent(FEED_CLEARED_EVENT);
    }

    @Override
    public void onRetry() {
        reporter.reportEvent(RETRY_EVENT);
    }

    @Override
    public void onDragFiles(int amount) {
        // A file drag always reports has_text as "false". The amount is sent as given, so 2
        // dragged files give files_amount "2".
        reporter.reportEventWithParams(DRAG_EVENT, new HashMap<String, String>() {{
            put(FILES_AMOUNT_KEY, String.valueOf(amount));
            put(HAS_TEXT_KEY, String.valueOf(false));
        }});
    }

    @Override
    public void onComposeClick() {
        reporter.reportEvent(COMPOSE_BUTTON_CLICK_EVENT);
    }

    @Override
    public void onCopyText() {
        reporter.reportEvent(COPY_TEXT_EVENT);
    }

    @Override
    public void onTextDrag() {
        // Same event as a file drag, but files_amount is fixed at "0" and has_text at "true".
        reporter.reportEventWithParams(DRAG_EVENT, new HashMap<String, String>() {{
            put(FILES_AMOUNT_KEY, String.valueOf(0));
            put(HAS_TEXT_KEY, String.valueOf(true));
        }});
    }

    @Override
    public void onSend(boolean connected, ShareSource source) {
        // Text send: the connection flag and source travel with fixed text flags. The source must
        // not be null because getValue() is called on it.
        reporter.reportEventWithParams(FEED_SEND_EVENT, new HashMap<String, String>() {{
            put(HAS_TEXT_KEY, String.valueOf(true));
            put(FILES_AMOUNT_KEY, String.valueOf(0));
            put(CONNECTED_KEY, String.valueOf(connected));
            put(SOURCE_KEY, source.getValue());
        }});
    }

    @Override
    public void onCancelItem() {
        reporter.reportEvent(CANCEL_ITEM_EVENT);
    }

    @Override
    public void onOpenFile() {
        reporter.reportEvent(OPEN_FILE_EVENT);
    }

    @Override
    public void onAttachmentButtonClick() {
        reporter.reportEvent(ATTACHMENT_BUTTON_CLICK_EVENT);
    }

    @Override
    public void onNotificationClicked(NotificationType notificationType) {
        // The notification's label is sent under "type". A null notificationType throws
        // NullPointerException when getLabel() is called.
        reporter.reportEventWithParams(NOTIFICATION_CLICKED_EVENT,
                new HashMap<String, String>() {{
                    put(ITEM_TYPE_KEY, notificationType.getLabel());
                }});
    }

    @Override
    public void onRemoveSelected(int amount) {
        // onRemoveSelected and onShareSelected share the multi_select event and differ only in the
        // action value, "remove" or "share".
        reporter.reportEventWithParams(MULTI_SELECT_EVENT,
                new HashMap<String, String>() {{
                    put(ACTION_KEY, "remove");
                    put(FILES_AMOUNT_KEY, String.valueOf(amount));
                }});
    }

    @Override
    public void onSendFiles(int amount, boolean connected, ShareSource source) {
        // Mirrors onSend with has_text "false" and the real file count. For example, 4 files sent
        // while disconnected give files_amount "4" and connected "false".
        reporter.reportEventWithParams(FEED_SEND_EVENT,
                new HashMap<String, String>() {{
                    put(FILES_AMOUNT_KEY, String.valueOf(amount));
                    put(HAS_TEXT_KEY, String.valueOf(false));
                    put(CONNECTED_KEY, String.valueOf(connected));
                    put(SOURCE_KEY, source.getValue());
                }});
    }

    @Override
    public void onShareSelected(int amount) {
        reporter.reportEventWithParams(MULTI_SELECT_EVENT,
                new HashMap<String, String>() {{
                    put(ACTION_KEY, "share");
                    put(FILES_AMOUNT_KEY, String.valueOf(amount));
                }});
    }

    @Override
    public void onAttachMenuOption(String menuOptionType) {
        // The option string is stored under "type" unchanged, with no check on its value.
        reporter.reportEventWithParams(ATTACH_MENU_OPTION,
                new HashMap<String, String>() {{
                    put(ITEM_TYPE_KEY, menuOptionType);
                }});
    }

    @Override
    public void onShareFile() {
        reporter.reportEvent(SHARE_FILE_EVENT);
    }

    @Override
    public void onNotificationShown(NotificationType notificationType) {
        reporter.reportEventWithParams(NOTIFICATION_SHOWN_EVENT,
                new HashMap<String, String>() {{
                    put(ITEM_TYPE_KEY, notificationType.getLabel());
                }});
    }

    @Override
    public void onExpiredItemsRemoved() {
        reporter.reportEvent(EXPIRED_ITEMS_REMOVED_EVENT);
    }

    @Override
    public void remove(String status) {
        // The caller's status string is recorded as is under "status" for the remove-message
        // event.
        reporter.reportEventWithParams(REMOVE_MESSAGE_EVENT,
                new HashMap<String, String>() {{
                    put(STATUS_KEY, status);
                }});
    }
}
