package com.taldevo.webphone.services.mirroring.controllers.privileged;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.taldevo.log.Logger;
import com.taldevo.plugin.Plugin;
import com.taldevo.proto.rpc.services.mirroring.KeyDownRequest;
import com.taldevo.proto.rpc.services.mirroring.KeyPressRequest;
import com.taldevo.proto.rpc.services.mirroring.KeyUpRequest;
import com.taldevo.proto.rpc.services.mirroring.MouseRequest;
import com.taldevo.proto.rpc.services.mirroring.ScrollRequest;
import com.taldevo.proto.rpc.services.mirroring.StringRequest;
import com.taldevo.proto.rpc.services.mirroring.TouchRequest;
import com.taldevo.webphone.services.mirroring.controllers.InputController;
import com.taldevo.webphone.utils.elevation.ElevationPluginManager;

/**
 * Input from the PC injected as system input events through the privileged elevation plugin.
 */
public class PrivilegedMirroringController2 implements InputController {
    private static final String TAG = "PrivilegedMirroringController2";

    private final Context context;
    private final PrivilegedSession session;
    private long downTime;

    public PrivilegedMirroringController2(Context context, PrivilegedSession session) {
        this.context = context;
        this.session = session;
    }

    @Override
    public void start() {
        session.open(ElevationPluginManager.getInstance(context));
    }

    @Override
    public void stop() {
        session.close();
    }

    @Override
    public void mouse(MouseRequest request) {
        int action = request.getType() == MouseRequest.Type.DOWN ? MotionEvent.ACTION_DOWN
                : request.getType() == MouseRequest.Type.UP ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
        motion(action, request.getX(), request.getY());
    }

    @Override
    public void touch(TouchRequest request) {
        int action = request.getType() == TouchRequest.Type.DOWN ? MotionEvent.ACTION_DOWN
                : request.getType() == TouchRequest.Type.UP ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
        motion(action, request.getX(), request.getY());
    }

    @Override
    public void scroll(ScrollRequest request) {
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.toolType = MotionEvent.TOOL_TYPE_MOUSE;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = request.getX();
        coords.y = request.getY();
        coords.setAxisValue(MotionEvent.AXIS_VSCROLL, request.getZ());
        inject(MotionEvent.obtain(now, now, MotionEvent.ACTION_SCROLL, 1,
                new MotionEvent.PointerProperties[]{properties}, new MotionEvent.PointerCoords[]{coords},
                0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_MOUSE, 0));
    }

    @Override
    public void keyDown(KeyDownRequest request) {
        key(KeyEvent.ACTION_DOWN, request.getKey());
    }

    @Override
    public void keyUp(KeyUpRequest request) {
        key(KeyEvent.ACTION_UP, request.getKey());
    }

    @Override
    public void keyPress(KeyPressRequest request) {
        key(KeyEvent.ACTION_DOWN, request.getKey());
        key(KeyEvent.ACTION_UP, request.getKey());
    }

    @Override
    public void sendString(StringRequest request) {
        KeyEvent[] events = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(request.getStr().toCharArray());
        if (events != null) {
            for (KeyEvent event : events) {
                inject(event);
            }
        }
    }

    private void motion(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        inject(event);
    }

    private void key(int action, int code) {
        long now = SystemClock.uptimeMillis();
        inject(new KeyEvent(now, now, action, code, 0));
    }

    private void inject(InputEvent event) {
        Plugin plugin = session.getPlugin();
        if (plugin == null) {
            Logger.warn(TAG, "no plugin session, input dropped");
            return;
        }
        try {
            plugin.injectInputEvent(event);
        } catch (RemoteException e) {
            Logger.warn(TAG, "inject failed: " + e.getMessage());
        }
    }
}
