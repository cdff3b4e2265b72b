/*
 * Minimal video reference: its id, title and cover, nothing more.
 */
package com.yy.myuko.shared.domain.notification.model

data class VideoBrief(
    val id: String,
    val title: String,
    val cover: String,
)
