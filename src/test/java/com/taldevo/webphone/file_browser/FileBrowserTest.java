package com.taldevo.webphone.file_browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.R;
import com.taldevo.webphone.TestBackend;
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

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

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

    /** The received-files folder, emptied of what an earlier test left in it. */
    private File receivedFolder() {
        ShadowEnvironment.addExternalDir("storage");
        File received = DirectoryProvider.INSTANCE.provide(app).getBaseDirectory();
        received.mkdirs();
        for (File left : received.listFiles()) {
            left.delete();
        }
        return received;
    }

    private static String rowName(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.txtFileName)).getText().toString();
    }

    @Test
    public void listsReceivedFilesAndOpensThePickedOne() throws IOException {
        File received = receivedFolder();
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

    @Test
    public void listedImageShowsItsThumbnail() throws Exception {
        File received = receivedFolder();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(received, "photo.png"));
        FileBrowserActivity activity = Robolectric.buildActivity(FileBrowserActivity.class, openReceivedFiles()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        RecyclerView list = activity.findViewById(R.id.rvFiles);
        ImageView thumbnail = list.getChildAt(0).findViewById(R.id.imgContent);
        TestBackend.waitFor(() -> thumbnail.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() == 40);
        assertEquals(30, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getHeight());
    }
}
