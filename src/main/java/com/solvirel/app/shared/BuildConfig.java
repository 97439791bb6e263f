package com.solvirel.app.shared;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.solvirel.app.shared";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "documents";
  public static final String BRAND_APP_IDENTIFIER = "solvirel";
}
