/*
 * Callback contract for a permission prompt. trackEvent receives the prompt style, onToggled and
 * onDialogResult report a boolean outcome, and onRequestPermissionsResult receives the requested
 * permissions with their results.
 */
package com.taldevo.webphone.app.analytics;

import org.jetbrains.annotations.NotNull;

public interface PermissionCallbacks {
    void trackEvent(@NotNull PromptType promptType);

    void onToggled(boolean haveAccess);

    void onRequestPermissionsResult(@NotNull String[] permissions, @NotNull int[] grantResults);

    void onDialogResult(boolean userApproved);

    enum PromptType {
        TOGGLE("toggle"),
        DIALOG("dialog");

        @NotNull
        private final String value;

        PromptType(String value) {
            this.value = value;
        }

        @NotNull
        public final String getValue() {
            return this.value;
        }
    }
}
