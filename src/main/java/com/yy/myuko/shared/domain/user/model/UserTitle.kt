/*
 * Immutable pair of a title's display text and its style identifier, compared by value.
 */
package com.yy.myuko.shared.domain.user.model

data class UserTitle(
    val text: String,
    val styleId: String,
)
