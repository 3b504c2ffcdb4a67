package com.taldevo.webphone;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taldevo.common.services.cache.NotificationCache;
import com.taldevo.common.services.cache.ServiceCache;
import com.taldevo.report.analytics.Analytics;
import com.taldevo.webphone.applicationServices.transfer.TransferItemProvider;
import com.taldevo.webphone.backend.auth.AnonymousAuthHelper;
import com.taldevo.webphone.backend.auth.AuthStateManager;
import com.taldevo.webphone.backend.url.UrlProvider;
import com.taldevo.webphone.backend.url.UrlProviderFactory;
import com.taldevo.webphone.renriTro.data.RenriTroStore;
import com.taldevo.webphone.renriTro.data.persistance.RoomDb;
import com.taldevo.webphone.renriTro.data.persistance.RoomFactory;
import com.taldevo.webphone.services.pairing.PairingManagerImpl;
import com.taldevo.webphone.services.transfer.download.FileDownloadStateRepositoryProvider;
import com.taldevo.webphone.services.transfer.upload.UploadStateProvider;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.standin.StandInBackend;

/** Starts the stand-in backend on a free loopback port and points the app's URL setting at it. */
public final class TestBackend {
    private TestBackend() {
    }

    public static StandInBackend start(Context context) throws Exception {
        // one pairing manager per process on a device; here it would still hold an earlier
        // test's listeners
        PairingManagerImpl.INSTANCE = null;
        dropAuthState();
        // one service cache per process: an earlier test's capture consent would skip the consent screen
        clearMap(NotificationCache.class, "values", ServiceCache.getInstance());
        // one feed list and database per process: an earlier test's items would still be in the feed
        clearFeed();
        // one analytics recorder per process: an earlier test's opt-out would drop this test's events
        dropAnalytics();
        // one set of transfer states per paired device and process: an earlier test's saved upload
        // would be resumed into that test's cache dir
        clearMap(UploadStateProvider.class, "repositories", null);
        clearMap(FileDownloadStateRepositoryProvider.class, "repositories", null);
        clearMap(TransferItemProvider.class, "transferItems", null);
        StandInBackend backend = new StandInBackend(0);
        UrlProvider urls = new UrlProviderFactory().createUrlProvider(context);
        urls.setSignalingUrl(backend.url());
        urls.setPhoneUrl(backend.url() + "phone/");
        urls.setIdpUrl(backend.url() + "idp/.well-known/openid-configuration");
        return backend;
    }

    /**
     * Runs the main looper (where AppAuth and other AsyncTasks deliver their results) until the
     * condition holds; fails after 15 s.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Signs the app in anonymously as its welcome step does (scr:anon_owner_grant). */
    public static void signIn(Context context) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        new AnonymousAuthHelper(context).performTokenRequest(
                (response, ex) -> result.set(ex != null ? ex : response));
        waitFor(() -> result.get() != null);
        if (result.get() instanceof Exception) {
            throw new AssertionError("sign-in failed", (Exception) result.get());
        }
    }

    /**
     * Waits until the app's background loopers have run what they hold (a session's stop work), so
     * it runs while this test's application is still the current one.
     */
    public static void idleBackgroundLoopers() throws InterruptedException {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                CountDownLatch done = new CountDownLatch(1);
                if (new Handler(looper).post(done::countDown)) {
                    done.await(5, TimeUnit.SECONDS);
                }
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** One auth state holder per process: drops the one an earlier test's application left behind. */
    @SuppressWarnings("unchecked")
    public static void dropAuthState() throws ReflectiveOperationException {
        Field instance = AuthStateManager.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        ((AtomicReference<WeakReference<AuthStateManager>>) instance.get(null)).set(new WeakReference<>(null));
    }

    private static void clearMap(Class<?> owner, String field, Object holder) throws ReflectiveOperationException {
        Field map = owner.getDeclaredField(field);
        map.setAccessible(true);
        ((Map<?, ?>) map.get(holder)).clear();
    }

    /** Empties the feed's item list and, once opened, its database (Room refuses the main thread). */
    private static void clearFeed() throws Exception {
        RenriTroStore.Companion.getInstance().clear();
        Field instance = RoomFactory.class.getDeclaredField("instance");
        instance.setAccessible(true);
        RoomDb db = (RoomDb) instance.get(null);
        if (db != null) {
            Thread worker = new Thread(() -> db.shareItemDao().deleteAll());
            worker.start();
            worker.join();
        }
    }

    /** The next recorder reads the switch from this test's preferences, as a fresh process's does. */
    private static void dropAnalytics() throws ReflectiveOperationException {
        Field instance = Analytics.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field enabled = Analytics.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
