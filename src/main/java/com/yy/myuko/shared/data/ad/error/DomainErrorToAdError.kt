/*
 * Maps shared domain errors onto the ad domain's error type.
 */
package com.yy.myuko.shared.data.ad.error

import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.ad.AdError

/**
 * An unauthorized response reads as ads not enabled, and any error other than a timeout is wrapped
 * as NetworkError, which keeps the original.
 */
internal fun DomainError.toAdError(): AdError = when (this) {
    DomainError.Network.Unauthorized -> AdError.NotEnabled
    DomainError.Network.Timeout -> AdError.Timeout
    else -> AdError.NetworkError(this)
}
