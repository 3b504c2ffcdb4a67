package com.taldevo.webphone.services.mirroring.controllers;

import com.taldevo.proto.rpc.services.mirroring.KeyDownRequest;
import com.taldevo.proto.rpc.services.mirroring.KeyPressRequest;
import com.taldevo.proto.rpc.services.mirroring.KeyUpRequest;
import com.taldevo.proto.rpc.services.mirroring.MouseRequest;
import com.taldevo.proto.rpc.services.mirroring.ScrollRequest;
import com.taldevo.proto.rpc.services.mirroring.StringRequest;
import com.taldevo.proto.rpc.services.mirroring.TouchRequest;

/**
 * Plays the PC's input requests on the device while mirroring runs (between start and stop).
 */
public interface InputController {
    void start();

    void stop();

    void mouse(MouseRequest request);

    void touch(TouchRequest request);

    void scroll(ScrollRequest request);

    void keyDown(KeyDownRequest request);

    void keyUp(KeyUpRequest request);

    void keyPress(KeyPressRequest request);

    void sendString(StringRequest request);
}
