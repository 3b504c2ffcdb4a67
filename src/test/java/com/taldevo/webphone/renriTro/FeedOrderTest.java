package com.taldevo.webphone.renriTro;

import static org.junit.Assert.assertEquals;

import com.taldevo.webphone.renriTro.data.persistance.RoomFactory;
import com.taldevo.webphone.renriTro.model.ShareItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.renritro.db.ShareItemEntity;

/** The feed keeps one order, newest on top, whether its items were loaded or arrived while shown. */
@RunWith(RobolectricTestRunner.class)
public class FeedOrderTest extends FeedTestBase {
    private static ShareItemEntity received(int id, String text, long at) {
        return new ShareItemEntity(id, ShareItem.ItemType.TEXT, ShareItem.Source.PC, text,
                ShareItem.ShareStatus.State.IDLE, at, at, at, "pc-1", null);
    }

    @Test
    public void loadedAndArrivingItemsKeepNewestOnTop() throws Exception {
        backend = FeedSetup.boarded();
        long now = System.currentTimeMillis();
        FeedSetup.onWorker(() -> {
            RoomFactory.Companion.getDatabase().shareItemDao().insertOrReplace(received(4201, "older", now - 60_000));
            RoomFactory.Companion.getDatabase().shareItemDao().insertOrReplace(received(4202, "newer", now - 30_000));
            return null;
        });
        feed = FeedSetup.openFeed();
        FeedSetup.await("the loaded rows", () -> FeedSetup.rowTexts(feed.get()).size() == 2);

        ShareItem arriving = new ShareItem(ShareItem.ItemType.TEXT, ShareItem.Source.PC, "newest");
        arriving.setStatus(new ShareItem.ShareStatus(ShareItem.ShareStatus.State.IDLE, 100));
        FeedSetup.feedData().addItem(arriving);
        FeedSetup.idle();

        assertEquals(Arrays.asList("newest", "newer", "older"), FeedSetup.rowTexts(feed.get()));
    }
}
