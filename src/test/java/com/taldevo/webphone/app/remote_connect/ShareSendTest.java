package com.taldevo.webphone.app.remote_connect;

import static com.taldevo.webphone.app.remote_connect.RemoteConnectScreens.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hp.quickdrop.R;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.policy.FileInfo;
import com.taldevo.proto.rpc.services.policy.ResponseEvent;
import com.taldevo.proto.rpc.services.policy.SendFilesEvent;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateDownloadTrigger;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.TestBackend;
import com.taldevo.webphone.app.remote_connect.session.share_files.ShareFilesActivity;
import com.taldevo.webphone.renriTro.logic.ShareItemCreator;
import com.taldevo.webphone.renriTro.model.ShareItem;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Collectors;

import app.contacts.ContactInfo;
import backend.standin.PcPeer;
import backend.standin.StandInBackend;

/** Share files, send page: the named batch is offered to the PC, and once the PC accepts, each file is handed to it to fetch. */
@RunWith(RobolectricTestRunner.class)
public class ShareSendTest {
    private StandInBackend backend;
    private RemoteConnectScreens.PcSession session;
    private final BlockingQueue<SendFilesEvent> offers = new LinkedBlockingQueue<>();
    private final BlockingQueue<CreateDownloadTrigger> fetches = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void connect() throws Exception {
        RemoteConnectScreens.freshProcess();
        backend = TestBackend.start(app());
        TestBackend.signIn(app());
        session = RemoteConnectScreens.PcSession.connect(backend);
        RemoteConfig.INSTANCE.setCachedState(new ContactInfo("Dana's PC", null));
        session.pc.register(PcPeer.MAIN, "policy.Policy.registerEventOnSendFiles", Empty.getDefaultInstance(),
                response -> offers.add(parse(SendFilesEvent.parser(), response)));
        session.pc.register(PcPeer.MAIN, "transfer_signaling.TransferSignaling.registerEventOnDownloadTrigger", Empty.getDefaultInstance(),
                response -> fetches.add(parse(CreateDownloadTrigger.parser(), response)));
    }

    @After
    public void disconnect() {
        session.close();
        backend.stop();
    }

    private static <T> T parse(com.google.protobuf.Parser<T> parser, RPC.RpcProto.Response response) {
        try {
            return parser.parseFrom(response.getPayload());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void batchOfferedAcceptedByThePcIsHandedOver() throws Exception {
        // the batch the draft page named
        ShareItem photo = new ShareItemCreator().createShareItemFromUri(app(), RemoteConnectScreens.file("photo.jpg", 2048));
        ShareItem notes = new ShareItemCreator().createShareItemFromUri(app(), RemoteConnectScreens.file("notes.pdf", 1024));
        RemoteConfig.INSTANCE.setCachedShareItems(List.of(photo, notes));
        RemoteConfig.INSTANCE.setCachedSessionId("Holiday");

        ActivityController<RemoteConnectActivity> remote = RemoteConnectScreens.open(new Intent(app(), RemoteConnectActivity.class));
        remote.get().showShareFiles();
        Intent started = shadowOf(app()).getNextStartedActivity();
        remote.pause().stop();
        ShareFilesActivity share = Robolectric.buildActivity(ShareFilesActivity.class, started).setup().get();

        RemoteConnectScreens.await("the offer at the PC", () -> !offers.isEmpty());
        SendFilesEvent offer = offers.poll();
        assertEquals("Holiday", offer.getName());
        assertEquals(List.of("photo.jpg 2048", "notes.pdf 1024"),
                offer.getFilesList().stream().map(f -> f.getFileName() + " " + f.getSize()).collect(Collectors.toList()));
        String sending = String.format(app().getString(R.string.london_remote_sending_files), 2);
        assertEquals(sending, ((TextView) share.findViewById(R.id.statusText)).getText().toString());

        session.pc.call("policy.Policy.response", ResponseEvent.newBuilder().setId(offer.getId()).setAccepted(true).build(), Empty.parser());
        // compared as a set: remote connect screens other tests left open still listen on the process-wide policy bus
        Set<String> batch = Set.of(String.valueOf(photo.getLocalId()), String.valueOf(notes.getLocalId()));
        RemoteConnectScreens.await("both files handed to the PC",
                () -> fetches.stream().map(CreateDownloadTrigger::getItemId).collect(Collectors.toSet()).equals(batch));
        assertEquals(sending, ((TextView) share.findViewById(R.id.statusText)).getText().toString());
        assertTrue(share.findViewById(R.id.secondaryButton).getVisibility() == View.VISIBLE);
    }
}
