/*
 * Maps server kind strings to entries; from scans entries in declaration order and returns the
 * first exact, case-sensitive match, so unlisted or differently cased strings give Unknown.
 */
package com.yy.myuko.shared.domain.notification.model

/**
 * 通知类别；[value] 为服务端的类别字符串。
 */
enum class NoticeType(val value: String) {
    Subscription("subscription"),
    System("system"),
    SocialPm("social.pm"),
    InteractionLike("interaction.like"),
    InteractionReply("interaction.reply"),
    FeedbackMessage("feedback.message"),
    FeedbackThread("feedback.thread"),
    Unknown(""),
    ;

    companion object {
        /** 未知的类别字符串得到 [Unknown]。 */
        fun from(value: String): NoticeType = entries.firstOrNull { it.value == value } ?: Unknown
    }
}
