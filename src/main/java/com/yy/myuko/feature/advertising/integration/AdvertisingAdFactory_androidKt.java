package com.yy.myuko.feature.advertising.integration;

public abstract class AdvertisingAdFactory_androidKt {
    /**
     * Created once when the class initializes and shared by all callers.
     */
    private static final PlatformAdvertisingAdFactory platformAdvertisingAdFactory = new AndroidPlatformAdvertisingAdFactory();

    public static final PlatformAdvertisingAdFactory getPlatformAdvertisingAdFactory() {
        return platformAdvertisingAdFactory;
    }
}
