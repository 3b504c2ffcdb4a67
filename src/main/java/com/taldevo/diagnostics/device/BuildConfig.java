package com.taldevo.diagnostics.device;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.taldevo.diagnostics.device";
  public static final String BUILD_TYPE = "release";
}
