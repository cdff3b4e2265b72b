package com.yy.myuko.shared.domain.download.model

/** Why the server accepted or rejected one episode of a batch order. */
enum class BatchEpisodeReason {
    ELIGIBLE,
    CACHED,
    NO_SOURCE,
    DUPLICATE,
    UNKNOWN,
}
