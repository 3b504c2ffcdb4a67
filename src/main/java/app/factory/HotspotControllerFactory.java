/*
 * Picks a hotspot controller for the device. When the elevation plugin is bound, it returns a
 * privileged controller. Otherwise, on Samsung devices that support Knox, it loads a Knox
 * controller by reflection. In every other case it returns null, so callers must handle null.
 */
package app.factory;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.taldevo.log.Logger;
import com.taldevo.utils.Reflection;
import com.taldevo.webphone.services.hotspot.HotspotController;
import com.taldevo.webphone.services.hotspot.PrivilegedHotspotController;
import com.taldevo.webphone.utils.DeviceUtils;
import com.taldevo.webphone.utils.elevation.ElevationPluginManager;

/**
 * Builds the relevant HotspotController depending on the device
 */
public class HotspotControllerFactory {

    private static final String TAG = "HotspotControllerFactory";

    private HotspotControllerFactory() {
    }

    public static HotspotController create(final Context context) {
        if (ElevationPluginManager.getInstance(context).isBound()) {
            return new PrivilegedHotspotController(context);
        }
        else if (TextUtils.equals(Build.MANUFACTURER.toLowerCase(), "samsung") && DeviceUtils.isKnoxSupported()) {
            try {
                // The class is looked up by name at runtime; if it is absent, a warning is logged
                // and the method falls through to return null.
                Class<?> cls = Class.forName("com.taldevo.webphone.services.hotspot.KnoxHotspotController");
                return (HotspotController) Reflection.newInstance(cls,
                        new Class[]{Context.class}, context);
            } catch (ClassNotFoundException e) {
                Logger.warn(TAG, "attempted to located Knox hotspot controller class without success.");
            }
        }
        return null;
    }
}
