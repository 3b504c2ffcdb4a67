package com.taldevo.webphone.renriTro.model.alert;

import com.hp.quickdrop.R;

/**
 * The alerts the feed can show, and the texts and images each one is built from.
 */
public class AlertModel {

    public enum AlertType {
        NETWORK_ALERT,
        TRANSFER_TIMEOUT_ALERT,
        NO_TEXT_INPUT_ALERT,
        STORAGE_PERMISSION_NOT_GRANTED,
        CAMERA_PERMISSION_NOT_GRANTED,
        INSUFFICIENT_STORAGE_ALERT
    }

    /**
     * Resource ids of 0 mean the alert has no such part.
     */
    public static Alert createAlert(AlertType type) {
        switch (type) {
            case NETWORK_ALERT:
                return new Alert(type, R.string.london_connection_error_title,
                        R.string.please_check_your_internet_connection, R.drawable.ic_caution, 0, false);
            case TRANSFER_TIMEOUT_ALERT:
                return new Alert(type, R.string.geneva_pc_not_connected_alert_title,
                        R.string.geneva_pc_not_connected_alert_message, R.drawable.ic_caution, 0, true);
            case NO_TEXT_INPUT_ALERT:
                return new Alert(type, R.string.share_feed_no_text_alert_title,
                        R.string.share_feed_no_text_alert_subtitle, R.drawable.ic_caution, 0, true);
            case STORAGE_PERMISSION_NOT_GRANTED:
                return new Alert(type, R.string.geneva_storage_permission_rationale_title,
                        R.string.geneva_storage_permission_rationale_message, 0, 0, false);
            case CAMERA_PERMISSION_NOT_GRANTED:
                return new Alert(type, R.string.geneva_camera_permission_rationale_title,
                        R.string.geneva_camera_permission_rationale_message, 0, 0, false);
            case INSUFFICIENT_STORAGE_ALERT:
            default:
                return new Alert(type, R.string.share_feed_general_failed,
                        R.string.insufficient_storage_error_text, R.drawable.ic_caution, 0, true);
        }
    }
}
