/*
 * Maps a DomainError to a BubbleSkinError: Serialization becomes CatalogUnavailable, and every
 * other case is wrapped as Generic through toGenericError.
 */
@file:JvmName("BubbleSkinErrorKt")

package com.yy.myuko.shared.domain.bubbleskin.error

import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.business.base.error.toGenericError

fun DomainError.toBubbleSkinError(): BubbleSkinError =
    when (this) {
        DomainError.Serialization -> BubbleSkinError.CatalogUnavailable
        else -> BubbleSkinError.Generic(toGenericError())
    }
