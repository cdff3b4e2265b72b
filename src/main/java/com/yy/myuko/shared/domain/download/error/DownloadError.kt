package com.yy.myuko.shared.domain.download.error

import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.business.base.error.GenericError
import com.yy.myuko.business.base.error.toGenericError
import com.yy.myuko.shared.domain.video.error.VideoError

/**
 * 下载功能的错误：配额、会员、批次与凭证、存储空间、启动失败，以及包装的通用错误。
 * [message] 为面向用户的文案。
 */
sealed interface DownloadError {
    val message: String

    data object VipRequired : DownloadError {
        override val message: String = "该内容需开通会员后下载"
    }

    data object UserNotLoggedIn : DownloadError {
        override val message: String = "登录后即可下载"
    }

    data object QuotaExhausted : DownloadError {
        override val message: String = "今日下载次数已用完"
    }

    data object SourceUnavailable : DownloadError {
        override val message: String = "当前播放源暂不支持下载"
    }

    /**
     * BatchDownloadCoordinator also raises this itself, when a session's expiry time has passed
     * before a task claims its credential.
     */
    data object BatchExpired : DownloadError {
        override val message: String = "下载批次已过期，请重新选择"
    }

    /**
     * BatchDownloadCoordinator treats this error alone as the signal to fall back to starting
     * episodes one by one.
     */
    data object BatchUnavailable : DownloadError {
        override val message: String = "批量下载暂不可用"
    }

    data object BatchNotFound : DownloadError {
        override val message: String = "下载批次不存在"
    }

    data object DuplicateSubmit : DownloadError {
        override val message: String = "下载请求处理中，请稍候"
    }

    /**
     * No fixed text: the message is the reason string exactly as the network layer gave it.
     */
    data class NetworkFailed(val reason: String) : DownloadError {
        override val message: String get() = reason
    }

    /** Byte counts: [required] for the download, [available] on the device. */
    data class StorageInsufficient(val required: Long, val available: Long) : DownloadError {
        /**
         * The fixed message leaves out the byte counts; callers that want to show them read
         * required and available.
         */
        override val message: String = "存储空间不足"
    }

    data object RetryFailed : DownloadError {
        override val message: String = "重试失败，请稍后再试"
    }

    data class StartDownloadFailed(val reason: String) : DownloadError {
        override val message: String get() = reason
    }

    /**
     * BatchDownloadCoordinator retries this error, like NetworkFailed and CredentialInvalid,
     * instead of failing the task.
     */
    data object ConcurrencyExceeded : DownloadError {
        override val message: String = "同时下载的剧集过多，请稍后再试"
    }

    /**
     * Also produced by BatchDownloadCoordinator when a part's failure message is recognised as an
     * expired credential; such tasks are retried.
     */
    data object CredentialInvalid : DownloadError {
        override val message: String = "下载凭证已失效"
    }

    data class Generic(val error: GenericError) : DownloadError {
        override val message: String get() = error.message
    }

    /** Business codes of the download API's error envelopes. */
    companion object {
        const val CODE_VIP_REQUIRED = 4032
        const val CODE_CREDENTIAL_INVALID = 4033
        const val CODE_BATCH_NOT_FOUND = 4040
        const val CODE_SOURCE_UNAVAILABLE = 4041
        const val CODE_DUPLICATE_SUBMIT = 4090
        const val CODE_BATCH_EXPIRED = 4100
        const val CODE_BATCH_UNAVAILABLE = 4101
        const val CODE_QUOTA_EXHAUSTED = 4290
        const val CODE_CONCURRENCY_EXCEEDED = 4291
    }
}

/**
 * DomainError → DownloadError：下载接口的业务码映射到具体错误，401 视为未登录，
 * 其余网络错误为 [DownloadError.NetworkFailed]，其它按通用错误包装。
 */
fun DomainError.toDownloadError(): DownloadError = when (this) {
    is DomainError.Network.Http -> when (code) {
        DownloadError.CODE_VIP_REQUIRED -> DownloadError.VipRequired
        DownloadError.CODE_CREDENTIAL_INVALID -> DownloadError.CredentialInvalid
        DownloadError.CODE_BATCH_NOT_FOUND -> DownloadError.BatchNotFound
        DownloadError.CODE_SOURCE_UNAVAILABLE -> DownloadError.SourceUnavailable
        DownloadError.CODE_DUPLICATE_SUBMIT -> DownloadError.DuplicateSubmit
        DownloadError.CODE_BATCH_EXPIRED -> DownloadError.BatchExpired
        DownloadError.CODE_BATCH_UNAVAILABLE -> DownloadError.BatchUnavailable
        DownloadError.CODE_QUOTA_EXHAUSTED -> DownloadError.QuotaExhausted
        DownloadError.CODE_CONCURRENCY_EXCEEDED -> DownloadError.ConcurrencyExceeded
        // Plain HTTP 401 is checked after the business codes. For example, code 4290 gives
        // QuotaExhausted, 401 gives UserNotLoggedIn, and 500 gives Generic.
        401 -> DownloadError.UserNotLoggedIn
        else -> DownloadError.Generic(toGenericError())
    }
    // Placed ahead of the broader is DomainError.Network branch, because when takes the first
    // match.
    DomainError.Network.Unauthorized -> DownloadError.UserNotLoggedIn
    is DomainError.Network -> DownloadError.NetworkFailed(message)
    else -> DownloadError.Generic(toGenericError())
}

/** 拉取影片详情失败时的下载错误。 */
fun toDownloadError(error: VideoError): DownloadError = when (error) {
    is VideoError.Generic -> DownloadError.Generic(error.error)
    is VideoError.VipOnly -> DownloadError.VipRequired
    else -> DownloadError.StartDownloadFailed(error.message)
}
