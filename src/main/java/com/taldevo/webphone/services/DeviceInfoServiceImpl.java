/*
 * Answers device-information RPCs for battery, CPU, RAM, storage and device identity by reading
 * the stats providers and building protobuf responses. Each RPC entry point posts its work to a
 * Handler on the Looper passed to the constructor, so the builders and callback registration run
 * on that thread in call order. Battery changes are also pushed: addSessionListener subscribes
 * batteryListener to the DeviceManager, and each change goes to the callback last registered
 * through registerEventOnBatteryStateChanged. stop unsubscribes and drops that callback, so no
 * further changes are pushed until a client registers again.
 */
package com.taldevo.webphone.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcController;
import com.taldevo.diagnostics.device.DeviceManager;
import com.taldevo.diagnostics.device.managers.battery.BatteryInfo;
import com.taldevo.diagnostics.device.managers.battery.BatteryListener;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.info.BatteryInfoResponse;
import com.taldevo.proto.rpc.services.info.CoreInfo;
import com.taldevo.proto.rpc.services.info.CpuInfoResponse;
import com.taldevo.proto.rpc.services.info.DeviceInfomation;
import com.taldevo.proto.rpc.services.info.Info;
import com.taldevo.proto.rpc.services.info.RamInfoResponse;
import com.taldevo.proto.rpc.services.info.StorageInfo;
import com.taldevo.proto.rpc.services.info.StorageInfoResponse;
import com.taldevo.proto.rpc.services.info.StorageType;
import com.taldevo.webphone.services.info.BatteryHealthMapper;
import com.taldevo.webphone.services.session.SessionService;
import com.taldevo.webphone.stats.cpu.CpuCoreStats;
import com.taldevo.webphone.utils.DeviceInfoUtils;

import java.util.List;

import hardware.HardwareStatsProvider;
import memory.RamStats;
import storage.StorageStats;

public class DeviceInfoServiceImpl extends Info implements SessionService {

    private static final String TAG = "b0";
    private final HardwareStatsProvider hardwareStats;
    private final DeviceManager systemInfo;
    private final Handler handler;
    /**
     * Latest callback from registerEventOnBatteryStateChanged; a new registration replaces the old
     * one, and while it is null changes are only logged.
     */
    private RpcCallback<BatteryInfoResponse> batteryCallback = null;
    /**
     * Kept as one instance so removeBatteryListener in stop receives the same object that
     * addBatteryListener got.
     */
    private final BatteryListener batteryListener = batteryInfo -> onBatteryStateChanged(batteryInfo);

    private final Context context;

    public DeviceInfoServiceImpl(
            Context context,
            HardwareStatsProvider hardwareStats,
            DeviceManager systemInfo,
            Looper looper
    ) {
        this.context = context;
        this.hardwareStats = hardwareStats;
        this.systemInfo = systemInfo;
        // All RPC work is queued on this handler, so the looper passed in decides which thread
        // reads the providers.
        handler = new Handler(looper);
    }

    /**
     * Used both for the one-shot getBattery reply and for pushed change events, so both report
     * level and mapped health the same way.
     */
    private BatteryInfoResponse toBatteryInfoResponse(BatteryInfo batteryState) {
        return BatteryInfoResponse.newBuilder()
                .setLevel(batteryState.getLevel())
                .setHealth(BatteryHealthMapper.INSTANCE.toBatteryHealth(batteryState.getHealth()))
                .build();
    }

    private void handleGetBattery(RpcController controller, RpcCallback<BatteryInfoResponse> done) {
        Logger.debug(TAG, "getBattery start");
        BatteryInfo batteryState = systemInfo.getBatteryInfo();
        // Without battery data the call is marked failed and done still runs, with null, so the
        // caller is not left waiting; the end log is skipped.
        if (batteryState != null) {
            done.run(toBatteryInfoResponse(batteryState));
        } else {
            Logger.debug(TAG, "Can't get battery info");
            controller.setFailed("Can't get battery info");
            done.run(null);
            return;
        }
        Logger.debug(TAG, "getBattery end");
    }

    private void handleGetCpu(RpcCallback<CpuInfoResponse> done) {
        Logger.debug(TAG, "getCpu start");

        CpuInfoResponse.Builder cpuInfoResponse = CpuInfoResponse.newBuilder();
        // One CoreInfo per entry, in provider order; the core count and temperature come from
        // separate provider calls, not from the length of this list.
        for (CpuCoreStats stat : hardwareStats.getCpuCores()) {
            cpuInfoResponse.addCureInfos(
                    CoreInfo.newBuilder()
                            .setCurrentFrequency(stat.getCurrentFrequency())
                            .setMinFrequency(stat.getMinFrequency())
                            .setMaxFrequency(stat.getMaxFrequency())
            );
        }
        cpuInfoResponse.setCoresNum(hardwareStats.getCoresNum());
        cpuInfoResponse.setTemperature(hardwareStats.getTemperature());
        done.run(cpuInfoResponse.build());
        Logger.debug(TAG, "getCpu end");
    }

    private void handleGetDeviceInformation(RpcCallback<DeviceInfomation> done) {
        done.run(
                DeviceInfomation.newBuilder()
                        .setManufacturer(DeviceInfoUtils.getManufacturer())
                        .setModel(DeviceInfoUtils.getModel())
                        .setName(DeviceInfoUtils.getName(context))
                        .setTheme(DeviceInfoUtils.getTheme(context))
                        .setOsVersion(DeviceInfoUtils.getOsVersion())
                        .build()
        );
    }

    private void handleGetRam(RpcCallback<RamInfoResponse> done) {
        Logger.debug(TAG, "getRam start");

        RamStats stat = hardwareStats.getRamStats();
        RamInfoResponse.Builder ramInfoResponse = RamInfoResponse.newBuilder();
        ramInfoResponse.setTotal(stat.getTotal());
        ramInfoResponse.setAvailable(stat.getAvailable());
        done.run(ramInfoResponse.build());
        Logger.debug(TAG, "getRam end");
    }

    private void handleGetStorage(RpcCallback<StorageInfoResponse> done) {
        Logger.debug(TAG, "getStorage start");

        // The list is read once, so totalResults always equals the number of StorageInfo entries
        // added.
        List<StorageStats> allStats = hardwareStats.getStorageStats();
        StorageInfoResponse.Builder storageInfoResponse = StorageInfoResponse.newBuilder();
        for (StorageStats stat : allStats) {
            storageInfoResponse.addStorageInfos(
                    StorageInfo.newBuilder()
                            // type 1 marks internal storage
                            .setType(stat.getType() == 1
                                    ? StorageType.INTERNAL : StorageType.EXTERNAL)
                            .setTotal(stat.getTotal())
                            .setAvailable(stat.getAvailable())
            );
        }
        storageInfoResponse.setTotalResults(allStats.size());
        done.run(storageInfoResponse.build());
        Logger.debug(TAG, "getStorage end");
    }

    private void onBatteryStateChanged(BatteryInfo batteryState) {
        Logger.debug(TAG,
                "Battery state changed. Level: " + batteryState.getLevel() + " Health: "
                        + batteryState.getHealth());
        // Changes that arrive before any registration, or after stop, are logged and dropped.
        if (batteryCallback != null) {
            BatteryInfoResponse response = toBatteryInfoResponse(batteryState);
            batteryCallback.run(response);
        } else {
            Logger.debug(TAG, "Battery callback is not registered!");
        }
    }

    private void registerBatteryCallback(RpcCallback<BatteryInfoResponse> callback) {
        Logger.debug(TAG, "registerEventOnBatteryStateChanged");
        batteryCallback = callback;
    }

    //region SessionService
    @Override
    public void addSessionListener(SessionService.SessionListener callback) {
        Logger.debug(TAG, "start");
        // Subscribes and then signals the session listener directly, without a handler post, so
        // this runs on the caller's thread.
        systemInfo.addBatteryListener(batteryListener);
        callback.onSessionEvent();
    }

    @Override
    public void stop() {
        Logger.debug(TAG, "stop");
        systemInfo.removeBatteryListener(batteryListener);
        // With the callback cleared, a later battery event is logged instead of sent.
        batteryCallback = null;
    }
    //endregion

    //region Info.Interface

    @Override
    public void getBattery(
            RpcController controller,
            Empty request,
            RpcCallback<BatteryInfoResponse> done
    ) {
        // Work is posted rather than run inline; done runs later on the handler thread.
        handler.post(() -> handleGetBattery(controller, done));
    }

    @Override
    public void getCpu(RpcController controller, Empty request, RpcCallback<CpuInfoResponse> done) {
        handler.post(() -> handleGetCpu(done));
    }

    @Override
    public void getDeviceInformation(
            RpcController controller,
            Empty request,
            RpcCallback<DeviceInfomation> done
    ) {
        Logger.debug(TAG, "getDeviceInformation");
        handler.post(() -> handleGetDeviceInformation(done));
    }

    @Override
    public void getRam(RpcController controller, Empty request, RpcCallback<RamInfoResponse> done) {
        handler.post(() -> handleGetRam(done));
    }

    @Override
    public void getStorage(
            RpcController controller,
            Empty request,
            RpcCallback<StorageInfoResponse> done
    ) {
        handler.post(() -> handleGetStorage(done));
    }

    @Override
    public void registerEventOnBatteryStateChanged(
            RpcController controller,
            Empty request,
            RpcCallback<BatteryInfoResponse> callback
    ) {
        // Registration also goes through the handler, so it is ordered after RPCs already queued.
        handler.post(() -> registerBatteryCallback(callback));
    }

    //endregion
}
