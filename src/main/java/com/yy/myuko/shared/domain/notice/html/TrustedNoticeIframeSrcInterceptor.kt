package com.yy.myuko.shared.domain.notice.html

/**
 * 公告 iframe 视频播放地址的可信拦截器。
 *
 * 仅放行主流视频平台域名（由 [trustedHosts] 白名单控制），并要求协议必须为 HTTPS。
 * 被拦截的 iframe 会被 [KsoupNoticeHtmlFilter] 整块移除。
 *
 * 当前覆盖平台：YouTube / Bilibili / 腾讯视频 / 西瓜视频 / 抖音 / 网易 / 优酷 / 爱奇艺。
 */
object TrustedNoticeIframeSrcInterceptor {

    private val trustedHosts = setOf(
        "www.youtube.com",
        "youtube.com",
        "youtu.be",
        "player.bilibili.com",
        "www.bilibili.com",
        "bilibili.com",
        "v.qq.com",
        "qq.com",
        "www.ixigua.com",
        "ixigua.com",
        "www.douyin.com",
        "douyin.com",
        "open.163.com",
        "163.com",
        "player.youku.com",
        "youku.com",
        "www.iqiyi.com",
        "iqiyi.com",
    )

    /**
     * Returns the trimmed src when trusted, otherwise an empty string.
     */
    fun intercept(src: String): String {
        val trimmed = src.trim()

        // 强制 HTTPS：协议不匹配直接拦截
        if (!trimmed.startsWith("https://")) return ""

        val host = trimmed
            .substringAfter("https://")
            .takeWhile { it != '/' && it != '?' && it != '#' && it != '\\' }
            .substringAfterLast('@')
            .substringBefore(':')
            .lowercase()

        // 域名白名单校验
        if (host !in trustedHosts) return ""

        return trimmed
    }
}
