package com.taldevo.webphone.app.support;

import android.graphics.Point;

import com.taldevo.log.Logger;
import com.taldevo.webphone.app.support.call.SupportCallManager;
import com.taldevo.webphone.app.support.call.SupportCallSession;
import com.taldevo.webrtc.apprtc.PeerDataChannel;
import com.taldevo.webrtc.camera.CameraControls;
import com.taldevo.webrtc.camera.CameraController;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import hardware.HardwareStatsProvider;

/**
 * Remote-control endpoint on the support data channel. Messages are UTF-8 JSON objects with a
 * "type". When the channel opens the device describes itself; the agent's pointer, mirroring,
 * link, message and emoji requests go to the listener of the current support call, and camera
 * requests (aux camera mode) to the camera controls.
 */
public class SupportDataChannelListener implements PeerDataChannel.Listener {
    private static final String TAG = "SupportDataChannel";

    private final HardwareStatsProvider hardwareStats;
    private final CameraController cameraController;
    private final Point displaySize;
    private final String deviceName;
    private final boolean auxSession;
    private PeerDataChannel dataChannel;

    public SupportDataChannelListener(HardwareStatsProvider hardwareStats, CameraController cameraController,
                                      Point displaySize, String deviceName, boolean auxSession) {
        this.hardwareStats = hardwareStats;
        this.cameraController = cameraController;
        this.displaySize = displaySize;
        this.deviceName = deviceName;
        this.auxSession = auxSession;
    }

    public synchronized void setDataChannel(PeerDataChannel dataChannel) {
        this.dataChannel = dataChannel;
    }

    /**
     * Sends the device description: name, display size, session kind and hardware figures.
     */
    public void onDataChannelReady() {
        JSONObject info = message("device_info");
        try {
            info.put("name", deviceName == null ? "" : deviceName);
            info.put("width", displaySize.x);
            info.put("height", displaySize.y);
            info.put("aux", auxSession);
            info.put("cores", hardwareStats.getCoresNum());
            info.put("temperature", (double) hardwareStats.getTemperature());
        } catch (JSONException e) {
            Logger.error(TAG, "device info: " + e.getMessage());
        }
        send(info);
    }

    /**
     * The camera delivered its first frame: tells the agent which camera controls it can use.
     */
    public void startCameraCapture() {
        JSONObject started = message("camera_started");
        CameraControls controls = cameraController.getControls();
        try {
            started.put("torch", controls != null && controls.getTorch().hasFlash());
            started.put("maxZoom", controls == null ? 1.0 : (double) controls.getZoom().getMaxZoom());
        } catch (JSONException e) {
            Logger.error(TAG, "camera info: " + e.getMessage());
        }
        send(started);
    }

    public synchronized void onDisconnected() {
        if (dataChannel != null) {
            dataChannel.destroy();
            dataChannel = null;
        }
    }

    @Override
    public void onMessage(ByteBuffer data) {
        byte[] bytes = new byte[data.remaining()];
        data.get(bytes);
        try {
            handle(new JSONObject(new String(bytes, StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            Logger.warn(TAG, "bad message: " + e.getMessage());
        }
    }

    @Override
    public void onBufferedAmountChange(long currentAmount) {
    }

    @Override
    public void onStateChange(DataChannel.State state) {
        if (state == DataChannel.State.OPEN) {
            onDataChannelReady();
        }
    }

    private void handle(JSONObject msg) {
        String type = msg.optString("type");
        CameraControls controls = cameraController.getControls();
        switch (type) {
            case "zoom":
                if (controls != null) controls.getZoom().setZoom((float) msg.optDouble("value", 1.0));
                return;
            case "torch":
                if (controls != null) controls.getTorch().setTorch(msg.optBoolean("on"));
                return;
            case "switch_camera":
                if (controls != null) controls.getLens().toggleFacing(() -> kotlin.Unit.INSTANCE);
                return;
            default:
                break;
        }
        SupportCallSession session = SupportCallManager.getInstance().getSession();
        SupportCallSession.SupportCallListener listener = session == null ? null : session.getSupportEventsListener();
        if (listener == null) {
            Logger.warn(TAG, "no call for message " + type);
            return;
        }
        double x = msg.optDouble("x");
        double y = msg.optDouble("y");
        switch (type) {
            case "gesture_start": listener.onGestureStart(); break;
            case "gesture_end": listener.onGestureEnd(); break;
            case "pointer_down": listener.onPointerDown(x, y); break;
            case "pointer_move": listener.onPointerMove(x, y); break;
            case "pointer_up": listener.onPointerUp(x, y); break;
            case "mirroring": listener.onMirroringRequested(msg.optBoolean("tutorial")); break;
            case "open_url": listener.onOpenUrl(msg.optString("url")); break;
            case "message": listener.onMessage(msg.optString("text")); break;
            case "video_emoji": listener.onVideoEmoji(msg.optString("url")); break;
            case "emoji": listener.onEmoji(msg.optString("emoji")); break;
            default: Logger.warn(TAG, "unknown message " + type);
        }
    }

    private static JSONObject message(String type) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("type", type);
        } catch (JSONException ignored) {
        }
        return msg;
    }

    private synchronized void send(JSONObject msg) {
        if (dataChannel == null || !dataChannel.send(msg.toString().getBytes(StandardCharsets.UTF_8))) {
            Logger.warn(TAG, "not sent: " + msg.optString("type"));
        }
    }
}
