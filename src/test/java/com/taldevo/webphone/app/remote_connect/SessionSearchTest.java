package com.taldevo.webphone.app.remote_connect;

import static com.taldevo.webphone.app.remote_connect.RemoteConnectScreens.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hp.quickdrop.R;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateUploadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateUploadResponse;
import com.taldevo.proto.rpc.services.transfer_signaling.RequestType;
import com.taldevo.proto.rpc.services.transfer_signaling.ShareMediaType;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.TestBackend;
import com.taldevo.webphone.backend.auth.AuthStateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.standin.PcPeer;
import backend.standin.StandInBackend;

/** Session search and manage: the session the PC offers is found and accepted, its status polled, and once the PC starts it the phone joins the PC's room. */
@RunWith(RobolectricTestRunner.class)
public class SessionSearchTest {
    private StandInBackend backend;
    private RemoteConnectScreens.PcSession session;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void setUp() throws Exception {
        RemoteConnectScreens.freshProcess();
        backend = TestBackend.start(app());
        TestBackend.signIn(app());
        // the boarding steps this phone went through
        AppPreferences.setPhoneNumber(app(), "+33612345678");
        RemoteConfig.INSTANCE.setPageCompleted(RemoteConnectView.RemoteConnectStep.INTRO, true);
        RemoteConfig.INSTANCE.setPageCompleted(RemoteConnectView.RemoteConnectStep.CONTACTS, true);
        RemoteConfig.INSTANCE.setPageCompleted(RemoteConnectView.RemoteConnectStep.DONE, true);
    }

    @After
    public void tearDown() {
        if (session != null) {
            session.close();
        }
        backend.stop();
    }

    /** The PC shares a text with the phone, as its feed sends one. */
    private void pcSendsText(String text) throws Exception {
        session.pc.call("transfer_signaling.TransferSignaling.createUpload", CreateUploadRequest.newBuilder()
                .setShareMediaType(ShareMediaType.Text).setPayloadText(text).setActionType(RequestType.Feed)
                .build(), CreateUploadResponse.parser());
    }

    @Test
    public void offeredSessionIsFoundAcceptedAndJoinedOnceThePcStartsIt() throws Exception {
        PcPeer pc = PcPeer.start(backend.url(), backend.idp.signInAnonymously("pc"), RemoteConnectScreens::idle);
        backend.phone.offerSession(AuthStateManager.getInstance(app()).getUserId(), pc.roomId());
        // as the push notification opens it
        RemoteConnectActivity activity = RemoteConnectScreens.open(
                new Intent(app(), RemoteConnectActivity.class).putExtra(RemoteConnectActivity.EXTRA_SEARCH, true)).get();

        RemoteConnectScreens.await("the session found", () -> activity.findViewById(R.id.buttons).isShown());
        assertEquals(pc.roomId(), RemoteConfig.INSTANCE.getCachedDeviceName());
        assertEquals(pc.roomId(), ((TextView) activity.findViewById(R.id.txtContactName)).getText().toString());
        activity.findViewById(R.id.btnAccept).performClick();
        RemoteConnectScreens.await("the reply", () -> "accepted".equals(backend.phone.sessions.get(pc.roomId()).status));

        shadowOf(app()).clearStartedServices();
        backend.phone.startSession(pc.roomId());
        RemoteConnectScreens.await("the session service started", () -> shadowOf(app()).peekNextStartedService() != null);
        session = new RemoteConnectScreens.PcSession(pc);

        RemoteConnectScreens.await("the session shown", () -> activity.findViewById(R.id.lytConnection).isShown());
        assertEquals(RemoteConfig.INSTANCE.getCachedState().getDisplayName(),
                ((TextView) activity.findViewById(R.id.txtContactName)).getText().toString());
    }

    @Test
    public void textFromThePcShowsItsWordsInTheSessionList() throws Exception {
        session = RemoteConnectScreens.PcSession.connect(backend);
        RemoteConfig.INSTANCE.setCachedDeviceName(session.pc.roomId());
        RemoteConnectActivity activity = RemoteConnectScreens.open();
        pcSendsText("meeting moved to 3pm");
        RemoteConnectScreens.await("the PC's text in the session list", () -> {
            ViewGroup list = activity.findViewById(R.id.listItems);
            TextView row = list == null || list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.txtContent);
            return row != null && "meeting moved to 3pm".equals(row.getText().toString());
        });
    }

    @Test
    public void threeItemsFromThePcShowTheNewestTwoUntilViewAll() throws Exception {
        session = RemoteConnectScreens.PcSession.connect(backend);
        RemoteConfig.INSTANCE.setCachedDeviceName(session.pc.roomId());
        RemoteConnectActivity activity = RemoteConnectScreens.open();
        for (String text : new String[] {"first", "second", "third"}) {
            pcSendsText(text);
        }
        RecyclerView list = activity.findViewById(R.id.listItems);
        TextView viewAll = activity.findViewById(R.id.btnViewAll);
        RemoteConnectScreens.await("the newest two", () -> viewAll.isShown() && list.getAdapter().getItemCount() == 2);
        assertEquals(app().getString(R.string.remote_session_view_all), viewAll.getText().toString());
        viewAll.performClick();
        RemoteConnectScreens.await("all three", () -> list.getAdapter().getItemCount() == 3);
        assertEquals(app().getString(R.string.remote_session_show_less), viewAll.getText().toString());
        viewAll.performClick();
        RemoteConnectScreens.await("the newest two again", () -> list.getAdapter().getItemCount() == 2
                && app().getString(R.string.remote_session_view_all).equals(viewAll.getText().toString()));
    }
}
