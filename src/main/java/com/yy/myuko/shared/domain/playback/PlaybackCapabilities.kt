package com.yy.myuko.shared.domain.playback

/**
 * 客户端向 resolve 接口声明的播放能力（请求体 caps）。
 */
object PlaybackCapabilities {
    /** 能播放服务端下发的 v2 清单（本地生成 HLS）。 */
    const val SERVER_PLAYLIST: String = "server_playlist"

    /** 能执行 v2_client_inject 注入脚本。 */
    const val CLIENT_INJECT: String = "client_inject"

    fun declared(): List<String> = listOf(SERVER_PLAYLIST, CLIENT_INJECT)
}
