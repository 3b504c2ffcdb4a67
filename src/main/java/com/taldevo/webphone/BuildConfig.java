package com.taldevo.webphone;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.example.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "productionParis";
  public static final int VERSION_CODE = 10012003;
  public static final String VERSION_NAME = "1.0.12003";
  public static final String FLAVOR_ENVIRONMENT = "production";
  public static final String FLAVOR_REGION = "paris";
}
