package com.zenvitro.app;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");

  public static final String APPLICATION_ID = "com.zenvitro.app";

  public static final String BUILD_TYPE = "debug";

  public static final int VERSION_CODE = 13;

  public static final String VERSION_NAME = "0.11.0";

  public static final String API_BASE_URL = "https://studylevel.example/";
}
