package com.taldevo.webphone.renriTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.boarding.logic.BoardingStageStore;
import com.taldevo.webphone.boarding.view.MainActivity;
import com.taldevo.webphone.renriTro.model.ShareItem;
import com.taldevo.webphone.settings.SettingsActivity;
import com.taldevo.webphone.settings.WebLinks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings screen opened from the feed: each entry does what it says. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends FeedTestBase {
    private SettingsActivity openSettings() throws Exception {
        backend = FeedSetup.boarded();
        feed = FeedSetup.openFeed();
        feed.get().findViewById(R.id.settingsBtn).performClick();
        return FeedSetup.open(SettingsActivity.class, FeedSetup.nextStarted(SettingsActivity.class)).get();
    }

    private static ShareItem pendingText(String text) {
        ShareItem item = new ShareItem(ShareItem.ItemType.TEXT, ShareItem.Source.PHONE, text);
        FeedSetup.feedData().addItem(item);
        return item;
    }

    @Test
    public void soundSwitchIsStored() throws Exception {
        SettingsActivity settings = openSettings();

        settings.findViewById(R.id.sound_feedback_switch).performClick();

        assertTrue(AppPreferences.isSoundMute(settings));
    }

    @Test
    public void linksOpenTheirPages() throws Exception {
        SettingsActivity settings = openSettings();
        WebLinks links = new WebLinks(settings);

        settings.findViewById(R.id.settings_pp).performClick();
        assertEquals(links.getPrivacyPolicyLink(), nextView().getDataString());
        settings.findViewById(R.id.settings_eula).performClick();
        assertEquals(links.getTermsOfUseLink(), nextView().getDataString());
        settings.findViewById(R.id.settings_about).performClick();
        assertEquals(links.getAboutLink(), nextView().getDataString());
    }

    private static Intent nextView() {
        Intent started = org.robolectric.Shadows.shadowOf(FeedSetup.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started;
    }

    @Test
    public void clearFeedEmptiesIt() throws Exception {
        SettingsActivity settings = openSettings();
        pendingText("to be cleared");

        settings.findViewById(R.id.settings_clearFeedBtn).performClick();

        assertTrue(FeedSetup.feedData().getItems().isEmpty());
    }

    @Test
    public void unpairCancelsTransfersAndReturnsToScan() throws Exception {
        SettingsActivity settings = openSettings();
        pendingText("still waiting");
        BoardingStageStore stages = new BoardingStageStore(settings);
        stages.markStageCompleted(BoardingStageStore.BoardingStage.WELCOME);
        stages.markStageCompleted(BoardingStageStore.BoardingStage.PERMISSIONS_BASIC);
        stages.markStageCompleted(BoardingStageStore.BoardingStage.PERMISSIONS_NOTIFICATIONS);

        settings.findViewById(R.id.settings_unpairBtn).performClick();

        assertNull(FeedSetup.item("still waiting"));
        Intent boarding = FeedSetup.nextStarted(MainActivity.class);
        assertTrue((boarding.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(settings.isFinishing());
        MainActivity launcher = FeedSetup.open(MainActivity.class, boarding).get();
        assertNotNull(launcher.findViewById(R.id.open_scan_button));
    }
}
