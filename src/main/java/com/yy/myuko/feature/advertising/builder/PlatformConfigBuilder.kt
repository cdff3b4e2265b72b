/*
 * Gathers user age, adult flag, personalization, age restriction and GDPR consent in mutable
 * properties, plus privacy answers set through a nested builder, and turns them into an immutable
 * PlatformConfig on build. privacyConfig may be called more than once; each block edits the same
 * nested builder, so later blocks add to earlier ones.
 */
package com.yy.myuko.feature.advertising.builder

import com.yy.myuko.feature.advertising.config.PlatformConfig
import com.yy.myuko.feature.advertising.status.ConsentStatus
import com.yy.myuko.feature.advertising.status.UserAgeStatus

/** Builds the [PlatformConfig] an [com.yy.myuko.feature.advertising.AdPlatform] starts the SDK with. */
class PlatformConfigBuilder {
    /**
     * Defaults: age 0, adult, personalized ads on, age restriction and consent unknown.
     */
    var userAge: Int = 0
    var isAdult: Boolean = true
    var personalizedAdvertisingEnabled: Boolean = true
    var isAgeRestrictedUser: UserAgeStatus = UserAgeStatus.WindAgeRestrictedStatusUnknown
    var userGDPRConsentStatus: ConsentStatus = ConsentStatus.Unknown

    private val privacyConfigBuilder = PrivacyConfigBuilder()

    fun privacyConfig(block: PrivacyConfigBuilder.() -> Unit) {
        privacyConfigBuilder.block()
    }

    fun build(): PlatformConfig = PlatformConfig(
        userAge = userAge,
        isAdult = isAdult,
        isPersonalizedAdvertisingOn = personalizedAdvertisingEnabled,
        isAgeRestrictedUser = isAgeRestrictedUser,
        userGDPRConsentStatus = userGDPRConsentStatus,
        privacyConfig = privacyConfigBuilder.build(),
    )
}
