package com.yy.myuko.shared.domain.cast

/** The online version of a cast (URL and request headers), offered when the local file fails. */
data class CastOnlineMedia(
    val url: String,
    val headers: Map<String, String> = emptyMap(),
)
