package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.companion.CompanionDeviceManager;
import android.companion.DeviceFilter;
import android.companion.WifiDeviceFilter;

import com.hp.quickdrop.R;
import com.taldevo.companion.CompanionDeviceProvider;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.info.DeviceInfomation;
import com.taldevo.proto.rpc.services.wifi.AccessPoint;
import com.taldevo.proto.rpc.services.wifi.ApsRequest;
import com.taldevo.proto.rpc.services.wifi.ApsResponse;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.app.boarding.onboarding.OnboardingActivity;
import com.taldevo.webphone.app.main.boarding.onboarding.companion.CompanionFilterProviderFactory;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor;
import com.taldevo.webphone.services.onboarding.model.OnboardingChoice;
import com.taldevo.webphone.services.onboarding.model.OnboardingFlow;
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2;
import com.taldevo.webphone.services.onboarding.model.StepEntry;
import com.taldevo.webphone.setup.SetupPermissions;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCompanionDeviceManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import backend.standin.PcPeer;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** The phone asks the PC for its Wi-Fi names; the companion filter gets the connected and the saved-in-range ones, and the link step's chooser looks for them. */
@RunWith(RobolectricTestRunner.class)
public class WifiNamesTest {
    private static final String WIFI = "wifi.Wifi.";

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    /** The PC answers each request of one kind with the given names, off the channel's thread. */
    private static void answer(PcPeer pc, String event, String provide, String... ssids) throws Exception {
        pc.register(PcPeer.MAIN, WIFI + event, Empty.getDefaultInstance(), response -> CompletableFuture.runAsync(() -> {
            try {
                ApsResponse.Builder aps = ApsResponse.newBuilder().setRequestId(ApsRequest.parseFrom(response.getPayload()).getRequestId());
                for (String ssid : ssids) {
                    aps.addAps(AccessPoint.newBuilder().setSsid(ssid));
                }
                pc.call(WIFI + provide, aps.build(), Empty.parser());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    /** The PC is connected to Office, has Home, Cafe and Library saved, and sees Library, Office and Home. */
    private static void pcSeesNetworks(PcPeer pc) throws Exception {
        answer(pc, "registerEventConnectedRequest", "providerConnectedAp", "Office");
        answer(pc, "registerEventSavedRequest", "provideSavedAps", "Home", "Cafe", "Library");
        answer(pc, "registerEventDiscoveryRequest", "provideDiscoveredAps", "Library", "Office", "Home");
        pc.call("info.Info.getDeviceInformation", Empty.getDefaultInstance(), DeviceInfomation.parser());
    }

    @Test
    public void pcWifiNamesReachCompanionFilter() throws Exception {
        try (LiveSession session = new LiveSession()) {
            pcSeesNetworks(session.pc);

            CompletableFuture<List<String>> names = CompletableFuture.supplyAsync(() -> {
                try {
                    return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                            CompanionFilterProviderFactory.INSTANCE.createFilterProvider(session.app, false).getCompanionDevices(continuation));
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            });
            assertEquals(Arrays.asList("Office", "Home", "Library"), LiveSession.await(names));
        }
    }

    @Test
    public void linkPhoneStepOffersChooserOfPcWifiNetworks() throws Exception {
        try (LiveSession session = new LiveSession()) {
            pcSeesNetworks(session.pc);
            // a fresh process: the companion provider holds the manager of the application it was made with
            Field provider = CompanionDeviceProvider.class.getDeclaredField("instance");
            provider.setAccessible(true);
            provider.set(null, null);
            OnboardingFlow.Companion.setInstance(null);
            FeatureFlags flags = FeatureFlagsAccessor.get(session.app);
            for (StepEntry entry : OnboardingFlow.Companion.getOrCreateInstance(session.app, flags, new SetupPermissions(session.app, flags)).getSteps()) {
                if (entry.getStep() == OnboardingStep2.LINK_PHONE_STEP) break;
                entry.setState(OnboardingChoice.Accepted);
            }
            ActivityController<OnboardingActivity> screen = Robolectric.buildActivity(OnboardingActivity.class).setup();
            LiveSession.pump();

            screen.get().findViewById(R.id.controlsContainer).findViewById(R.id.linkButton).performClick();

            ShadowCompanionDeviceManager cdm = shadowOf(session.app.getSystemService(CompanionDeviceManager.class));
            LiveSession.awaitTrue(() -> cdm.getLastAssociationRequest() != null);
            List<DeviceFilter<?>> filters = cdm.getLastAssociationRequest().getDeviceFilters();
            List<String> names = Arrays.asList("Office", "Home", "Library");
            assertEquals(names.size(), filters.size());
            for (int i = 0; i < names.size(); i++) {
                assertTrue(((WifiDeviceFilter) filters.get(i)).getNamePattern().matcher(names.get(i)).matches());
            }
            screen.pause().stop().destroy();
        }
    }
}
