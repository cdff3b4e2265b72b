/*
 * Badge as tagged on a film, naming a membership level by id or a generic id, each with a display
 * name.
 */
package com.yy.myuko.shared.presentation.widget.film

import androidx.compose.runtime.Immutable

@Immutable
sealed interface FilmBadgeTag {
    val name: String

    @Immutable
    data class Member(val levelId: String, override val name: String) : FilmBadgeTag

    @Immutable
    data class Generic(val id: String, override val name: String) : FilmBadgeTag
}
