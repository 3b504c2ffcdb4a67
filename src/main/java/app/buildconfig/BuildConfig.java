package app.buildconfig;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.example.common.phone_services";

  public static final String BUILD_TYPE = "release";
}
