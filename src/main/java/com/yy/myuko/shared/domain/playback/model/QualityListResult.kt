package com.yy.myuko.shared.domain.playback.model

/**
 * Script, URL and hint fields may be null. An empty injectedHttp means no injected headers.
 */
data class QualityListResult(
    val qualities: List<VideoQuality>,
    val exchangeToken: String,
    val expiresAt: Long,
    val isClientParse: Boolean,
    val luaScript: String?,
    val originalUrl: String?,
    val playMode: String?,
    val clientScript: String?,
    /** 客户端注入 HTTP 头列表。 */
    val injectedHttp: List<InjectedHttp>,
    /** 注入头有效期 */
    val injectExpiresIn: Long,
    /** 回退用的 Lua 脚本（可为 null） */
    val fallbackLuaScript: String?,
    /** 注入格式 hint（可为 null） */
    val injectFormat: String?,
)
