package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;

import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.info.BatteryHealth;
import com.taldevo.proto.rpc.services.info.BatteryInfoResponse;
import com.taldevo.proto.rpc.services.info.RamInfoResponse;
import com.taldevo.proto.rpc.services.info.StorageInfoResponse;
import com.taldevo.proto.rpc.services.info.StorageType;

import backend.standin.PcPeer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.util.concurrent.BlockingQueue;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoServiceTest extends LiveSessionBase {

    private static Intent battery(int percent, int health) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, percent)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_HEALTH, health);
    }

    @Test
    public void pcReadsBatteryMemoryStorageAndGetsBatteryChanges() throws Exception {
        app.sendStickyBroadcast(battery(80, BatteryManager.BATTERY_HEALTH_GOOD));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 300);
        connect();

        BatteryInfoResponse battery = pc.call("info.Info.getBattery", Empty.getDefaultInstance(), BatteryInfoResponse.parser());
        assertEquals(80f, battery.getLevel(), 0);
        assertEquals(BatteryHealth.GOOD, battery.getHealth());
        RamInfoResponse ram = pc.call("info.Info.getRam", Empty.getDefaultInstance(), RamInfoResponse.parser());
        assertEquals(4L << 30, ram.getTotal());
        assertEquals(1L << 30, ram.getAvailable());
        StorageInfoResponse storage = pc.call("info.Info.getStorage", Empty.getDefaultInstance(), StorageInfoResponse.parser());
        assertEquals(StorageType.INTERNAL, storage.getStorageInfos(0).getType());
        assertEquals(300L * ShadowStatFs.BLOCK_SIZE, storage.getStorageInfos(0).getAvailable());

        BlockingQueue<BatteryInfoResponse> changes = events("info.Info.registerEventOnBatteryStateChanged",
                Empty.getDefaultInstance(), BatteryInfoResponse.parser());
        pc.call("info.Info.getBattery", Empty.getDefaultInstance(), BatteryInfoResponse.parser());
        app.sendStickyBroadcast(battery(15, BatteryManager.BATTERY_HEALTH_OVERHEAT));
        BatteryInfoResponse event = next(changes);
        assertEquals(15f, event.getLevel(), 0);
        assertEquals(BatteryHealth.OVERHEAT, event.getHealth());
    }

    @Test
    public void pcGetsAnErrorWhenNoBatteryIsReported() throws Exception {
        connect();

        assertThrows(PcPeer.RpcError.class, () -> pc.call("info.Info.getBattery", Empty.getDefaultInstance(), BatteryInfoResponse.parser()));
    }
}
