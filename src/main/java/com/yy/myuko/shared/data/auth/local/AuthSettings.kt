package com.yy.myuko.shared.data.auth.local

import com.russhwolf.settings.Settings

/**
 * The login session in the key-value store named "auth": access and refresh tokens with their
 * expiry times, the user id, and the token an older app version left behind for exchange.
 * Callers serialise access through AuthSessionManager.
 */
class AuthSettings(factory: Settings.Factory) {

    private val settings: Settings = factory.create(SETTINGS_NAME)

    fun readAccessToken(): String? = settings.getStringOrNull(KEY_ACCESS_TOKEN)

    fun saveAccessToken(accessToken: String) {
        settings.putString(KEY_ACCESS_TOKEN, accessToken)
    }

    fun readRefreshToken(): String? = settings.getStringOrNull(KEY_REFRESH_TOKEN)

    fun saveRefreshToken(refreshToken: String) {
        settings.putString(KEY_REFRESH_TOKEN, refreshToken)
    }

    fun saveExpireTime(expireTime: Long) {
        settings.putLong(KEY_EXPIRE_TIME, expireTime)
    }

    fun saveRefreshExpireTime(refreshExpireTime: Long) {
        settings.putLong(KEY_REFRESH_EXPIRE_TIME, refreshExpireTime)
    }

    /**
     * Both tokens and both expiry times of a new or refreshed session.
     */
    fun saveTokens(
        accessToken: String,
        refreshToken: String,
        expireTime: Long,
        refreshExpireTime: Long,
    ) {
        saveAccessToken(accessToken)
        saveRefreshToken(refreshToken)
        saveExpireTime(expireTime)
        saveRefreshExpireTime(refreshExpireTime)
    }

    fun readUserId(): String? = settings.getStringOrNull(KEY_USER_ID)

    fun saveUserId(userId: String) {
        settings.putString(KEY_USER_ID, userId)
    }

    fun readLegacyToken(): String? = settings.getStringOrNull(KEY_LEGACY_TOKEN)

    /**
     * Removes the legacy token; with [expectedLegacyToken] only while that token is still the
     * stored one.
     */
    fun clearLegacyToken(expectedLegacyToken: String? = null) {
        if (expectedLegacyToken == null || readLegacyToken() == expectedLegacyToken) {
            settings.remove(KEY_LEGACY_TOKEN)
        }
    }

    /**
     * Logs out: the session and any legacy token are gone, so nothing signs the user in again on
     * the next start.
     */
    fun clearToken() {
        clearNewAuthSession()
        clearLegacyToken()
    }

    /**
     * Removes the session keys only, keeping a legacy token whose exchange has not finished.
     */
    fun clearNewAuthSession() {
        settings.remove(KEY_ACCESS_TOKEN)
        settings.remove(KEY_REFRESH_TOKEN)
        settings.remove(KEY_EXPIRE_TIME)
        settings.remove(KEY_REFRESH_EXPIRE_TIME)
        settings.remove(KEY_USER_ID)
    }

    private companion object {
        const val SETTINGS_NAME = "auth"
        const val KEY_ACCESS_TOKEN = "accessToken"
        const val KEY_REFRESH_TOKEN = "refreshToken"
        const val KEY_EXPIRE_TIME = "expireTime"
        const val KEY_REFRESH_EXPIRE_TIME = "refreshExpireTime"
        const val KEY_USER_ID = "userId"
        const val KEY_LEGACY_TOKEN = "legacyToken"
    }
}
