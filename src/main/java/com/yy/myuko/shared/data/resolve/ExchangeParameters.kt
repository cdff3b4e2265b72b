package com.yy.myuko.shared.data.resolve

/** 一次兑换请求除 caps 以外的参数，重试时原样复用。 */
internal data class ExchangeParameters(
    val videoId: String,
    val code: String,
    val episodeNum: Int,
    val quality: String,
    val exchangeToken: String,
    val adSignature: String,
    val adToken: String,
)
