package com.yy.myuko.shared.domain.ad

import com.yy.myuko.business.base.error.DomainError

/** Normalized ad failure values before they are rendered by a view. */
sealed interface AdError {
  // Identifiers of the ad session carried by the failure; null unless a
  // subtype overrides them with its own values.
  val adSignature: String?
  get() = null
  val adToken: String?
  get() = null

  /**
   * The data objects carry no session, so both identifiers stay null.
   */
  data object NotEnabled : AdError

  data object InitNotReady : AdError

  data object QuotaExhausted : AdError

  data object AnotherAdActive : AdError

  data object Timeout : AdError

  data class NoFill(
    override val adToken: String?,
    override val adSignature: String?,
  ) : AdError

  /**
   * message is private and userMessage ignores it, so views never show it.
   */
  data class LoadFailed(
    private val message: String,
    override val adToken: String?,
    override val adSignature: String?,
  ) : AdError

  data class PlayFailed(
    private val message: String,
    override val adToken: String?,
    override val adSignature: String?,
  ) : AdError

  /**
   * Only the cause is kept; adToken and adSignature stay null here.
   */
  data class NetworkError(
    private val cause: DomainError,
  ) : AdError

  data class UserClosed(
    override val adToken: String?,
    override val adSignature: String?,
  ) : AdError

  /** Human-readable message for toasts / inline labels. */
  fun userMessage(): String =
    when (this) {
      // The when has no else branch, so a new subtype must add its message here to compile.
      NotEnabled -> "当前未开放"
      InitNotReady -> "广告未就绪"
      QuotaExhausted -> "今日次数已用完"
      AnotherAdActive -> "其他广告进行中"
      Timeout -> "广告超时"
      is NoFill -> "暂无广告"
      is LoadFailed -> "加载失败"
      is PlayFailed -> "播放异常"
      is NetworkError -> "网络异常"
      is UserClosed -> "提前关闭"
    }
}
