package app.buildinfo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
@SuppressWarnings("all")	// Ignore all warnings
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.taldevo.report";
  public static final String BUILD_TYPE = "release";
}
