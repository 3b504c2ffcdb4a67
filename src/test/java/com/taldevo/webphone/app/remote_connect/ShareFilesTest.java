package com.taldevo.webphone.app.remote_connect;

import static com.taldevo.webphone.app.remote_connect.RemoteConnectScreens.app;
import static com.taldevo.webphone.app.remote_connect.RemoteConnectScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.app.remote_connect.session.share_files.ShareFilesActivity;
import com.taldevo.webphone.renriTro.model.ShareItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.stream.Collectors;

/** Share files, draft page: the picker opens, the files picked become the draft, naming it makes the batch and opens the send page. */
@RunWith(RobolectricTestRunner.class)
public class ShareFilesTest {
    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void setUp() {
        RemoteConnectScreens.freshProcess();
    }

    @Test
    public void pickedFilesNamedBecomeTheBatch() throws Exception {
        RemoteConnectScreens.open().showShareFiles();
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(ShareFilesActivity.class.getName(), started.getComponent().getClassName());
        ShareFilesActivity share = Robolectric.buildActivity(ShareFilesActivity.class, started).setup().get();
        idle();

        ShadowActivity.IntentForResult picker = shadowOf(share).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        Uri photo = RemoteConnectScreens.file("photo.jpg", 2048);
        Uri notes = RemoteConnectScreens.file("notes.pdf", 1024);
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("", photo));
        picked.getClipData().addItem(new ClipData.Item(notes));
        shadowOf(share).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        idle();

        ((EditText) share.findViewById(R.id.edtDraftName)).setText("Holiday");
        share.findViewById(R.id.btnRenameDraft).performClick();
        idle();

        assertEquals("Holiday", RemoteConfig.INSTANCE.getCachedSessionId());
        List<ShareItem> batch = RemoteConfig.INSTANCE.getCachedShareItems();
        assertEquals(List.of(photo.toString(), notes.toString()), batch.stream().map(ShareItem::getContent).collect(Collectors.toList()));
        assertNotNull(share.findViewById(R.id.filesList));
    }
}
