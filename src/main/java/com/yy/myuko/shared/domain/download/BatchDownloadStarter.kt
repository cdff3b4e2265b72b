/*
 * Starting a batch download returns either a DownloadError or a receipt at once, while the later
 * outcome arrives on the submissions flow. An extension derives the owner key from the login
 * state.
 */
package com.yy.myuko.shared.domain.download

import arrow.core.Either
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.download.error.DownloadError
import com.yy.myuko.shared.domain.download.model.BatchDownloadRequest
import com.yy.myuko.shared.domain.download.model.BatchDownloadStartReceipt
import kotlinx.coroutines.flow.Flow

/**
 * Submissions are observed as a Flow. Each one is later acknowledged with its token and ownerKey.
 */
interface BatchDownloadStarter {
    val submissions: Flow<BatchDownloadSubmission>

    suspend fun start(
        batchDownloadRequest: BatchDownloadRequest,
    ): Either<DownloadError, BatchDownloadStartReceipt>

    suspend fun acknowledgeSubmission(submissionToken: String, ownerKey: String)
}

/**
 * Only LoggedIn with a non-blank userId yields a key, e.g. "42" gives "logged-in:42". Other states
 * give null.
 */
fun LoginState.downloadOwnerKeyOrNull(): String? = when (this) {
    is LoginState.LoggedIn -> userId?.takeIf { it.isNotBlank() }?.let { "logged-in:$it" }
    LoginState.LoggedOut,
    LoginState.Unknown,
    -> null
}
