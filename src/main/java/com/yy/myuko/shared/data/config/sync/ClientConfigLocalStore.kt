/*
 * Local side of config sync; the engine activates an owner before each update round.
 */
package com.yy.myuko.shared.data.config.sync

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError

interface ClientConfigLocalStore {
    suspend fun activateOwner(ownerKey: String): Either<DomainError, Unit>

    /**
     * decide sees the current snapshot, and the store applies the decision it returns.
     */
    suspend fun update(
        decide: suspend (LocalConfigSnapshot) -> LocalWriteDecision,
    ): Either<DomainError, Unit>
}
