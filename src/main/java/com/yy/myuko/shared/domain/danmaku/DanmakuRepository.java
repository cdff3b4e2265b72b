package com.yy.myuko.shared.domain.danmaku;

import arrow.core.Either;

import com.yy.myuko.shared.domain.danmaku.error.DanmakuError;
import com.yy.myuko.shared.domain.danmaku.model.Danmaku;
import com.yy.myuko.shared.domain.danmaku.model.DanmakuConfig;
import com.yy.myuko.shared.domain.danmaku.model.DanmakuConfigMutation;
import com.yy.myuko.shared.domain.danmaku.model.SendDanmakuInput;
import com.yy.myuko.shared.domain.episode.model.EpisodeKey;
import com.yy.myuko.shared.domain.report.ContentReportResult;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Each method returning Object is a Kotlin suspend function. Failures arrive as the Left of an
 * Either instead of being thrown. The config is the exception: it is exposed as a Flow to observe.
 */
public interface DanmakuRepository {

    /**
     * Quality and offset are boxed Longs, so callers may pass null.
     */
    Object getDanmakuList(EpisodeKey episodeKey, Long quality, Long offset, Continuation<? super Either<? extends DanmakuError, ? extends List<Danmaku>>> continuation);

    Object sendDanmaku(SendDanmakuInput input, Continuation<? super Either<? extends DanmakuError, String>> continuation);

    Object deleteDanmaku(String danmakuId, Continuation<? super Either<? extends DanmakuError, Unit>> continuation);

    Object reportDanmaku(String danmakuId, String reasonType, String description, boolean notifyAuthor, Continuation<? super Either<? extends DanmakuError, ContentReportResult>> continuation);

    /**
     * This returns a Flow rather than suspending, so collectors see each config change, not just
     * one snapshot.
     */
    Flow<DanmakuConfig> getDanmakuConfig();

    Object updateDanmakuConfig(DanmakuConfigMutation danmakuConfigMutation, Continuation<? super Either<? extends DanmakuError, Unit>> continuation);

    Object syncDanmakuConfig(Continuation<? super Either<? extends DanmakuError, Unit>> continuation);

    Object cacheForOfflinePlayback(EpisodeKey episodeKey, Continuation<? super Either<? extends DanmakuError, Unit>> continuation);

    Object removeCachedDanmakuByAuthor(String workId, String authorNickname, Continuation<? super Either<? extends DanmakuError, Unit>> continuation);
}
