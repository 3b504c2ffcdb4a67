package com.taldevo.webphone.file_browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.R;
import com.taldevo.webphone.app.feature.storage.directory.DirectoryProvider;
import com.taldevo.webphone.app.feature.storage.directory.StorageDirectoryFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** The received-files browser as the storage screen's "received files" action opens it. */
@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    private Intent openReceivedFiles() {
        StorageDirectoryFactory.INSTANCE.create(app).refresh();
        return shadowOf(app).getNextStartedActivity();
    }

    private static String rowName(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.txtFileName)).getText().toString();
    }

    @Test
    public void listsReceivedFilesAndOpensThePickedOne() throws IOException {
        ShadowEnvironment.addExternalDir("storage");
        File received = DirectoryProvider.INSTANCE.provide(app).getBaseDirectory();
        received.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(received, "notes.txt"))) {
            out.write("from the PC".getBytes());
        }
        FileBrowserActivity activity = Robolectric.buildActivity(FileBrowserActivity.class, openReceivedFiles()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        RecyclerView list = activity.findViewById(R.id.rvFiles);
        assertEquals(1, list.getChildCount());
        assertEquals("notes.txt", rowName(list, 0));
        list.getChildAt(0).findViewById(R.id.lytRow).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.openOption).performClick();

        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
    }
}
