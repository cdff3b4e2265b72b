package com.yy.myuko.business.videodownload.persistence

/**
 * Maps an old-app video id to the id its task is stored under now.
 */
data class LegacyVidProjection(
    val legacyVid: Long,
    val vid: Long,
)
