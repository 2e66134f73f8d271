package com.zentedor.base;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zentedor.base";
  /**
   * @deprecated For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.zentedor.base";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "intSourcesProd";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Fields from product flavor: intSources
  public static final String FLAVOR_dependency = "intSources";
  // Fields from product flavor: prod
  public static final String FLAVOR_prod = "prod";
  public static final String HOST_URL = "https://adserver.example/api/v1/";
  public static final long DEFAULT_REFRESH_TIME = 30000L;
}
