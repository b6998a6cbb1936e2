package com.fenvonex.c2c;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.fenvonex.c2c";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "yingyongbao";
    public static final int VERSION_CODE = 35;
    public static final String VERSION_NAME = "2.1.8";
}
