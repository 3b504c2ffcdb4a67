package com.taldevo.webphone.renriTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.renriTro.model.ShareItem;
import com.taldevo.webphone.renriTro.view.RenriTroActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import backend.standin.StandInBackend;

/**
 * A note typed in the feed's compose screen is queued; with no session connected it goes out as a
 * push through the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class SendTextTest {
    private StandInBackend backend;
    private ActivityController<RenriTroActivity> feed;

    @BeforeClass
    public static void keyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void tearDown() throws Exception {
        FeedSetup.close(feed, backend);
    }

    @Test
    public void typedTextIsQueuedAndPushed() throws Exception {
        backend = FeedSetup.boarded();
        feed = FeedSetup.openFeed();

        FeedSetup.compose(feed.get(), "meet at 15:42");

        ShareItem item = FeedSetup.item("meet at 15:42");
        assertEquals(ShareItem.Source.PHONE, item.getSource());
        assertTrue(item.isPending());
        assertTrue(FeedSetup.rowTexts(feed.get()).contains("meet at 15:42"));
        FeedSetup.await("the push to be answered", FeedSetup::pushAnswered);
        assertTrue(ShadowLog.getLogsForTag("PushSendItem").stream()
                .anyMatch(l -> l.msg.contains("with: 1texts and 0 files")));
    }

    @Test
    public void emptyTextIsNotQueued() throws Exception {
        backend = FeedSetup.boarded();
        feed = FeedSetup.openFeed();

        FeedSetup.compose(feed.get(), "");

        assertTrue(FeedSetup.feedData().getItems().isEmpty());
        assertTrue(ShadowLog.getLogsForTag("PushSendItem").isEmpty());
    }
}
