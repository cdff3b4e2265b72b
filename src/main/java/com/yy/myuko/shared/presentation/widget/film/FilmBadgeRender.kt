/*
 * Resolved badge to draw, either a membership level or plain text, as built by
 * resolveFilmBadgeRender.
 */
package com.yy.myuko.shared.presentation.widget.film

import androidx.compose.runtime.Immutable

import com.yy.myuko.shared.domain.membership.model.MembershipLevel

@Immutable
sealed interface FilmBadgeRender {
    @Immutable
    data class Member(val level: MembershipLevel) : FilmBadgeRender

    @Immutable
    data class Generic(val text: String) : FilmBadgeRender
}
