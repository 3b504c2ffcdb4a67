package com.taldevo.webphone.renriTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hp.quickdrop.R;
import com.taldevo.webphone.renriTro.model.ShareItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * The actions on the feed's rows: copy, share, remove and retry from a text's menu; a phone number
 * and a time in a text open the dialer and the calendar; open and cancel on a file; a long press on
 * a file selects it and the rows stay in view below the selection bar.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemActionsTest extends FeedTestBase {
    private ShareItem showInFeed(ShareItem.ItemType type, String content, ShareItem.ShareStatus status) throws Exception {
        backend = FeedSetup.boarded();
        ShareItem item = new ShareItem(type, ShareItem.Source.PC, content);
        item.setStatus(status);
        item.setTimestamp(System.currentTimeMillis());
        item.setLastManualRetry(System.currentTimeMillis());
        FeedSetup.feedData().addItem(item);
        feed = FeedSetup.openFeed();
        FeedSetup.await("the feed's rows", () -> FeedSetup.rows(feed.get()).size() == 2);
        return item;
    }

    private static ShareItem.ShareStatus idle() {
        return new ShareItem.ShareStatus(ShareItem.ShareStatus.State.IDLE, 100);
    }

    private void menu(String text, int action) {
        FeedSetup.row(feed.get(), text).findViewById(R.id.itemMenu).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(action, 0);
        FeedSetup.idle();
    }

    private View fileRow() {
        return FeedSetup.rows(feed.get()).stream().filter(r -> r.findViewById(R.id.centerActionBtnContainer) != null)
                .findFirst().orElseThrow(AssertionError::new);
    }

    @Test
    public void copyPutsTextOnClipboard() throws Exception {
        showInFeed(ShareItem.ItemType.TEXT, "call me on 555 0100", idle());

        menu("call me on 555 0100", R.id.copy);

        ClipboardManager clipboard = (ClipboardManager) FeedSetup.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("call me on 555 0100", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareOffersTextToOtherApps() throws Exception {
        showInFeed(ShareItem.ItemType.TEXT, "pass it on", idle());

        menu("pass it on", R.id.share);

        Intent chooser = org.robolectric.Shadows.shadowOf(FeedSetup.app()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("pass it on", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static ClickableSpan[] links(TextView view, int at) {
        return view.getText() instanceof Spanned ? ((Spanned) view.getText()).getSpans(at, at + 1, ClickableSpan.class)
                : new ClickableSpan[0];
    }

    /** Taps the link over the given words of a row's text, as LinkMovementMethod does. */
    private Intent tapLink(String text, String words) throws InterruptedException {
        TextView content = FeedSetup.row(feed.get(), text).findViewById(R.id.txtContent);
        int at = text.indexOf(words);
        FeedSetup.await("a link on " + words, () -> links(content, at).length > 0);
        links(content, at)[0].onClick(content);
        FeedSetup.idle();
        return org.robolectric.Shadows.shadowOf(FeedSetup.app()).getNextStartedActivity();
    }

    @Test
    public void phoneNumberDialsAndTimeGoesToCalendar() throws Exception {
        showInFeed(ShareItem.ItemType.TEXT, "ring 555 0100 at 15:42", idle());

        Intent dial = tapLink("ring 555 0100 at 15:42", "555");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("555 0100", dial.getData().getSchemeSpecificPart().trim());

        Intent event = tapLink("ring 555 0100 at 15:42", "15:42");
        assertEquals(Intent.ACTION_EDIT, event.getAction());
        long begin = event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0);
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(begin);
        assertEquals(15, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(42, start.get(Calendar.MINUTE));
        // The next 15:42 to come, for an hour.
        assertTrue(begin > System.currentTimeMillis() && begin <= System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
        assertEquals(TimeUnit.HOURS.toMillis(1), event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0) - begin);

        // Written in capitals with no space, the time is still in the afternoon.
        showInFeed(ShareItem.ItemType.TEXT, "back at 3:42PM", idle());
        start.setTimeInMillis(tapLink("back at 3:42PM", "3:42PM").getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(15, start.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void removeTakesItemOut() throws Exception {
        showInFeed(ShareItem.ItemType.TEXT, "old news", idle());

        menu("old news", R.id.remove);

        assertNull(FeedSetup.item("old news"));
        assertFalse(FeedSetup.rowTexts(feed.get()).contains("old news"));
    }

    @Test
    public void retrySendsFailedTextAgain() throws Exception {
        ShareItem failed = showInFeed(ShareItem.ItemType.TEXT, "lost on the way", new ShareItem.ShareStatus(
                ShareItem.ShareStatus.State.ERROR, 0,
                new ShareItem.ShareStatus.ShareError(ShareItem.ShareStatus.ShareError.ErrorType.UPLOAD_FAILED)));

        menu("lost on the way", R.id.retry);

        assertTrue(FeedSetup.item("lost on the way").isPending());
        FeedSetup.awaitPush(backend, 1);
        assertEquals(failed.getLocalId(), FeedSetup.item("lost on the way").getLocalId());
    }

    @Test
    public void openShowsFileInViewer() throws Exception {
        Uri photo = FeedSetup.file("seen.jpg", 4096);
        showInFeed(ShareItem.ItemType.FILE_IMAGE, photo.toString(), idle());

        fileRow().findViewById(R.id.lytContent).performClick();

        Intent chooser = org.robolectric.Shadows.shadowOf(FeedSetup.app()).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/jpeg", view.getType());
    }

    @Test
    public void cancelDropsPendingFile() throws Exception {
        Uri photo = FeedSetup.file("unsent.jpg", 4096);
        showInFeed(ShareItem.ItemType.FILE_IMAGE, photo.toString(), new ShareItem.ShareStatus());

        fileRow().findViewById(R.id.centerActionBtnContainer).performClick();

        assertNull(FeedSetup.item(photo.toString()));
    }

    @Test
    public void selectionKeepsRowsShown() throws Exception {
        Uri photo = FeedSetup.file("chosen.jpg", 4096);
        showInFeed(ShareItem.ItemType.FILE_IMAGE, photo.toString(), idle());

        fileRow().findViewById(R.id.lytContent).performLongClick();
        FeedSetup.idle();

        Rect bar = new Rect();
        Rect row = new Rect();
        assertTrue(feed.get().findViewById(R.id.selectModeContainer).getGlobalVisibleRect(bar));
        assertTrue(((RecyclerView) feed.get().findViewById(R.id.listItems)).getChildAt(0).getGlobalVisibleRect(row));
        assertTrue(row.top >= bar.bottom);
    }
}
