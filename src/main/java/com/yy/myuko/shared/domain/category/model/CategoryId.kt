/*
 * Keeps a trimmed id only if it parses as a positive Long; otherwise returns null.
 */
package com.yy.myuko.shared.domain.category.model

fun String.toPositiveCategoryIdOrNull(): String? {
    val normalized = trim()
    return if ((normalized.toLongOrNull() ?: 0L) > 0L) normalized else null
}
