package com.yy.myuko.business.videodownload.source

/** A media URL ready to fetch, with the request headers it needs. */
data class ResolvedSource(
    val url: String,
    val headers: Map<String, String>,
)
