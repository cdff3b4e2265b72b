package com.yy.myuko.business.hotplug.util;

/** Android actual: {@link AndroidBaseApkInstaller} singleton (stateless). */
public abstract class BaseApkInstaller_androidKt {
    public static final BaseApkInstaller BaseApkInstaller() {
        // Returns the same stateless instance on every call.
        return AndroidBaseApkInstaller.INSTANCE;
    }
}
