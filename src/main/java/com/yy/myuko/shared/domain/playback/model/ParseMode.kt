package com.yy.myuko.shared.domain.playback.model

/** 播放源的解析方式。 */
enum class ParseMode {
    /** 服务端直接给出地址。 */
    Direct,

    /** 客户端执行脚本解析。 */
    ClientScript,

    /** 服务端解析。 */
    ServerSide,
}
