package com.yy.myuko.shared.domain.video;

import arrow.core.Either;

import com.yy.myuko.shared.domain.video.error.VideoError;
import com.yy.myuko.shared.domain.video.model.VideoDetailWithPlayers;

import kotlin.coroutines.Continuation;

public interface VideoRepository {
    /**
     * Suspends and yields the video detail together with its players, or a VideoError.
     */
    Object getVideoDetailWithPlayers(String videoIdentity,
            Continuation<? super Either<? extends VideoError, VideoDetailWithPlayers>> continuation);
}
