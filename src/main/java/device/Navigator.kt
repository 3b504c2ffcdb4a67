package device

import android.accessibilityservice.AccessibilityService
import com.taldevo.common.services.input.accessibility.AccessibilityInputService
import com.taldevo.servicemanager.ServiceManager

/**
 * System navigation (back, home, recents) through the accessibility service's global actions;
 * nothing happens while the service is not connected.
 */
class Navigator {
    fun back() = perform(AccessibilityService.GLOBAL_ACTION_BACK)

    fun home() = perform(AccessibilityService.GLOBAL_ACTION_HOME)

    fun recents() = perform(AccessibilityService.GLOBAL_ACTION_RECENTS)

    private fun perform(action: Int) {
        ServiceManager.getInstance().getService(AccessibilityInputService::class.java)?.performGlobalAction(action)
    }
}
