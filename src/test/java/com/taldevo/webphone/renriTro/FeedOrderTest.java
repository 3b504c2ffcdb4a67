package com.taldevo.webphone.renriTro;

import static org.junit.Assert.assertEquals;

import com.taldevo.webphone.renriTro.model.ShareItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The feed keeps one order, newest on top, whether its items were loaded or arrived while shown. */
@RunWith(RobolectricTestRunner.class)
public class FeedOrderTest extends FeedTestBase {
    @Test
    public void loadedAndArrivingItemsKeepNewestOnTop() throws Exception {
        backend = FeedSetup.boarded();
        long now = System.currentTimeMillis();
        FeedSetup.storeReceived(4201, "older", now - 60_000);
        FeedSetup.storeReceived(4202, "newer", now - 30_000);
        feed = FeedSetup.openFeed();
        FeedSetup.await("the loaded rows", () -> FeedSetup.rowTexts(feed.get()).size() == 2);

        ShareItem arriving = new ShareItem(ShareItem.ItemType.TEXT, ShareItem.Source.PC, "newest");
        arriving.setStatus(new ShareItem.ShareStatus(ShareItem.ShareStatus.State.IDLE, 100));
        FeedSetup.feedData().addItem(arriving);
        FeedSetup.idle();

        assertEquals(Arrays.asList("newest", "newer", "older"), FeedSetup.rowTexts(feed.get()));
    }
}
