/*
 * Unit of notification work run from a bundle. Completion is signalled through
 * TaskCallback.onComplete.
 */
package com.taldevo.webphone.services.notifications.logic;

import android.os.Bundle;

public interface NotificationTask {
    void execute(Bundle bundle, TaskCallback callback);

    interface TaskCallback {
        void onComplete();
    }
}
