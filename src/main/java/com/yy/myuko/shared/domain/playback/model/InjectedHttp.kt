package com.yy.myuko.shared.domain.playback.model

/**
 * 服务端预先录好的一次上游 HTTP 响应，供注入模式的脚本回放。
 *
 * 同一 method + url 的第 [seq] 次（从 0 计）调用取这一条。
 * [bodyDecodedWithoutLoss] 为 false 时 [body] 为空，说明原文无法无损解成文本。
 */
data class InjectedHttp(
    val url: String,
    val status: Int,
    val headers: Map<String, String>,
    val body: String,
    val seq: Int,
    val method: String,
    val bodyDecodedWithoutLoss: Boolean,
)
