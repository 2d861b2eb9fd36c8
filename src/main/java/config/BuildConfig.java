package config;

/**
 * The build's constants, which Android's build would generate from the build type: this is a
 * development build, so the developer switches of account settings are offered.
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "com.pelrotix.halo";
  public static final boolean ENABLE_DEV_TOOLS = true;
}
