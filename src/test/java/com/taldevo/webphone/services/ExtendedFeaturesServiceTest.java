package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.extendedfeatures.EnabledResponse;
import com.taldevo.proto.rpc.services.extendedfeatures.FreezeRotationRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import RPC.RpcProto;
import backend.standin.PcPeer;

/** This flavor binds no elevation plugin, and the device has no hotspot controller: the features report off and refuse. */
@RunWith(RobolectricTestRunner.class)
public class ExtendedFeaturesServiceTest extends LiveSessionBase {

    @Test
    public void withoutPluginOrHotspotControllerTheFeaturesAreOffAndRefused() throws Exception {
        connect();

        assertFalse(pc.call("extendedfeatures.ExtendedFeatures.isEnabled", Empty.getDefaultInstance(), EnabledResponse.parser()).getEnabled());
        RpcProto.Response freeze = pc.callRaw(PcPeer.MAIN, "extendedfeatures.ExtendedFeatures.freezeRotation",
                FreezeRotationRequest.newBuilder().setRotation(FreezeRotationRequest.Rotation.ROTATION_90).build().toByteString());
        assertFalse(freeze.getSuccess());
        assertTrue(freeze.getError().contains("isn't active"));
        RpcProto.Response hotspot = pc.callRaw(PcPeer.MAIN, "extendedfeatures.ExtendedFeatures.startHotspot", Empty.getDefaultInstance().toByteString());
        assertFalse(hotspot.getSuccess());
        assertEquals(0, hotspot.getPayload().size());
    }
}
