package com.taldevo.webphone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.hp.quickdrop.R;
import com.taldevo.webphone.applicationServices.IntentFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The EULA screen IntentFactory.createEulaIntent opens shows the page it is given. */
@RunWith(RobolectricTestRunner.class)
public class EulaActivityTest {
    @Test
    public void showsPageAtExtraUrl() {
        Application app = ApplicationProvider.getApplicationContext();
        String eula = app.getString(R.string.BASE_URL) + "eula";
        Activity activity = Robolectric.buildActivity(EulaActivity.class, IntentFactory.createEulaIntent(app, eula)).setup().get();

        WebView page = activity.findViewById(R.id.webView);
        assertEquals(eula, shadowOf(page).getLastLoadedUrl());
    }
}
