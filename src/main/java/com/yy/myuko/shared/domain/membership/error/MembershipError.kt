/*
 * Errors from membership operations, each with a message: a fixed catalog-unavailable case or a
 * wrapped GenericError.
 */
package com.yy.myuko.shared.domain.membership.error

import com.yy.myuko.business.base.error.GenericError

sealed interface MembershipError {
    val message: String
    data object CatalogUnavailable : MembershipError {
        override val message = "membership catalog unavailable"
    }
    data class Generic(val error: GenericError) : MembershipError {
        /**
         * Read from the wrapped error once, when the instance is built.
         */
        override val message = error.message
    }
}
