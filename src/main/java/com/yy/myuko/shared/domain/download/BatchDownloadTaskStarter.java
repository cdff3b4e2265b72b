package com.yy.myuko.shared.domain.download;

import arrow.core.Either;

import com.yy.myuko.shared.domain.download.error.DownloadError;
import com.yy.myuko.shared.domain.download.model.BatchDownloadCredential;
import com.yy.myuko.shared.domain.download.model.BatchDownloadLocalState;
import com.yy.myuko.shared.domain.download.model.BatchDownloadRequest;

import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Tasks are addressed by a long taskId. start and enqueueWaiting both return a Long on success.
 */
public interface BatchDownloadTaskStarter {

    Flow<BatchDownloadLocalState> observe(long taskId);

    Object currentState(long taskId, Continuation<? super BatchDownloadLocalState> continuation);

    Object pause(long taskId, Continuation<? super Unit> continuation);

    /**
     * Unlike start, this takes no credential and returns no Long on success.
     */
    Object startLegacy(BatchDownloadRequest batchDownloadRequest, int episodeNo, Continuation<? super Either<? extends DownloadError, Unit>> continuation);

    Object start(BatchDownloadRequest batchDownloadRequest, int episodeNo, BatchDownloadCredential batchDownloadCredential, Continuation<? super Either<? extends DownloadError, Long>> continuation);

    /**
     * Needs no credential, unlike start, yet still returns a Long.
     */
    Object enqueueWaiting(BatchDownloadRequest batchDownloadRequest, int episodeNo, Continuation<? super Either<? extends DownloadError, Long>> continuation);

    /**
     * Supplies a new credential to an existing task, addressed by taskId.
     */
    Object refresh(long taskId, BatchDownloadCredential batchDownloadCredential, Continuation<? super Either<? extends DownloadError, Unit>> continuation);

    /**
     * pause and terminate report no errors. Only terminate records a reason.
     */
    Object terminate(long taskId, String reason, Continuation<? super Unit> continuation);

    /**
     * Returns a Set, so each episode number appears at most once.
     */
    Object existingEpisodes(BatchDownloadRequest batchDownloadRequest, Continuation<? super Set<Integer>> continuation);
}
