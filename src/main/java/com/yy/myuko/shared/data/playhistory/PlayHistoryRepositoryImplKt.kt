/*
 * Converts a flow of tombstone lists into a flow of distinct video-id sets, turning failures into
 * a persistence error value.
 */
package com.yy.myuko.shared.data.playhistory

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.playhistory.model.PlayHistoryTombstoneEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Duplicate ids collapse into one; after an upstream exception, the single Left is emitted and the
 * flow then completes.
 */
fun Flow<List<PlayHistoryTombstoneEntity>>.toDeleteTombstoneVideoIds(): Flow<Either<DomainError, Set<String>>> =
    map<List<PlayHistoryTombstoneEntity>, Either<DomainError, Set<String>>> { tombstones ->
        tombstones
            .map { entity -> entity.videoId.toString() }
            .toSet()
            .right()
    }.catch { error ->
        emit(DomainError.Persistence(error).left())
    }
