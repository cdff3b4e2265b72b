/*
 * Checks that AuthSettings and BlockedAuthorSettingsStore keep their data in SharedPreferences, by
 * writing through one instance and reading through a new one over the same factory.
 */
package com.yy.myuko.shared.data.auth.local

import com.russhwolf.settings.SharedPreferencesSettings
import com.yy.myuko.shared.data.report.local.BlockedAuthorSettingsStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AuthSettingsTest {
    /**
     * Both stores write through this factory, so a second instance sees what the first one wrote.
     */
    private val factory = SharedPreferencesSettings.Factory(RuntimeEnvironment.getApplication())

    @Test
    fun sessionSurvivesANewInstanceAndLogoutForgetsTheLegacyToken() {
        // The legacy token is seeded directly in the "auth" store before any AuthSettings exists.
        factory.create("auth").putString("legacyToken", "old")
        AuthSettings(factory).apply {
            saveTokens(accessToken = "a", refreshToken = "r", expireTime = 1, refreshExpireTime = 2)
            saveUserId("42")
        }

        val reopened = AuthSettings(factory)
        assertEquals("a", reopened.readAccessToken())
        assertEquals("r", reopened.readRefreshToken())
        assertEquals("42", reopened.readUserId())

        // Rolling back a half-made session keeps the legacy token for a later exchange.
        reopened.clearNewAuthSession()
        assertNull(reopened.readAccessToken())
        assertEquals("old", reopened.readLegacyToken())

        // A token other than the stored one is not cleared; logging out clears everything.
        reopened.clearLegacyToken("other")
        assertEquals("old", reopened.readLegacyToken())
        reopened.clearToken()
        assertNull(reopened.readLegacyToken())
    }

    @Test
    fun blockedAuthorsArePerAccountAndSurviveANewInstance() {
        // A duplicate and a blank author are recorded as well. The snapshot below holds a single
        // entry, so duplicates collapse and the blank id is not kept.
        BlockedAuthorSettingsStore(factory).apply {
            record("u1", "author")
            record("u1", "author")
            record("u1", " ")
        }

        val reopened = BlockedAuthorSettingsStore(factory)
        assertEquals(setOf("author"), reopened.snapshot("u1"))
        assertEquals(emptySet<String>(), reopened.snapshot("u2"))
        // filter drops the items whose author, as the lambda gives it, is blocked for that
        // account. Item 1 maps to the blocked author, so only 2 remains.
        assertEquals(listOf(2), reopened.filter("u1", listOf(1, 2)) { if (it == 1) "author" else "other" })
    }
}
