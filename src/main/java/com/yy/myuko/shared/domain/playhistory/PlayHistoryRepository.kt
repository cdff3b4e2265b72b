/*
 * Contract for play history, both cloud and local: cloud pages by offset and limit, per-video and
 * per-episode lookups, deletion and cleanup, tombstones of videos the current user deleted,
 * saving, and the continue-watching card. Every call reports failure as a Left PlayHistoryError,
 * except observeCurrentUserDeleteTombstoneVideoIds, which emits DomainError.
 */
package com.yy.myuko.shared.domain.playhistory

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.playhistory.error.PlayHistoryError
import com.yy.myuko.shared.domain.playhistory.model.ContinueWatchingItem
import com.yy.myuko.shared.domain.playhistory.model.PlayHistory
import com.yy.myuko.shared.domain.playhistory.model.PlayHistoryResult
import com.yy.myuko.shared.domain.playhistory.model.SavePlayHistoryInput
import kotlinx.coroutines.flow.Flow

interface PlayHistoryRepository {
    suspend fun fetchFromCloud(offset: Int, limit: Int): Either<PlayHistoryError, PlayHistoryResult>

    suspend fun deleteSelectedHistories(videoIds: Set<String>): Either<PlayHistoryError, Unit>

    suspend fun cleanOldHistory(): Either<PlayHistoryError, Unit>

    fun getRecentVideoHistory(): Flow<List<PlayHistory>>

    /**
     * A Right holding null means no record was found, which is distinct from a Left failure.
     */
    suspend fun getHistoryByVideo(videoId: String): Either<PlayHistoryError, PlayHistory?>

    /**
     * The lookup is narrowed to one episode on one player, where getHistoryByVideo looks up the
     * whole video.
     */
    suspend fun getHistoryByEpisode(
        videoId: String,
        playerCode: String,
        episodeName: String,
    ): Either<PlayHistoryError, PlayHistory?>

    /**
     * The errors here are DomainError, not PlayHistoryError; DomainError.toPlayHistoryError
     * converts them, turning Unauthorized into UserNotLoggedIn.
     */
    fun observeCurrentUserDeleteTombstoneVideoIds(): Flow<Either<DomainError, Set<String>>>

    suspend fun getCurrentUserDeleteTombstoneVideoIds(): Either<PlayHistoryError, Set<String>>

    suspend fun getAllReferencedVideoIds(): Either<PlayHistoryError, Set<String>>

    suspend fun getLocalVideoHistories(): Either<PlayHistoryError, List<PlayHistory>>

    suspend fun saveHistory(input: SavePlayHistoryInput): Either<PlayHistoryError, Unit>

    suspend fun getContinueWatchingItem(): Either<PlayHistoryError, ContinueWatchingItem?>
}
