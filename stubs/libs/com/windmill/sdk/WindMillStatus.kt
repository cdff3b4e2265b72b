// Stand-in for the WindMill ad SDK's consent and age-restriction values (com.windmill.sdk), which no
// registry serves here. Written from the project's callers: WindMillAd.userGDPRConsentStatus and
// WindMillAd.isAgeRestrictedUser are set from the app's ConsentStatus and UserAgeStatus, whose
// entries these mirror.
package com.windmill.sdk

/** The user's consent to personalised ads. */
enum class WindMillConsentStatus {
    UNKNOWN,
    ACCEPT,
    DENIED,
}

/** Whether the app treats the user as age-restricted. */
enum class WindMillUserAgeStatus {
    WindAgeRestrictedStatusUnknown,
    WindAgeRestrictedStatusYES,
    WindAgeRestrictedStatusNO,
}
