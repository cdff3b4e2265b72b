package com.yy.myuko.core.platform

sealed class Platform {
    /** The platform name. */
    abstract val name: String

    /** The platform architecture. */
    abstract val arch: Arch

    /** The operating system version. */
    abstract val osVersion: String

    /** The device model. */
    abstract val deviceModel: String

    /** The platform name and the architecture's display name, separated by a space. */
    val nameAndArch: String
        get() = "$name ${arch.displayName}"

    /** The Android [Platform]. */
    data class Android(
        override val arch: Arch,
        override val osVersion: String = "",
        override val deviceModel: String = "",
    ) : Mobile() {
        /**
         * Fixed here rather than passed in, so it stays out of Android's equals and copy.
         */
        override val name: String
            get() = "Android"
    }

    /** Mobile [Platform]s. */
    sealed class Mobile : Platform()

    /**
     * Because this is final, data subclasses such as Android don't generate their own toString and
     * print nameAndArch instead.
     */
    final override fun toString(): String = nameAndArch
}

/**
 * The platform is resolved once, when this file's class is first initialised, and the result is
 * kept for every later call. Holds either the resolved platform or the failure raised while
 * resolving it.
 */
private val _currentPlatform: Result<Platform> = runCatching { currentPlatformImpl() }

fun currentPlatform(): Platform = _currentPlatform.getOrThrow()
