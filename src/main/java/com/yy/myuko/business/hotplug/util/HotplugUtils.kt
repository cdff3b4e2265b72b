/*
 * Helpers for the hotplug check: a lock that lets one run proceed at a time, the version of the
 * loaded patch, the check request built from that version, and the MD5 of a downloaded file, which
 * can be compared with the server's md5.
 */
package com.yy.myuko.business.hotplug.util

import android.content.Context
import com.tencent.tinker.lib.tinker.Tinker
import com.yy.myuko.business.hotplug.model.PatchCheckRequest
import com.yy.myuko.core.io.SystemPath
import com.yy.myuko.core.io.source
import com.yy.myuko.feature.deviceinfo.createDeviceProvider
import java.security.MessageDigest
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.io.buffered
import kotlinx.io.readByteArray

/**
 * 串行化热更流程：同一时间只运行一次。
 */
class HotplugRunMutex {
    private val mutex = Mutex()

    /**
     * Later callers wait until the running block ends. Mutex is not reentrant, so calling withLock
     * again inside block suspends forever.
     */
    suspend fun <T> withLock(block: suspend () -> T): T = mutex.withLock { block() }
}

/**
 * 当前已加载补丁的版本；未加载补丁时为空串。
 */
fun getHotplugVersion(context: Context): String = runCatching {
    // If Tinker throws here, for example before it is installed, runCatching catches it and the
    // result is "".
    val tinker = Tinker.with(context)
    if (tinker.isTinkerLoaded) tinker.tinkerLoadResultIfPresent?.currentVersion.orEmpty() else ""
}.getOrDefault("")

/**
 * 组装版本检测请求：设备 id、应用版本与当前补丁版本。
 */
suspend fun patchCheckRequest(context: Context, resourceKey: String): PatchCheckRequest {
    // Read once and used both for the device provider and for the request, so both carry the same
    // version.
    val hotplugVersion = getHotplugVersion(context)
    val device = createDeviceProvider(context, hotplugVersion)
    return PatchCheckRequest(
        deviceId = device.awaitDeviceId(),
        packageName = context.packageName,
        appVersion = device.appVersion,
        appVersionCode = device.appVersionCode,
        hotplugVersion = hotplugVersion,
        resourceKey = resourceKey,
    )
}

/** 文件内容的 MD5，小写十六进制。 */
fun md5(path: SystemPath): String {
    // Reads the whole file into memory before hashing, so memory use grows with the file size.
    val bytes = path.source().buffered().use { it.readByteArray() }
    // Each byte becomes two lowercase hex digits, for example byte -1 gives "ff", so the result is
    // always 32 characters.
    return MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
}
