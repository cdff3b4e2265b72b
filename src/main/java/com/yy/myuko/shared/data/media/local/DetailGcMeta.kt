/*
 * Row of listDetailFetchMeta: one stored detail's video id and fetch time.
 */
package com.yy.myuko.shared.data.media.local

data class DetailGcMeta(
    val videoId: Long,
    val fetchedAt: Long,
)
