package com.yy.myuko.shared.domain.download;

import arrow.core.Either;

import com.yy.myuko.shared.domain.download.error.DownloadError;
import com.yy.myuko.shared.domain.download.model.BatchDownloadRequest;
import com.yy.myuko.shared.domain.download.model.BatchDownloadStartReceipt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Submissions are observed as a Flow. Each one is later acknowledged with its token and batchId.
 */
public interface BatchDownloadStarter {

    Flow<BatchDownloadSubmission> getSubmissions();

    Object start(BatchDownloadRequest batchDownloadRequest, Continuation<? super Either<? extends DownloadError, BatchDownloadStartReceipt>> continuation);

    /**
     * Acknowledging has no error channel. It suspends until done and returns Unit.
     */
    Object acknowledgeSubmission(String submissionToken, String batchId, Continuation<? super Unit> continuation);
}
