package com.taldevo.webphone.services.mirroring.controllers;

import com.taldevo.proto.rpc.services.mirroring.KeyDownRequest;
import com.taldevo.proto.rpc.services.mirroring.KeyPressRequest;
import com.taldevo.proto.rpc.services.mirroring.KeyUpRequest;
import com.taldevo.proto.rpc.services.mirroring.MouseRequest;
import com.taldevo.proto.rpc.services.mirroring.ScrollRequest;
import com.taldevo.proto.rpc.services.mirroring.StringRequest;
import com.taldevo.proto.rpc.services.mirroring.TouchRequest;

/**
 * Used when input control is off: the PC's input is dropped.
 */
public class NoOpMirroringController implements InputController {
    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void mouse(MouseRequest request) {
    }

    @Override
    public void touch(TouchRequest request) {
    }

    @Override
    public void scroll(ScrollRequest request) {
    }

    @Override
    public void keyDown(KeyDownRequest request) {
    }

    @Override
    public void keyUp(KeyUpRequest request) {
    }

    @Override
    public void keyPress(KeyPressRequest request) {
    }

    @Override
    public void sendString(StringRequest request) {
    }
}
