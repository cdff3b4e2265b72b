/*
 * Notice-list error hierarchy whose one subtype carries a GenericError's message.
 */
package com.yy.myuko.shared.domain.notice.error

import com.yy.myuko.business.base.error.GenericError

sealed class NoticeListError(private val message: String) {
    data class Generic(private val error: GenericError) : NoticeListError(error.message)
}
