/*
 * Fetches transport config data; on Left the updater resets to HTTP only.
 */
package com.yy.myuko.shared.data.network.zhuque

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError

interface ZhuqueTransportConfigSource {
    suspend fun fetch(): Either<DomainError, ZhuqueTransportConfigApiData>
}
