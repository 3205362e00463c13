package com.meldadex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.meldadex";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 40000018;
  public static final String VERSION_NAME = "39.0.6";
}
