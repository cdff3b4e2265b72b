/*
 * Describes one item to cast: a URL with request headers and a title, optionally backed by local
 * media and an online fallback. isLocal depends only on whether localMedia is set.
 * onlineFallbackMediaOrNull turns the fallback into a separate remote CastMedia that keeps this
 * title. Equality and hashing cover all five values.
 */
package com.yy.myuko.shared.domain.cast

/**
 * 抽象化された投影メディア情報
 * 
 * 投影の内部ストラテジーによって、urlとheadersが利用されます。
 */
class CastMedia(
    val url: String,
    val headers: Map<String, String> = emptyMap(),
    val title: String = "",
    val localMedia: CastLocalMedia? = null,
    val onlineFallback: CastOnlineMedia? = null
) {
    /**
     * For local media this is an empty string, so the url is not offered as a remote route.
     */
    val routeFallbackUrl: String
        get() = if (isLocal) "" else url

    val isLocal: Boolean get() = localMedia != null

    fun onlineFallbackMediaOrNull(): CastMedia? {
        return onlineFallback?.let {
            // The copy has no localMedia or onlineFallback, so it is remote and has no further
            // fallback.
            CastMedia(url = it.url, headers = it.headers, title = title)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CastMedia) return false
        if (url != other.url) return false
        if (headers != other.headers) return false
        if (title != other.title) return false
        if (localMedia != other.localMedia) return false
        if (onlineFallback != other.onlineFallback) return false
        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + headers.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (localMedia?.hashCode() ?: 0)
        result = 31 * result + (onlineFallback?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "CastMedia(source=${if (isLocal) "local" else "remote"}, headerCount=${headers.size}, hasOnlineFallback=${onlineFallback != null}, title=$title)"
}
