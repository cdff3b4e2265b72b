/*
 * Declares one suspend lookup that, for a video id and source key, completes with either a
 * PlaybackError or a Pair holding the Player and its list of Episode values.
 */
package com.yy.myuko.shared.domain.playback;

import arrow.core.Either;

import com.yy.myuko.shared.domain.playback.error.PlaybackError;
import com.yy.myuko.shared.domain.playback.model.Episode;
import com.yy.myuko.shared.domain.playback.model.Player;

import java.util.List;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

public interface PlayCatalogRepository {
   Object getPlayerSources(String videoId, String sourceKey, Continuation<? super Either<? extends PlaybackError, ? extends Pair<Player, ? extends List<Episode>>>> continuation);
}
