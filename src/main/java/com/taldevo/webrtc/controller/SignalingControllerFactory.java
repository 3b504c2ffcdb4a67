package com.taldevo.webrtc.controller;

import com.taldevo.webrtc.apprtc.AppRtcClient;

/**
 * Creates a controller that reports to the given events listener.
 */
public interface SignalingControllerFactory {
    @n5.d_2
    BaseSignalingController createController(@n5.d_2 AppRtcClient.AppRtcClientEvents events);

}
