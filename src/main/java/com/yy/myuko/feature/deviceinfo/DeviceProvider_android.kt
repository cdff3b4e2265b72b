/*
 * Builds the Android DeviceProvider from the application context. Construction starts device-id
 * resolution at once on the IO dispatcher, through the shared resolver, with a
 * SharedPreferences-backed store, an ANDROID_ID-based fingerprint and the wall clock.
 * awaitDeviceId suspends on that result, and deviceId blocks the calling thread until it is ready.
 * Package info is read once, lazily, and feeds the signature hash and the version fields. The
 * other facts are read from Build, Settings, resources and system services on every access. The
 * store keeps the id, its source and its creation time as three keys of one private preferences
 * file.
 */
package com.yy.myuko.feature.deviceinfo

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import java.security.MessageDigest
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

/**
 * The Android [DeviceProvider]: package, build and display facts read from the system, and a
 * device id resolved once in the background and kept in [SharedPreferencesDeviceIdStore].
 */
fun createDeviceProvider(context: Context, hotplugVersion: String): DeviceProvider =
    AndroidDeviceProvider(context.applicationContext, hotplugVersion)

/** Two lowercase hex digits of [byte]. */
fun mapByte(byte: Byte): String = "%02x".format(byte)

private class AndroidDeviceProvider(
    private val context: Context,
    override val hotplugVersion: String,
) : DeviceProvider {

    // Starts eagerly when the provider is built, in a scope of its own, so the id is often ready
    // before anyone asks for it.
    private val resolvedId: Deferred<DeviceIdRecord> =
        CoroutineScope(SupervisorJob() + Dispatchers.IO).async {
            // Every provider instance uses the single resolver held by DeviceIdentifierState. A
            // stored non-blank id is returned without touching OAID, the fingerprint or the clock.
            DeviceIdentifierState.resolver.resolve(
                store = SharedPreferencesDeviceIdStore(context),
                hardwareFingerprint = ::hardwareFingerprint,
                clock = System::currentTimeMillis,
            )
        }

    // If resolution threw, await rethrows that exception to every caller of this method and of
    // deviceId.
    override suspend fun awaitDeviceId(): String = resolvedId.await().deviceId

    /** Waits for the resolution, as [awaitDeviceId] does, when it has not finished yet. */
    override val deviceId: String
        get() = runBlocking { awaitDeviceId() }

    // Computed on first use and then reused by appSignatureSha256, appVersion and appVersionCode.
    // runCatching turns a failed lookup into null, and those fields then fall back to "" or 0.
    @Suppress("DEPRECATION")
    private val packageInfo by lazy {
        runCatching {
            // The flag is chosen by API level so that the signing data read in appSignatureSha256
            // is populated on that level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            } else {
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            }
        }.getOrNull()
    }

    @Suppress("DEPRECATION")
    override val appSignatureSha256: String by lazy {
        val info = packageInfo
        // Only the first signer is hashed. On P and later it comes from signingInfo, before P from
        // the signatures array.
        val signature = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            info?.signingInfo?.apkContentsSigners?.firstOrNull()
        } else {
            info?.signatures?.firstOrNull()
        }
        // The SHA-256 of the certificate bytes, as 64 lowercase hex characters built by mapByte.
        // It is "" when there is no package info or no signature.
        signature?.toByteArray()
            ?.let { MessageDigest.getInstance("SHA-256").digest(it).joinToString("") { b -> mapByte(b) } }
            .orEmpty()
    }

    override val appVersion: String get() = packageInfo?.versionName.orEmpty()

    @Suppress("DEPRECATION")
    override val appVersionCode: Long
        get() = packageInfo?.let {
            // From P on, the long code is used; before P, the int versionCode is widened to a
            // Long.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it.longVersionCode else it.versionCode.toLong()
        } ?: 0L

    override val deviceModel: String get() = Build.MODEL.orEmpty()

    // A non-blank DEVICE_NAME setting wins. Otherwise manufacturer and model are joined with one
    // space, skipping blank parts: "M" and "X1" give "M X1", and a blank manufacturer gives just
    // "X1".
    override val deviceName: String
        get() = Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME)
            ?.takeIf { it.isNotBlank() }
            ?: listOf(Build.MANUFACTURER, Build.MODEL).filter { !it.isNullOrBlank() }.joinToString(" ")

    /** 1 for a phone, 2 for a tablet (smallest width of 600 dp or more). */
    override val deviceType: Int
        get() = if (context.resources.configuration.smallestScreenWidthDp >= 600) 2 else 1

    // A BCP 47 tag of the current default locale, such as "en-US". It is read on every access, so
    // it follows locale changes.
    override val language: String get() = Locale.getDefault().toLanguageTag()

    // Reports the active network only, by the order of the checks below.
    override val networkType: String
        get() {
            // "unknown" is returned when the service itself is unavailable.
            val manager = context.getSystemService(ConnectivityManager::class.java) ?: return "unknown"
            // "none" is returned when there is no active network or the capability query throws.
            val capabilities = runCatching { manager.getNetworkCapabilities(manager.activeNetwork) }.getOrNull()
                ?: return "none"
            return when {
                // Wi-Fi is checked first, so a network that reports both Wi-Fi and cellular
                // transports gives "wifi". Any other transport falls to "unknown".
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
                else -> "unknown"
            }
        }

    override val os: String get() = "Android"

    override val osVersion: String get() = Build.VERSION.RELEASE.orEmpty()

    override val packageName: String get() = context.packageName

    override val platform: String get() = "android"

    // Pixels of the current display metrics. Height and width swap when the orientation changes.
    override val screenHeight: Int get() = context.resources.displayMetrics.heightPixels

    override val screenWidth: Int get() = context.resources.displayMetrics.widthPixels

    // A zone id such as "Asia/Shanghai", not an offset.
    override val timeZone: String get() = TimeZone.getDefault().id

    /** SHA-256 over stable build fields and ANDROID_ID; null when none of them is known. */
    @SuppressLint("HardwareIds")
    private fun hardwareFingerprint(): String? {
        // ANDROID_ID alone decides whether a fingerprint exists. Missing or blank, it yields null,
        // and the resolver then falls back to a random UUID.
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (androidId.isNullOrBlank()) return null
        // Null build fields become empty strings, so the hashed text looks like
        // "id|brand|maker|model|device|hw" with "|" between fields. Changing the order or the
        // fields changes the id for new resolutions.
        val parts = listOf(androidId, Build.BRAND, Build.MANUFACTURER, Build.MODEL, Build.DEVICE, Build.HARDWARE)
        // The result is always 64 lowercase hex characters.
        return MessageDigest.getInstance("SHA-256")
            .digest(parts.joinToString("|") { it.orEmpty() }.encodeToByteArray())
            .joinToString("") { mapByte(it) }
    }
}

/**
 * [DeviceIdStore] in the app's private preferences file `device_id`.
 */
internal class SharedPreferencesDeviceIdStore(context: Context) : DeviceIdStore {

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Any exception, such as a key stored with another type, becomes Failed. The resolver then
     * resolves and writes a new id.
     */
    override fun read(): DeviceIdReadResult = runCatching {
        // Without an id key the result is Missing, whatever the other keys hold.
        val id = prefs.getString(KEY_ID, null) ?: return DeviceIdReadResult.Missing
        // A missing source, or a name that no longer matches an enum entry, reads as RandomUuid. A
        // missing timestamp reads as 0.
        val source = prefs.getString(KEY_SOURCE, null)
            ?.let { name -> DeviceIdSource.entries.firstOrNull { it.name == name } }
            ?: DeviceIdSource.RandomUuid
        DeviceIdReadResult.Found(DeviceIdRecord(id, source, prefs.getLong(KEY_CREATED_AT, 0L)))
    }.getOrElse { DeviceIdReadResult.Failed(it) }

    /**
     * commit writes synchronously, on the IO thread that runs the resolution, and returns whether
     * the write succeeded.
     */
    override fun write(deviceIdRecord: DeviceIdRecord): Boolean = prefs.edit()
        .putString(KEY_ID, deviceIdRecord.deviceId)
        .putString(KEY_SOURCE, deviceIdRecord.source.name)
        .putLong(KEY_CREATED_AT, deviceIdRecord.createdAtMs)
        .commit()

    /** No earlier preference layout is known to this build, so there is nothing to remove. */
    override fun cleanupLegacyPreferences(): LegacyCleanupResult = LegacyCleanupResult.NothingToClean

    private companion object {
        /**
         * Renaming the file or any key makes existing installs read Missing and resolve a new id.
         */
        const val PREFS_NAME = "device_id"
        const val KEY_ID = "deviceId"
        const val KEY_SOURCE = "source"
        const val KEY_CREATED_AT = "createdAt"
    }
}
