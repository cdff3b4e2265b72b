package com.yy.myuko.shared.domain.playback.model

/**
 * `/resolve/exchange` 的领域结果，按服务端 playMode 分为四种。
 */
sealed interface ExchangeResult {
    /** v1：服务端直接给出播放地址。 */
    data class ServerResolved(
        val playUrl: String,
        val selectedQuality: String,
        val expiresIn: Long,
    ) : ExchangeResult

    /** v2：服务端清单已在本地生成 HLS 播放列表，[playUrl] 指向它。 */
    data class ServerPlaylistResolved(
        val playUrl: String,
        val selectedQuality: String,
        val expiresIn: Long,
        val trial: Boolean,
    ) : ExchangeResult

    /** 客户端 Lua 解析：用 [luaScript] 解析 [originalUrl]。 */
    data class ClientParse(
        val luaScript: String,
        val originalUrl: String,
        val selectedQuality: String,
    ) : ExchangeResult

    /** v2_client_inject：极简脚本 + 注入的上游响应，失败时回退旧 Lua 脚本。 */
    data class ClientInject(
        val clientScript: String,
        val originalUrl: String,
        val injectedHttp: List<InjectedHttp>,
        val injectExpiresIn: Long,
        val fallbackLuaScript: String,
        val selectedQuality: String,
        val injectFormat: String?,
    ) : ExchangeResult
}
