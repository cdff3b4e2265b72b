/*
 * Current membership state: none, active at a level with an optional expiry, or expired at a level
 * with a set expiry.
 */
package com.yy.myuko.shared.domain.membership.model

import kotlin.time.Instant

sealed interface CurrentMembership {
    data object None : CurrentMembership
    data class Active(val level: MembershipLevel, val expireTime: Instant?) : CurrentMembership
    data class Expired(val level: MembershipLevel, val expireTime: Instant) : CurrentMembership
}
