/*
 * Maps a DomainError to NoticeListError.Generic by way of its generic-error form.
 */
@file:JvmName("NoticeListErrorKt")

package com.yy.myuko.shared.domain.notice.error

import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.business.base.error.toGenericError

fun DomainError.toNoticeListError(): NoticeListError = NoticeListError.Generic(toGenericError())
