@file:JvmName("MembershipErrorKt")

package com.yy.myuko.shared.domain.membership.error

import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.business.base.error.toGenericError

// Serialization failures mean the catalog could not be read; everything else is passed on as a generic error.
fun DomainError.toMembershipError(): MembershipError = when (this) {
    // The else branch keeps this mapping total, so any other DomainError, including new ones,
    // becomes Generic.
    DomainError.Serialization -> MembershipError.CatalogUnavailable
    else -> MembershipError.Generic(toGenericError())
}
