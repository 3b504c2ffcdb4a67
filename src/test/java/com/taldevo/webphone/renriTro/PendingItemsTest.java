package com.taldevo.webphone.renriTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.hp.quickdrop.R;
import com.taldevo.webphone.applicationServices.NotificationBuilders;
import com.taldevo.webphone.renriTro.model.ShareItem;
import com.taldevo.webphone.renriTro.test.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A text pushed while the PC is away stays pending: a warning after 30 s, waiting for a connection
 * 2.5 min later, failed after 3 days; with the feed closed, a reminder notification after 3 h.
 */
@RunWith(RobolectricTestRunner.class)
public class PendingItemsTest extends FeedTestBase {
    private static final String REMINDER_WORK = "FeedPendingReminderWorker";

    /** A text composed in the feed and pushed; its timers start once the push is taken. */
    private ShareItem pendingText(String text) throws Exception {
        backend = FeedSetup.boarded();
        feed = FeedSetup.openFeed();
        FeedSetup.compose(feed.get(), text);
        FeedSetup.awaitPush(backend, 1);
        FeedSetup.idle();
        return FeedSetup.item(text);
    }

    private static void later(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    @Test
    public void pendingTextWarnsThenWaitsForConnectionThenExpires() throws Exception {
        ShareItem item = pendingText("are you there");
        TextView alertTitle = feed.get().findViewById(R.id.errorMsgTextTitle);

        later(Duration.ofSeconds(29));
        assertFalse(alertTitle.isShown());
        later(Duration.ofSeconds(2));
        assertTrue(alertTitle.isShown());
        assertEquals(FeedSetup.app().getString(R.string.geneva_pc_not_connected_alert_title), alertTitle.getText().toString());

        later(Duration.ofSeconds(148));
        assertEquals(ShareItem.ShareStatus.State.PENDING, item.getStatus().getState());
        later(Duration.ofSeconds(2));
        assertEquals(ShareItem.ShareStatus.State.PENDING_CONNECTION, item.getStatus().getState());

        later(Duration.ofDays(3).minusMinutes(5));
        assertEquals(ShareItem.ShareStatus.State.PENDING_CONNECTION, item.getStatus().getState());
        later(Duration.ofMinutes(6));
        assertEquals(ShareItem.ShareStatus.State.ERROR, item.getStatus().getState());
        assertEquals(ShareItem.ShareStatus.ShareError.ErrorType.DOWNLOAD_TIMEOUT, item.getStatus().getError().getErrorType());
    }

    private static WorkInfo reminderWork() {
        List<WorkInfo> work;
        try {
            work = WorkManager.getInstance(FeedSetup.app()).getWorkInfosForUniqueWork(REMINDER_WORK).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return work.isEmpty() || work.get(work.size() - 1).getState() != WorkInfo.State.ENQUEUED ? null : work.get(work.size() - 1);
    }

    private static Notification reminder() {
        NotificationManager manager = (NotificationManager) FeedSetup.app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(NotificationBuilders.NOTIFICATION_ID_REMINDER);
    }

    /**
     * WorkManager as a fresh start of the app has it. The JVM keeps one WorkManager across tests,
     * bound to the first test's app: this test gets its own, as WorkManager's test helpers install
     * one. On a device the app's process carries the package's name, which WorkManager checks
     * before it runs work; Robolectric leaves it unset.
     */
    private static void freshWorkManager() {
        Application app = FeedSetup.app();
        app.getApplicationInfo().processName = Application.getProcessName();
        Configuration config = ((Configuration.Provider) app).getWorkManagerConfiguration();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor())));
    }

    @Test
    public void closedFeedRemindsOfPendingTextAfterThreeHours() throws Exception {
        freshWorkManager();
        pendingText("still waiting");

        feed.pause().stop();

        FeedSetup.await("the reminder's work", () -> reminderWork() != null);
        String id = reminderWork().getId().toString();
        long delay = FeedSetup.onWorker(() ->
                ((WorkManagerImpl) WorkManager.getInstance(FeedSetup.app())).getWorkDatabase().workSpecDao().getWorkSpec(id).initialDelay);
        assertEquals(TimeUnit.HOURS.toMillis(3), delay);

        // The debug screen shows the 3 h and shortens it, so WorkManager runs the reminder now.
        TestActivity debug = Robolectric.buildActivity(TestActivity.class).setup().get();
        EditText reminderDelay = debug.findViewById(R.id.feedPendingReminder);
        assertEquals("10800000", reminderDelay.getText().toString());
        reminderDelay.setText("500");
        debug.findViewById(R.id.feedPendingReminderBtn).performClick();
        feed.restart();
        feed.stop();

        FeedSetup.await("the reminder notification", () -> reminder() != null);
        assertEquals("reminders", reminder().getChannelId());
        // Opening the feed again takes the reminder away.
        feed.restart();
        assertNull(reminder());
    }
}
