package com.taldevo.webphone.services;

import static org.junit.Assert.assertTrue;

import com.taldevo.proto.rpc.services.transfer_signaling.CreateUploadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateUploadResponse;
import com.taldevo.proto.rpc.services.transfer_signaling.ShareMediaType;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.renriTro.RenriTroFactory;
import com.taldevo.webphone.renriTro.model.ShareItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Text the PC sends lands in the share feed as a text item from the PC. */
@RunWith(RobolectricTestRunner.class)
public class TextFromPcTest {
    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Test
    public void pcTextBecomesFeedItem() throws Exception {
        try (LiveSession session = new LiveSession()) {
            session.pc.call("transfer_signaling.TransferSignaling.createUpload", CreateUploadRequest.newBuilder()
                    .setShareMediaType(ShareMediaType.Text).setPayloadText("Meeting at ten, room 4").build(),
                    CreateUploadResponse.parser());
            LiveSession.awaitTrue(() -> RenriTroFactory.INSTANCE.createFeedData().getItems().stream().anyMatch(item ->
                    item.getSource() == ShareItem.Source.PC && "Meeting at ten, room 4".equals(item.getContent())));
        }
    }
}
