package com.evlalia.learn;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evlalia.learn";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "official_1000001";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.5";
}
