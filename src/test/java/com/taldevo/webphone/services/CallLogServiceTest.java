package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.provider.CallLog;

import com.taldevo.proto.rpc.services.calllog.Call;
import com.taldevo.proto.rpc.services.calllog.CallsRequest;
import com.taldevo.proto.rpc.services.calllog.CallsResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallLogServiceTest extends LiveSessionBase {

    private void addCall(String number, String name, long date, int type) {
        ContentValues row = new ContentValues();
        row.put(CallLog.Calls.NUMBER, number);
        row.put(CallLog.Calls.CACHED_NAME, name);
        row.put(CallLog.Calls.DATE, date);
        row.put(CallLog.Calls.DURATION, 42);
        row.put(CallLog.Calls.TYPE, type);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, row);
    }

    @Test
    public void pcReadsTheCallLogNewestFirst() throws Exception {
        DeviceRows.install(CallLog.AUTHORITY);
        addCall("+15550100", "Grace Hopper", 1_000L, CallLog.Calls.INCOMING_TYPE);
        addCall("+15550199", null, 3_000L, CallLog.Calls.MISSED_TYPE);
        addCall("+15550142", "Ada Lovelace", 2_000L, CallLog.Calls.OUTGOING_TYPE);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG);
        connect();

        CallsResponse page = pc.call("calllog.Calls.getCalls", CallsRequest.newBuilder().setIndex(1).setMaxCount(2).build(), CallsResponse.parser());
        assertTrue(page.getPermissionGranted());
        assertEquals(2, page.getCallsCount());
        assertEquals("Ada Lovelace", page.getCalls(0).getName());
        assertEquals(Call.Type.OUTGOING, page.getCalls(0).getType());
        assertEquals(Call.Type.INCOMING, page.getCalls(1).getType());
        assertEquals(42, page.getCalls(1).getDuration());
    }
}
