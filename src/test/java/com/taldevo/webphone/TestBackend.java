package com.taldevo.webphone;

import android.content.Context;

import com.taldevo.webphone.backend.url.UrlProvider;
import com.taldevo.webphone.backend.url.UrlProviderFactory;

import backend.standin.StandInBackend;

/** Starts the stand-in backend on a free loopback port and points the app's URL setting at it. */
public final class TestBackend {
    private TestBackend() {
    }

    public static StandInBackend start(Context context) throws Exception {
        StandInBackend backend = new StandInBackend(0);
        UrlProvider urls = new UrlProviderFactory().createUrlProvider(context);
        urls.setSignalingUrl(backend.url());
        urls.setPhoneUrl(backend.url() + "phone/");
        urls.setIdpUrl(backend.url() + "idp/.well-known/openid-configuration");
        return backend;
    }
}
