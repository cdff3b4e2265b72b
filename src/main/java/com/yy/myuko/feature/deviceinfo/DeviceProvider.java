package com.yy.myuko.feature.deviceinfo;

import kotlin.coroutines.Continuation;

public interface DeviceProvider {
    String getAppSignatureSha256();

    /**
     * Suspending call: it either returns the id or suspends and later resumes the given
     * continuation with it.
     */
    Object awaitDeviceId(Continuation<? super String> continuation);

    String getAppVersion();

    long getAppVersionCode();

    String getDeviceId();

    String getDeviceModel();

    String getDeviceName();

    int getDeviceType();

    String getHotplugVersion();

    String getLanguage();

    String getNetworkType();

    String getOs();

    String getOsVersion();

    String getPackageName();

    String getPlatform();

    int getScreenHeight();

    int getScreenWidth();

    String getTimeZone();
}
