package com.yy.myuko.shared.domain.download;

import arrow.core.Either;

import com.yy.myuko.business.base.error.DomainError;
import com.yy.myuko.shared.domain.download.model.BatchDownloadCredential;
import com.yy.myuko.shared.domain.download.model.BatchOrder;
import com.yy.myuko.shared.domain.playback.model.VideoQuality;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Credentials are always addressed by batchId and episodeNo together, never by batch alone.
 */
public interface BatchDownloadRepository {

    /**
     * The price is a long in cents, paired with a currency string. Episodes are given as numbers,
     * not ids.
     */
    Object createBatchOrder(String workId, long expectedPriceCents, String currency, VideoQuality videoQuality, List<Integer> resolutions, List<Integer> selectedEpisodeNos, Continuation<? super Either<? extends DomainError, BatchOrder>> continuation);

    Object claimCredential(String batchId, int episodeNo, Continuation<? super Either<? extends DomainError, BatchDownloadCredential>> continuation);

    /**
     * Renew and release take the same key as claim, so they act on one episode's credential.
     */
    Object renewCredential(String batchId, int episodeNo, Continuation<? super Either<? extends DomainError, BatchDownloadCredential>> continuation);

    Object releaseCredential(String batchId, int episodeNo, Continuation<? super Either<? extends DomainError, Unit>> continuation);
}
