package com.taldevo.webphone.services.mirroring.controllers;

import android.content.Context;

import com.taldevo.common.services.input.accessibility.AccessibilityActions;
import com.taldevo.common.services.input.accessibility.AccessibilityInputInjector;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.mirroring.KeyDownRequest;
import com.taldevo.proto.rpc.services.mirroring.KeyPressRequest;
import com.taldevo.proto.rpc.services.mirroring.KeyUpRequest;
import com.taldevo.proto.rpc.services.mirroring.MouseRequest;
import com.taldevo.proto.rpc.services.mirroring.ScrollRequest;
import com.taldevo.proto.rpc.services.mirroring.StringRequest;
import com.taldevo.proto.rpc.services.mirroring.TouchRequest;

/**
 * {@link InputController} implementation that injects input through accessibility.
 */
public class AccessibilityInputController implements InputController {

    private static final String logTag = "d";

    private AccessibilityInputInjector accessibilityInput;

    /**
     * All injection is dropped until start() and after stop(). Input arriving then is lost, not
     * queued.
     */
    private boolean started = false;

    // whether accessibility input injection is supported
    private final boolean supported = AccessibilityInputInjector.isSupported();

    /**
     * Values compared against KeyPressRequest.getKey(). Only these five keys are mapped, and any
     * other key is logged and ignored.
     */
    private static class KeyCodes {
        final static byte homeKey = -57;
        final static byte endKey = -49;
        final static byte delKey = -45;
        final static byte rightKey = -51;
        final static byte leftKey = -53;
    }

    public AccessibilityInputController(Context render) {
        this.accessibilityInput = new AccessibilityInputInjector(render);
    }


    @Override
    public void mouse(MouseRequest request) {
        // Mouse, touch and scroll also require accessibility injection support. Otherwise requests
        // are dropped without a log entry.
        if (!started || !supported) {
            return;
        }

        AccessibilityActions.MouseEvent event = new AccessibilityActions.MouseEvent();
        event.x = request.getX();
        event.y = request.getY();
        // The timestamp is taken when the event is injected, not from the request.
        event.timestamp = System.currentTimeMillis();

        switch(request.getType()) {
            case UP:
                event.action = AccessibilityActions.MouseEvent.MouseAction.Up;
                break;
            case DOWN:
                event.action = AccessibilityActions.MouseEvent.MouseAction.Down;
                break;
            case MOVE:
                event.action = AccessibilityActions.MouseEvent.MouseAction.Move;
                break;
            default:
                Logger.warn(logTag, "mouse() request type not supported: " + request.getType());
                return;
        }

        // Only LEFT and RIGHT map. Any other button drops the whole event, even when its type was
        // valid.
        switch (request.getButton()) {
            case LEFT:
                event.button = AccessibilityActions.MouseEvent.MouseButton.Left;
                break;
            case RIGHT:
                event.button = AccessibilityActions.MouseEvent.MouseButton.Right;
                break;
            default:
                Logger.warn(logTag, "mouse() request button not supported: " + request.getButton());
                return;
        }

        accessibilityInput.injectMouse(event);
    }

    @Override
    public void touch(TouchRequest request) {
        if (!started || !supported) {
            return;
        }

        AccessibilityActions.TouchEvent event = new AccessibilityActions.TouchEvent();

        // The pointer id is copied from the request unchanged, so each finger's events stay
        // attributed to it.
        event.pointer = request.getPointer();
        event.x = request.getX();
        event.y = request.getY();
        event.timestamp = System.currentTimeMillis();

        switch(request.getType()) {
            case DOWN:
                event.action = AccessibilityActions.TouchEvent.TouchAction.Down;
                break;
            case MOVE:
                event.action = AccessibilityActions.TouchEvent.TouchAction.Move;
                break;
            case UP:
                event.action = AccessibilityActions.TouchEvent.TouchAction.Up;
                break;
            default:
                Logger.warn(logTag, "touch() request type not supported: " + request.getType());
                return;
        }

        accessibilityInput.injectTouch(event);
    }

    /**
     * Key down and key up requests are accepted and ignored.
     */
    @Override
    public void keyDown(KeyDownRequest request) {

    }

    @Override
    public void keyUp(KeyUpRequest request) {

    }

    @Override
    public void sendString(StringRequest request) {
        // text and keyPress gate only on started, unlike mouse, touch and scroll.
        if (!started) {
            return;
        }

        String text = request.getStr();
        if (text.isEmpty()) {
            Logger.debug(logTag, "empty string");
            return;
        }

        // A longer string is not rejected. A warning is logged and only the first character is
        // sent, e.g. "ab" sends 'a'.
        if (text.length() != 1) {
            Logger.warn(logTag, "invalid string request, currently we support only single character, " +
                    "taking first character, input string: " + text);
        }

        AccessibilityActions.KeyEvent event = new AccessibilityActions.KeyEvent();
        event.keyCodeType = AccessibilityActions.KeyEvent.KeyCodeType.UnicodeChar;
        event.character = text.charAt(0);
        // Only a Down action is injected for the character. No Up follows.
        event.action = AccessibilityActions.KeyEvent.KeyAction.Down;

        accessibilityInput.injectKey(event);
    }

    @Override
    public void scroll(ScrollRequest request) {
        if (!started || !supported) {
            return;
        }

        AccessibilityActions.ScrollEvent event = new AccessibilityActions.ScrollEvent();
        event.x = request.getX();
        event.y = request.getY();
        event.z = request.getZ();

        accessibilityInput.injectScroll(event);
    }

    @Override
    public void keyPress(KeyPressRequest request) {
        if (!started) {
            return;
        }

        AccessibilityActions.KeyEvent event = new AccessibilityActions.KeyEvent();
        // As in text(), a single Down action is injected per key press.
        event.action = AccessibilityActions.KeyEvent.KeyAction.Down;
        switch (request.getKey()) {
            case KeyCodes.homeKey:
                event.keyCodeType = AccessibilityActions.KeyEvent.KeyCodeType.Home;
                break;
            case KeyCodes.endKey:
                event.keyCodeType = AccessibilityActions.KeyEvent.KeyCodeType.End;
                break;
            case KeyCodes.rightKey:
                event.keyCodeType = AccessibilityActions.KeyEvent.KeyCodeType.Right;
                break;
            case KeyCodes.leftKey:
                event.keyCodeType = AccessibilityActions.KeyEvent.KeyCodeType.Left;
                break;
            case KeyCodes.delKey:
                event.keyCodeType = AccessibilityActions.KeyEvent.KeyCodeType.Del;
                break;
            default:
                Logger.warn(logTag, "mouse() request button not supported: " + request.getKey());
                return;
        }

        accessibilityInput.injectKey(event);
    }

    @Override
    public void start() {
        // The flag is set only after the injector has started.
        accessibilityInput.start();
        started = true;
    }

    @Override
    public void stop() {
        // The injector is stopped before the flag is cleared.
        accessibilityInput.stop();
        started = false;
    }
}
