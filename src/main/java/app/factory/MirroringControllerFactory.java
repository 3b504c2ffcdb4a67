/*
 * Chooses the input controller for mirroring: the accessibility controller when the feature flag
 * enables it, otherwise a no-op controller. In either case, a privileged controller with a fresh
 * session replaces that choice when the elevation plugin is bound, so the method never returns
 * null.
 */
package app.factory;

import android.content.Context;

import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor;
import com.taldevo.webphone.services.mirroring.controllers.AccessibilityInputController;
import com.taldevo.webphone.services.mirroring.controllers.InputController;
import com.taldevo.webphone.services.mirroring.controllers.NoOpMirroringController;
import com.taldevo.webphone.services.mirroring.controllers.privileged.PrivilegedMirroringController2;
import com.taldevo.webphone.services.mirroring.controllers.privileged.PrivilegedSession;
import com.taldevo.webphone.utils.elevation.ElevationPluginManager;

public class MirroringControllerFactory {
    private MirroringControllerFactory() {
    }

    public static InputController create(
            Context context){
        InputController inputController;
        // The flag branch always runs first, so an AccessibilityInputController can be constructed
        // and then discarded when elevation is bound.
        if (FeatureFlagsAccessor.get(context).isAccessibilityServiceEnabled()) {
            inputController = new AccessibilityInputController(context);
        }
        else {
            inputController = new NoOpMirroringController();
        }
        // if we have a privileged context, the factory decides to use that instead
        if (ElevationPluginManager.getInstance(context).isBound()) {
            // Each call builds a new PrivilegedSession for its controller.
            inputController = new PrivilegedMirroringController2(context, new PrivilegedSession());
        }
        return inputController;
    }
}
