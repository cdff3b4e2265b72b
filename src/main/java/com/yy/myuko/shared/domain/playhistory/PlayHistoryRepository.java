package com.yy.myuko.shared.domain.playhistory;

import arrow.core.Either;

import com.yy.myuko.business.base.error.DomainError;
import com.yy.myuko.shared.domain.playhistory.error.PlayHistoryError;
import com.yy.myuko.shared.domain.playhistory.model.ContinueWatchingItem;
import com.yy.myuko.shared.domain.playhistory.model.PlayHistory;
import com.yy.myuko.shared.domain.playhistory.model.PlayHistoryResult;
import com.yy.myuko.shared.domain.playhistory.model.SavePlayHistoryInput;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Play history store. Each Object method is a Kotlin suspend function whose result is an Either of
 * PlayHistoryError or the value.
 */
public interface PlayHistoryRepository {
    Object fetchFromCloud(int page,
            int pageSize,
            Continuation<? super Either<? extends PlayHistoryError, PlayHistoryResult>> continuation);

    Object deleteSelectedHistories(Set<String> videoIds,
            Continuation<? super Either<? extends PlayHistoryError, Unit>> continuation);

    Object cleanOldHistory(Continuation<? super Either<? extends PlayHistoryError, Unit>> continuation);

    /**
     * Observed as a plain Flow without an Either, so failures are not surfaced as values here.
     */
    Flow<List<PlayHistory>> getRecentVideoHistory();

    Object getHistoryByVideo(String videoId,
            Continuation<? super Either<? extends PlayHistoryError, PlayHistory>> continuation);

    /**
     * Matches on video, episode and player id together; getHistoryByVideo takes the video id
     * alone.
     */
    Object getHistoryByEpisode(String videoId,
            String episodeId,
            String playerId,
            Continuation<? super Either<? extends PlayHistoryError, PlayHistory>> continuation);

    /**
     * Streams the tombstone id set, failing with DomainError rather than the PlayHistoryError the
     * one-shot getter below uses.
     */
    Flow<Either<DomainError, Set<String>>> observeCurrentUserDeleteTombstoneVideoIds();

    Object getCurrentUserDeleteTombstoneVideoIds(Continuation<? super Either<? extends PlayHistoryError, ? extends Set<String>>> continuation);

    Object getAllReferencedVideoIds(Continuation<? super Either<? extends PlayHistoryError, ? extends Set<String>>> continuation);

    Object getLocalVideoHistories(Continuation<? super Either<? extends PlayHistoryError, ? extends List<PlayHistory>>> continuation);

    Object saveHistory(SavePlayHistoryInput savePlayHistoryInput,
            Continuation<? super Either<? extends PlayHistoryError, Unit>> continuation);

    Object getContinueWatchingItem(Continuation<? super Either<? extends PlayHistoryError, ContinueWatchingItem>> continuation);
}
