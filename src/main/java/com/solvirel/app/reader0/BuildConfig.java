package com.solvirel.app.reader0;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.solvirel.app.reader0.docs";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googleplayDocuments";
  public static final int VERSION_CODE = 6325301;
  public static final String VERSION_NAME = "16.18";
  public static final String BRAND_APP_ID = "com.solvirel.app.reader0.docs";
  public static final String DEFAULT_API_URL = "api.reader.example";
  public static final String WEB_URL = "www.reader.example";
  public static final String WEB_ONBOARDING_URL = "";
  public static final Boolean CAN_USE_GOOGLE_PLAY_BILLING = Boolean.parseBoolean("true");
  public static final Boolean IS_PREMIUM = Boolean.parseBoolean("false");
  public static final String FLAVOR_BRAND = "documents";
  public static final String FLAVOR_STORE = "googleplay";
  public static final String DEFAULT_WEB_URL = "www.reader.example";
  public static final String HELP_CENTER_WEB_URL = "https://support.reader.example/hc/categories/360005188511-Docs";
  public static final double FULLSTORY_THROTTLE_PERCENT = 0.03D;
  public static final String NIGHTLY_UPGRADE_URL_FORMAT = null;
  public static final String DEFAULT_API = "api.reader.example";
  public static final String TEST_NATIVE_LIBS_LOCATION = "so/libnative-lib.so";
  public static final String AUTH0_DOMAIN = "auth.reader.example";
  public static final String AUTH0_DOMAIN_DEV = "auth.reader.example";
  public static final String AUTH0_DOMAIN_PROD = "auth.reader.example";
  public static final String AUTH0_DEEPLINK_SCHEME = "solvirel";
  public static final Long HELP_CENTER_BRAND_CATEGORY_ID = 360005188511L;
  public static final String HELP_CENTER_BRAND_TAG = "solvirel_android";
  public static final String BASE_APPLICATION_ID = "com.solvirel.app.reader0";
}
