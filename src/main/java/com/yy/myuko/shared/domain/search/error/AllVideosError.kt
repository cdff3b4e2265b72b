/*
 * Sealed error whose only case, Generic, wraps a GenericError and hands its message to the base.
 */
package com.yy.myuko.shared.domain.search.error

import com.yy.myuko.business.base.error.GenericError

sealed class AllVideosError(private val message: String) {
    data class Generic(val error: GenericError) : AllVideosError(error.message)
}
