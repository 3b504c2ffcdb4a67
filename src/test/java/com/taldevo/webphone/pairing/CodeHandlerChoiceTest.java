package com.taldevo.webphone.pairing;

import static org.junit.Assert.assertSame;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.taldevo.webphone.AndroidKeyStoreStandIn;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The handler CodeHandlerFactory picks for each screen's config, with multi-account off and on. */
@RunWith(RobolectricTestRunner.class)
public class CodeHandlerChoiceTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void multiAccountOff() throws Exception {
        MultiAccountFlag.set(context, false);
    }

    private Class<?> chosen(boolean aux, boolean text) {
        return new CodeHandlerFactory(context, new CodeHandlerConfig(aux, text)).createCodeHandler().getClass();
    }

    @Test
    public void handlerPerPayloadKind() throws Exception {
        assertSame(UriCodeHandler.class, chosen(false, false));
        assertSame(BaseCodeHandler.class, chosen(false, true));
        assertSame(AuxCodeHandler.class, chosen(true, false));

        MultiAccountFlag.set(context, true);
        assertSame(MultiAccountCodeHandler.class, chosen(false, false));
        assertSame(MultiAccountTextCodeHandler.class, chosen(false, true));
        assertSame(AuxCodeHandler.class, chosen(true, true));
    }
}
