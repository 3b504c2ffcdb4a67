/*
 * Groups the contract for a screen with autostart and notification toggles. It has a controller
 * that is given a view and receives lifecycle and click calls, a view whose toggles, guide and
 * prompt it can drive, and a two-value type enum.
 */
package com.taldevo.webphone.boarding.logic;

public class AutostartContracts {
    public enum AutostartType {
        AUTOSTART,
        NOTIFICATIONS
    }

    public interface AutostartController {
        void attachView(AutostartView view);

        void stop();

        void onClicked();

        void start();

        void unregister();
    }

    public interface AutostartView {
        void setAutostartToggle(boolean isChecked);

        void setNotificationsToggle(boolean isChecked);

        void setNotificationsEnabled(boolean isEnabled);

        void showGuide();

        void hideGuide();

        void showAutostartPrompt();
    }
}
