package com.taldevo.webphone.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcController;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.extendedfeatures.EnabledResponse;
import com.taldevo.proto.rpc.services.extendedfeatures.ExtendedFeatures;
import com.taldevo.proto.rpc.services.extendedfeatures.FreezeRotationRequest;
import com.taldevo.proto.rpc.services.extendedfeatures.SetElasticUiEnabledRequest;
import com.taldevo.proto.rpc.services.extendedfeatures.StartHotspotResponse;
import com.taldevo.webphone.services.hotspot.HotspotCallback;
import com.taldevo.webphone.services.hotspot.HotspotController;
import com.taldevo.webphone.services.mirroring.controllers.privileged.PrivilegedMirroringController;
import com.taldevo.webphone.services.session.SessionService;
import com.taldevo.webphone.utils.elevation.ElevatedPlugin;
import com.taldevo.webphone.utils.elevation.ElevationPluginManager;

/**
 * RPC service for extended features. Every RPC is posted to the handler's looper, so the do*
 * methods, including doStop, run one at a time in arrival order on that thread.
 */
public class ExtendedFeaturesService extends ExtendedFeatures implements SessionService {

    private final static String logTag = "s";
    private final static String inactiveMessage = "failed, the feature isn't active.";
    private Handler handler;
    private ElevatedPlugin elevationConnection;
    private HotspotController hotspotController;
    private PrivilegedMirroringController mirroringController;


    /**
     * The elevated plugin is allocated once, here. If allocation returns null, rotation and
     * elastic-UI calls fail with inactiveMessage for this object's whole life, and
     * mirroringController stays null. Hotspot calls depend only on hotspotController.
     */
    public ExtendedFeaturesService(Context context, HotspotController hotspotController, MirroringImpl privilegedMirroring, Looper looper) {
        handler = new Handler(looper);
        elevationConnection = ElevationPluginManager.getInstance(context).tryAllocate();
        this.hotspotController = hotspotController;
        if (elevationConnection != null) {
            mirroringController = new PrivilegedMirroringController(elevationConnection.getPlugin());
            mirroringController.attach(privilegedMirroring);
        }
    }


    /**
     * The listener is notified at once and is not stored, so it receives no later events.
     */
    @Override
    public void addSessionListener(SessionService.SessionListener sessionListener) {
        sessionListener.onSessionEvent();
    }


    @Override
    public void freezeRotation(RpcController controller, FreezeRotationRequest request,
            RpcCallback<Empty> done) {
        handler.post(() -> doFreezeRotation(controller, request, done));
    }


    private void doFreezeRotation(RpcController controller, FreezeRotationRequest request,
            RpcCallback<Empty> done) {
        // Without the plugin the call is marked failed and done is never run.
        if (elevationConnection == null) {
            controller.setFailed(inactiveMessage);
            return;
        }

        Logger.debug(logTag, "freezeRotation: rotation=" + request.getRotationValue());
        try {
            elevationConnection.getPlugin().setRotation(request.getRotationValue());
        } catch (RemoteException err) {
            controller.setFailed("freezeRotation failed: " + err);
            return;
        }

        done.run(Empty.getDefaultInstance());
    }


    @Override
    public void isEnabled(RpcController controller, Empty request, RpcCallback<EnabledResponse> done) {
        handler.post(() -> doIsEnabled(done));
    }


    private void doIsEnabled(RpcCallback<EnabledResponse> done) {
        Logger.debug(logTag, "isEnabled, interface: " + elevationConnection + " hotspot controller: " +
                 hotspotController);
        // enabled when either the plugin was allocated or a hotspot controller is available
        boolean enabled = elevationConnection != null || hotspotController != null;

        done.run(EnabledResponse.newBuilder().setEnabled(enabled).build());
    }


    @Override
    public void setElasticUiEnabled(RpcController controller, SetElasticUiEnabledRequest request, RpcCallback<Empty> done) {
        handler.post(() -> doSetElasticUiEnabled(controller, request, done));
    }


    private void doSetElasticUiEnabled(RpcController controller, SetElasticUiEnabledRequest request, RpcCallback<Empty> done) {
        // mirroringController is non-null exactly when elevationConnection is, so this check also
        // guards the call below.
        if (elevationConnection == null) {
            controller.setFailed(inactiveMessage);
            return;
        }

        mirroringController.setElasticUiEnabled(request.getEnabled());
        done.run(Empty.getDefaultInstance());
    }


    @Override
    public void startHotspot(RpcController controller, Empty request,
            RpcCallback<StartHotspotResponse> done) {
        handler.post(() -> doStartHotspot(controller, done));
    }


    /**
     * The reply is sent from the HotspotCallback, possibly later and on whatever thread invokes
     * it. Only a missing controller uses setFailed. A start failure is answered normally with
     * succeeded=false.
     */
    private void doStartHotspot(RpcController controller, RpcCallback<StartHotspotResponse> callback) {
        if (hotspotController == null) {
            controller.setFailed(inactiveMessage);
            return;
        }
        Logger.debug(logTag, "starting hotspot");
        hotspotController.startHotspot(new HotspotCallback() {
            @Override
            public void onStarted(String ssid, String preSharedKey) {
                Logger.debug(logTag, "starting hotspot succeded");
                callback.run(StartHotspotResponse.newBuilder().setSucceeded(true).setSsid(
                    ssid).setPreSharedKey(preSharedKey).build());
            }


            @Override
            public void onFailed(String reason) {
                Logger.debug(logTag, "starting hotspot failed, reason: " + reason);
                // The failure reply carries no ssid or key. The reason is only logged.
                callback.run(
                    StartHotspotResponse.newBuilder().setSucceeded(false).build());
            }
        });
    }


    @Override
    public void stopHotspot(RpcController controller, Empty request, RpcCallback<Empty> done) {
        handler.post(() -> doStopHotspot(controller, done));
    }


    private void doStopHotspot(RpcController controller, RpcCallback<Empty> done) {
        if (hotspotController == null) {
            controller.setFailed(inactiveMessage);
            return;
        }
        // done runs as soon as stopHotspot returns, because the controller gives no completion
        // signal.
        hotspotController.stopHotspot();
        done.run(Empty.getDefaultInstance());
    }


    @Override
    public void thawRotation(RpcController controller, Empty request, RpcCallback<Empty> done) {
        handler.post(() -> doThawRotation(controller, done));
    }


    private void doThawRotation(RpcController controller, RpcCallback<Empty> done) {
        if (elevationConnection == null) {
            controller.setFailed(inactiveMessage);
            return;
        }

        try {
            elevationConnection.getPlugin().thawRotation();
        } catch (RemoteException err) {
            controller.setFailed("thawRotation failed: " + err);
            return;
        }
        done.run(Empty.getDefaultInstance());
    }


    @Override
    public void stop() {
        // Posting it makes teardown run after any RPCs already queued on the handler.
        handler.post(() -> doStop());
    }


    private void doStop() {
        // Each resource is released only if present. The mirroring controller is released after
        // the plugin connection is destroyed.
        if (elevationConnection != null) {
            elevationConnection.destroy();
        }
        if (hotspotController != null) {
            hotspotController.destroy();
        }
        if (mirroringController != null) {
            mirroringController.release();
        }
    }
}
