package com.yy.myuko.core.platform

/** CPU architecture of the device. */
enum class Arch(val displayName: String) {
    ARMV7A("armeabi-v7a"),
    ARMV8A("arm64-v8a"),
    X86_64("x86_64"),
}
