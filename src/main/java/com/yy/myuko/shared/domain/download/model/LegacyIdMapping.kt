package com.yy.myuko.shared.domain.download.model

/** What the server knows about an old app's video id. */
sealed interface LegacyIdMapping {
    data class Mapped(val newId: Long) : LegacyIdMapping

    data object NotFound : LegacyIdMapping

    data object Ambiguous : LegacyIdMapping
}
