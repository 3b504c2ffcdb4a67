package com.taldevo.webphone.renriTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.hp.quickdrop.R;
import com.taldevo.proto.rpc.services.transfer_data.UploadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateUploadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateUploadResponse;
import com.taldevo.proto.rpc.services.transfer_signaling.RequestType;
import com.taldevo.proto.rpc.services.transfer_signaling.ShareMediaType;
import com.taldevo.webphone.renriTro.model.ShareItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import backend.standin.PcPeer;

/** What the connected PC sends over the session, a text or a file in chunks, shows up in the open feed. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveFromPcTest extends FeedTestBase {
    @Test
    public void textAndFileFromPcShowInFeed() throws Exception {
        // A device has shared storage, whose root holds the app's media folders; received files are kept there.
        ShadowEnvironment.setExternalStorageDirectory(ShadowEnvironment.addExternalDir("sdcard").toPath());
        FeedSetup.freshFileProvider();
        backend = FeedSetup.boarded();
        pc = FeedSetup.connectPc(backend);
        feed = FeedSetup.openFeed();

        pc.pc.call("transfer_signaling.TransferSignaling.createUpload", CreateUploadRequest.newBuilder()
                .setShareMediaType(ShareMediaType.Text).setPayloadText("the code is 4417").setActionType(RequestType.Feed)
                .build(), CreateUploadResponse.parser());
        byte[] content = new byte[70_000];
        int upload = pc.pc.call("transfer_signaling.TransferSignaling.createUpload", CreateUploadRequest.newBuilder()
                .setItemId("5101").setFileName("minutes.pdf").setSize(content.length).setMimeType("application/pdf")
                .setActionType(RequestType.Feed).build(), CreateUploadResponse.parser()).getTransactionId();
        for (int offset = 0; offset < content.length; offset += 40_000) {
            pc.pc.send(PcPeer.SECONDARY, "transfer_data.TransferData.upload", UploadRequest.newBuilder().setTransactionId(upload)
                    .setOffset(offset).setPayload(ByteString.copyFrom(content, offset, Math.min(40_000, content.length - offset))).build());
        }

        FeedSetup.await("the PC's text in a row", () -> FeedSetup.rowTexts(feed.get()).contains("the code is 4417"));
        ShareItem text = FeedSetup.item("the code is 4417");
        assertEquals(ShareItem.Source.PC, text.getSource());
        assertEquals(ShareItem.ShareStatus.State.IDLE, text.getStatus().getState());
        FeedSetup.await("the PC's file received", () -> FeedSetup.feedData().findItemById(5101) != null
                && FeedSetup.feedData().findItemById(5101).isIdle());
        assertEquals("minutes.pdf", FeedSetup.feedData().findItemById(5101).getExtraData().getFileName());
        assertTrue(FeedSetup.rows(feed.get()).stream().anyMatch(row -> row.findViewById(R.id.centerActionBtnContainer) != null));
    }
}
