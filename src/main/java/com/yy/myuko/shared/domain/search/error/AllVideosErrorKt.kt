/*
 * Maps any DomainError to AllVideosError by converting it with toGenericError and wrapping the
 * result in Generic.
 */
@file:JvmName("AllVideosErrorKt")

package com.yy.myuko.shared.domain.search.error

import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.business.base.error.toGenericError

fun DomainError.toAllVideosError(): AllVideosError = AllVideosError.Generic(toGenericError())
