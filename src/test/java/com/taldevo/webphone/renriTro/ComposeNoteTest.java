package com.taldevo.webphone.renriTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import com.hp.quickdrop.R;
import com.taldevo.webphone.renriTro.model.ShareItem;
import com.taldevo.webphone.renriTro.view.note.ComposeNoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The compose screen: a draft left unsent comes back with the feed; a received text opens in full, read only. */
@RunWith(RobolectricTestRunner.class)
public class ComposeNoteTest extends FeedTestBase {
    @Test
    public void unsentDraftReopensWithFeed() throws Exception {
        backend = FeedSetup.boarded();
        feed = FeedSetup.openFeed();
        feed.get().findViewById(R.id.btnSendText).performClick();
        ActivityController<ComposeNoteActivity> note = FeedSetup.open(ComposeNoteActivity.class,
                org.robolectric.Shadows.shadowOf(feed.get()).getNextStartedActivityForResult().intent);
        ((EditText) note.get().findViewById(R.id.editNote)).setText("half a thought");
        note.pause().stop().destroy();
        feed.pause().stop().destroy();

        feed = FeedSetup.openFeed();

        ComposeNoteActivity reopened = FeedSetup.open(ComposeNoteActivity.class,
                org.robolectric.Shadows.shadowOf(feed.get()).getNextStartedActivityForResult().intent).get();
        assertEquals("half a thought", ((EditText) reopened.findViewById(R.id.editNote)).getText().toString());
    }

    @Test
    public void receivedTextOpensReadOnly() throws Exception {
        backend = FeedSetup.boarded();
        ShareItem received = new ShareItem(ShareItem.ItemType.TEXT, ShareItem.Source.PC, "a long letter from the pc");
        received.setStatus(new ShareItem.ShareStatus(ShareItem.ShareStatus.State.IDLE, 100));
        FeedSetup.feedData().addItem(received);
        feed = FeedSetup.openFeed();
        FeedSetup.await("the text row", () -> FeedSetup.rowTexts(feed.get()).contains("a long letter from the pc"));

        FeedSetup.row(feed.get(), "a long letter from the pc").findViewById(R.id.readMore).performClick();

        ComposeNoteActivity note = FeedSetup.open(ComposeNoteActivity.class, FeedSetup.nextStarted(ComposeNoteActivity.class)).get();
        EditText text = note.findViewById(R.id.editNote);
        assertEquals("a long letter from the pc", text.getText().toString());
        assertFalse(text.isEnabled());
        assertEquals(View.GONE, note.findViewById(R.id.btnSend).getVisibility());
    }
}
