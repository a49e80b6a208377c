package com.galvovex.product;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galvovex.xinlanshi";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.2.9";
  public static final int VERSION_CODE = 329;
}
