/*
 * Fixed build flags: a release build type with debug off, plus the application id.
 */
package com.taldevo.webrtc;

public final class WebrtcBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.taldevo.webrtc";
  public static final String BUILD_TYPE = "release";
}
