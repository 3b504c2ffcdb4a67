package com.taldevo.webphone.renriTro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Items kept in the feed's database come back when the app starts again. */
@RunWith(RobolectricTestRunner.class)
public class FeedShowsStoredItemsTest extends FeedTestBase {
    @Test
    public void storedItemShowsInFeed() throws Exception {
        backend = FeedSetup.boarded();
        FeedSetup.storeReceived(4101, "kept across restarts", System.currentTimeMillis());

        feed = FeedSetup.openFeed();

        FeedSetup.await("the stored item's row", () -> FeedSetup.rowTexts(feed.get()).contains("kept across restarts"));
    }
}
