package com.yy.myuko.business.hotplug.util

/** Android actual: [AndroidBaseApkInstaller] singleton (stateless). */
fun BaseApkInstaller(): BaseApkInstaller =
    // Returns the same stateless instance on every call.
    AndroidBaseApkInstaller
