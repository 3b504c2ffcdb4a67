package com.taldevo.webphone.renriTro;

import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.renriTro.view.RenriTroActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.android.controller.ActivityController;

import backend.standin.StandInBackend;

/** Base of the feed tests: the backend, feed and live PC a test starts are closed after it. */
public abstract class FeedTestBase {
    protected StandInBackend backend;
    protected ActivityController<RenriTroActivity> feed;
    protected FeedSetup.LivePc pc;

    @BeforeClass
    public static void keyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void tearDown() throws Exception {
        if (pc != null) {
            pc.close();
        }
        FeedSetup.close(feed, backend);
    }
}
