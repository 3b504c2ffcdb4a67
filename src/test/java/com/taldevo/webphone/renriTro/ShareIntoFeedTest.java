package com.taldevo.webphone.renriTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateUploadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateUploadResponse;
import com.taldevo.proto.rpc.services.transfer_signaling.RequestType;
import com.taldevo.proto.rpc.services.transfer_signaling.ShareMediaType;
import com.taldevo.webphone.renriTro.model.ShareItem;
import com.taldevo.webphone.renriTro.view.RenriTroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Texts and files another app shares (ACTION_SEND / SEND_MULTIPLE) open the feed, become its items and go out as
 * one push; a text shared while the feed is open shows in that feed.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareIntoFeedTest extends FeedTestBase {
    /** As Android delivers it: resolved through the manifest, the streams moved into clip data. */
    private ActivityInfo resolve(Intent share) {
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.migrateExtraStreamToClipData(FeedSetup.app());
        ResolveInfo target = FeedSetup.app().getPackageManager().resolveActivity(share, 0);
        assertEquals(RenriTroActivity.class.getName(), target.activityInfo.name);
        share.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        return target.activityInfo;
    }

    private void deliver(Intent share) {
        resolve(share);
        feed = FeedSetup.open(RenriTroActivity.class, share);
    }

    @Test
    public void sharedFileBecomesItem() throws Exception {
        backend = FeedSetup.boarded();
        Uri photo = FeedSetup.file("photo.jpg", 4096);

        deliver(new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, photo));

        ShareItem item = FeedSetup.item(photo.toString());
        assertEquals(ShareItem.ItemType.FILE_IMAGE, item.getType());
        assertEquals(ShareItem.Source.PHONE, item.getSource());
        assertTrue(item.isPending());
    }

    @Test
    public void sharedFilesBecomeItems() throws Exception {
        backend = FeedSetup.boarded();
        Uri photo = FeedSetup.file("a.jpg", 4096);
        Uri notes = FeedSetup.file("b.pdf", 4096);

        deliver(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(Arrays.asList(photo, notes))));

        assertEquals(ShareItem.ItemType.FILE_IMAGE, FeedSetup.item(photo.toString()).getType());
        assertEquals(ShareItem.ItemType.FILE_GENERIC, FeedSetup.item(notes.toString()).getType());
        assertEquals(2, FeedSetup.feedData().getItems().size());
        JsonObject message = JsonParser.parseString(FeedSetup.awaitPush(backend, 1).get("payload").getAsString()).getAsJsonObject();
        assertEquals(0, message.get("pendingMessageCount").getAsInt());
        assertEquals(2, message.get("pendingFilesCount").getAsInt());
    }

    @Test
    public void sharedTextWithTheFeedOpenShowsInItAndSoDoesThePcsNextText() throws Exception {
        backend = FeedSetup.boarded();
        pc = FeedSetup.connectPc(backend);
        feed = FeedSetup.openFeed();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "see you at five");

        // Android hands the share to the open feed when its launch mode keeps one feed; otherwise a second feed
        // opens over it, and the user goes back from that one to the open feed.
        if (resolve(share).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            feed.newIntent(share);
        } else {
            ActivityController<RenriTroActivity> second = Robolectric.buildActivity(RenriTroActivity.class, share);
            feed.pause();
            second.setup();
            feed.stop();
            second.pause();
            feed.restart().resume();
            second.stop().destroy();
        }
        FeedSetup.await("the shared text in the open feed", () -> FeedSetup.rowTexts(feed.get()).contains("see you at five"));

        pc.pc.call("transfer_signaling.TransferSignaling.createUpload", CreateUploadRequest.newBuilder()
                .setShareMediaType(ShareMediaType.Text).setPayloadText("the code is 4417").setActionType(RequestType.Feed)
                .build(), CreateUploadResponse.parser());
        FeedSetup.await("the PC's text in the open feed", () -> FeedSetup.rowTexts(feed.get()).contains("the code is 4417"));
    }

    @Test
    public void sharedTextJoinsStoredFeedAndIsPushed() throws Exception {
        backend = FeedSetup.boarded();
        FeedSetup.storeReceived(4102, "kept across restarts", System.currentTimeMillis());

        deliver(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "shared from another app"));

        JsonObject message = JsonParser.parseString(FeedSetup.awaitPush(backend, 1).get("payload").getAsString()).getAsJsonObject();
        assertEquals(1, message.get("pendingMessageCount").getAsInt());
        FeedSetup.idle();
        assertEquals(ShareItem.ShareStatus.State.PENDING, FeedSetup.item("shared from another app").getStatus().getState());
        assertEquals(Arrays.asList("shared from another app", "kept across restarts"), FeedSetup.rowTexts(feed.get()));
    }

    @Test
    public void recreatedFeedHoldsTheShareOnce() throws Exception {
        backend = FeedSetup.boarded();
        deliver(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "shared once"));
        FeedSetup.await("the shared text", () -> FeedSetup.rowTexts(feed.get()).contains("shared once"));

        feed.recreate();
        FeedSetup.await("the recreated feed's load", () -> FeedSetup.rowTexts(feed.get()).contains("shared once"));
        FeedSetup.idle();
        assertEquals(Arrays.asList("shared once"), FeedSetup.rowTexts(feed.get()));
    }
}
