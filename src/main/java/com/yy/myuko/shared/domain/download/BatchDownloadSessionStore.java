package com.yy.myuko.shared.domain.download;

import com.yy.myuko.shared.domain.download.model.BatchDownloadSession;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Submissions are keyed by token plus batchId. Sessions are keyed by batchId alone.
 */
public interface BatchDownloadSessionStore {

    List<BatchDownloadSession> sessions();

    List<BatchDownloadSubmissionRecord> pendingSubmissions();

    void saveSubmission(BatchDownloadSubmissionRecord record);

    void removeSubmission(String submissionToken, String batchId);

    void save(BatchDownloadSession session);

    /**
     * The updater maps the stored session to its replacement, and the result is returned to the
     * caller.
     */
    BatchDownloadSession update(String batchId, Function1<? super BatchDownloadSession, BatchDownloadSession> updater);

    void remove(String batchId);
}
