/*
 * Holds the text layout of the login and register page titles, plus the built-in default for each.
 */
package com.yy.myuko.shared.domain.auth.model

/**
 * 登录/注册页标题：[mainTitleLines] 逐行显示，[subTitleSegments] 按顺序拼接，值为 true 的片段高亮。
 */
data class AuthTitleConfig(
    val mainTitleLines: List<String>,
    val subTitleSegments: Map<String, Boolean>,
    val showDecorIcon: Boolean = false,
)

/**
 * 本地默认标题。
 */
object AuthTitleDefaults {
    /**
     * mapOf keeps insertion order, so the segments render in the order listed.
     */
    val login: AuthTitleConfig = AuthTitleConfig(
        mainTitleLines = listOf("登录注册，", "解锁你的专属影视世界"),
        subTitleSegments = mapOf(
            "立即登录，轻松完成任务，" to false,
            "免费会员" to true,
            "马上到手～" to false,
        ),
        showDecorIcon = true,
    )

    /**
     * It shares its main title lines with login; only the subtitle segments differ.
     */
    val register: AuthTitleConfig = AuthTitleConfig(
        mainTitleLines = listOf("登录注册，", "解锁你的专属影视世界"),
        subTitleSegments = mapOf(
            "新用户注册，解锁" to false,
            "更多专属权益" to true,
            "，畅享海量好片～" to false,
        ),
        showDecorIcon = true,
    )
}
