package com.taldevo.webphone;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import android.hardware.Camera;

import androidx.appcompat.app.AppCompatActivity;

import com.hp.quickdrop.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Every layout of the app, and every binding class through its own inflate, inflates in a themed
 * screen of a device with a camera.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {
    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        File[] layouts = new File("src/main/res/layout").listFiles();
        for (File file : layouts) {
            String name = file.getName().replace(".xml", "");
            boolean merge = Files.readString(file.toPath()).contains("<merge");
            try {
                int id = R.layout.class.getField(name).getInt(null);
                inflater.inflate(id, new FrameLayout(activity), merge);
            } catch (Throwable e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failed.add(name + ": " + cause);
            }
        }
        File[] bindings = new File("src/main/java/com/taldevo/webphone/databinding").listFiles();
        for (File file : bindings) {
            String name = "com.taldevo.webphone.databinding." + file.getName().replaceAll("\\.(java|kt)$", "");
            try {
                Class<?> type = Class.forName(name);
                Method inflate = type.getMethod("inflate", LayoutInflater.class);
                assertTrue(name, inflate.invoke(null, inflater) != null);
            } catch (NoSuchMethodException e) {
                // impl classes of data-binding layouts: their abstract base inflates them
            } catch (Throwable e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failed.add(name + ": " + cause);
            }
        }
        assertTrue(layouts.length > 100 && bindings.length > 100);
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
