package com.taldevo.webphone.renriTro;

import com.taldevo.webphone.renriTro.data.persistance.RoomFactory;
import com.taldevo.webphone.renriTro.model.ShareItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.renritro.db.ShareItemEntity;

/** Items kept in the feed's database come back when the app starts again. */
@RunWith(RobolectricTestRunner.class)
public class FeedShowsStoredItemsTest extends FeedTestBase {
    @Test
    public void storedItemShowsInFeed() throws Exception {
        backend = FeedSetup.boarded();
        long now = System.currentTimeMillis();
        FeedSetup.onWorker(() -> {
            RoomFactory.Companion.getDatabase().shareItemDao().insertOrReplace(new ShareItemEntity(4101,
                    ShareItem.ItemType.TEXT, ShareItem.Source.PC, "kept across restarts",
                    ShareItem.ShareStatus.State.IDLE, now, now, now, "pc-1", null));
            return null;
        });

        feed = FeedSetup.openFeed();

        FeedSetup.await("the stored item's row", () -> FeedSetup.rowTexts(feed.get()).contains("kept across restarts"));
    }
}
