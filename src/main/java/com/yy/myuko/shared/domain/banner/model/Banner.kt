/*
 * Holds one banner; the five private fields are hidden from callers but still count in equals,
 * hashCode, copy and toString.
 */
package com.yy.myuko.shared.domain.banner.model

data class Banner(
    val id: String,
    val title: String,
    val imageUrl: String,
    val linkType: Int,
    val linkId: String,
    val linkUrl: String,
    private val position: String,
    private val sortOrder: Int,
    private val status: Int,
    private val startTime: Long,
    private val endTime: Long,
)
