package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;

import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.info.DeviceInfomation;
import com.taldevo.proto.rpc.services.wifi.AccessPoint;
import com.taldevo.proto.rpc.services.wifi.ApsRequest;
import com.taldevo.proto.rpc.services.wifi.ApsResponse;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.app.main.boarding.onboarding.companion.CompanionFilterProviderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import backend.standin.PcPeer;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** The phone asks the PC for its Wi-Fi names; the companion filter gets the connected and the saved-in-range ones. */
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

    @Test
    public void pcWifiNamesReachCompanionFilter() throws Exception {
        try (LiveSession session = new LiveSession()) {
            PcPeer pc = session.pc;
            answer(pc, "registerEventConnectedRequest", "providerConnectedAp", "Office");
            answer(pc, "registerEventSavedRequest", "provideSavedAps", "Home", "Cafe", "Library");
            answer(pc, "registerEventDiscoveryRequest", "provideDiscoveredAps", "Library", "Office", "Home");
            pc.call("info.Info.getDeviceInformation", Empty.getDefaultInstance(), DeviceInfomation.parser());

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
}
