package com.taldevo.webphone.renriTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateDownloadTrigger;
import com.taldevo.proto.rpc.services.transfer_signaling.ShareMediaType;
import com.taldevo.webphone.renriTro.model.ShareItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.standin.PcPeer;

/**
 * A note typed in the feed's compose screen: with no session it goes out as a push through the
 * backend; with the PC connected it goes to the PC over the session.
 */
@RunWith(RobolectricTestRunner.class)
public class SendTextTest extends FeedTestBase {
    @Test
    public void typedTextIsPushedWhenNoSession() throws Exception {
        backend = FeedSetup.boarded();
        feed = FeedSetup.openFeed();

        FeedSetup.compose(feed.get(), "meet at 15:42");

        JsonObject push = FeedSetup.awaitPush(backend, 1);
        assertEquals("push_send_file_text", push.get("type").getAsString());
        JsonObject message = JsonParser.parseString(push.get("payload").getAsString()).getAsJsonObject();
        assertEquals(1, message.get("pendingMessageCount").getAsInt());
        assertEquals(0, message.get("pendingFilesCount").getAsInt());
        assertEquals(Build.MODEL, message.getAsJsonObject("deviceInfo").get("model").getAsString());
        FeedSetup.idle();
        ShareItem item = FeedSetup.item("meet at 15:42");
        assertEquals(ShareItem.Source.PHONE, item.getSource());
        // Pushed, it waits for the PC to come and fetch it.
        assertEquals(ShareItem.ShareStatus.State.PENDING, item.getStatus().getState());
        assertTrue(FeedSetup.rowTexts(feed.get()).contains("meet at 15:42"));
    }

    @Test
    public void unreachableBackendLeavesTextRetryable() throws Exception {
        backend = FeedSetup.boarded();
        feed = FeedSetup.openFeed();
        backend.stop();

        FeedSetup.compose(feed.get(), "nobody home");

        FeedSetup.await("the failed push", () -> FeedSetup.item("nobody home").hasRetryableError());
        backend = null;
    }

    @Test
    public void emptyTextIsNotQueued() throws Exception {
        backend = FeedSetup.boarded();
        feed = FeedSetup.openFeed();

        FeedSetup.compose(feed.get(), "");

        assertTrue(FeedSetup.feedData().getItems().isEmpty());
        assertTrue(backend.signal.pushes().isEmpty());
    }

    @Test
    public void typedTextGoesToConnectedPcOverSession() throws Exception {
        backend = FeedSetup.boarded();
        List<CreateDownloadTrigger> received = connectPc();
        feed = FeedSetup.openFeed();

        FeedSetup.compose(feed.get(), "see you at 8");

        FeedSetup.await("the text at the PC", () -> !received.isEmpty());
        assertEquals(ShareMediaType.Text, received.get(0).getShareMediaType());
        assertEquals("see you at 8", received.get(0).getText());
        FeedSetup.await("the text marked sent", () -> FeedSetup.item("see you at 8").isIdle());
        assertTrue(backend.signal.pushes().isEmpty());
    }

    /** Connects the PC and registers it for the phone's download triggers; returns the triggers the PC receives. */
    private List<CreateDownloadTrigger> connectPc() throws Exception {
        pc = FeedSetup.connectPc(backend);
        List<CreateDownloadTrigger> received = new CopyOnWriteArrayList<>();
        pc.pc.register(PcPeer.MAIN, "transfer_signaling.TransferSignaling.registerEventOnDownloadTrigger", Empty.getDefaultInstance(),
                event -> {
                    try {
                        received.add(CreateDownloadTrigger.parseFrom(event.getPayload()));
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        throw new IllegalStateException(e);
                    }
                });
        return received;
    }
}
