/*
 * Declares the suspend calls for resolving playback of one episode of a video source: listing
 * qualities, signing, exchanging and reading a source's server playlist addresses. sign and
 * exchange share the video, source, episode, quality, token and timestamp arguments. sign adds a
 * nonce and yields raw JSON, while exchange takes a signature and a refresh flag.
 */
package com.yy.myuko.shared.domain.playback;

import arrow.core.Either;

import com.yy.myuko.shared.domain.playback.error.PlaybackError;
import com.yy.myuko.shared.domain.playback.model.ExchangeResult;
import com.yy.myuko.shared.domain.playback.model.PlaybackPlaylistAddresses;
import com.yy.myuko.shared.domain.playback.model.QualityListResult;

import kotlin.coroutines.Continuation;

import kotlinx.serialization.json.JsonElement;

public interface PlaybackResolveRepository {
   Object exchange(String videoId, String sourceKey, int episodeNum, String quality, String token, String timestamp, String signature, boolean refresh, Continuation<? super Either<? extends PlaybackError, ? extends ExchangeResult>> continuation);

   Object getQualities(String videoId, String sourceKey, int episodeNum, Continuation<? super Either<? extends PlaybackError, QualityListResult>> continuation);

   /**
    * Unlike the other calls, this one completes with a bare PlaybackPlaylistAddresses rather than
    * an Either, so it carries no typed PlaybackError.
    */
   Object readServerPlaylistAddresses(String sourceKey, Continuation<? super PlaybackPlaylistAddresses> continuation);

   Object sign(String videoId, String sourceKey, int episodeNum, String quality, String token, String timestamp, String nonce, Continuation<? super Either<? extends PlaybackError, ? extends JsonElement>> continuation);
}
