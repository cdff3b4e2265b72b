package com.yy.myuko.shared.data.core

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError

/**
 * Mixed into DAOs and local stores: [safeDbCall] runs a read or write and turns a failure into
 * [DomainError.Persistence]. Cancellation and other fatal throwables still propagate.
 */
interface BaseDao {
    suspend fun <T> safeDbCall(block: suspend () -> T): Either<DomainError, T> =
        Either.catch { block() }.mapLeft { DomainError.Persistence(it) }
}
