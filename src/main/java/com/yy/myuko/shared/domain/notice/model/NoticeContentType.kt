/*
 * Serializable enum that separates text notice content from every other kind.
 */
package com.yy.myuko.shared.domain.notice.model

import kotlinx.serialization.Serializable

@Serializable
enum class NoticeContentType {
    Text,
    Other,
}
