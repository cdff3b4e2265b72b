/*
 * Turns a film badge tag into what should be drawn, looking member tags up in the catalog.
 */
package com.yy.myuko.shared.presentation.widget.film

import com.yy.myuko.shared.domain.membership.model.MembershipCatalog

internal fun resolveFilmBadgeRender(
    tag: FilmBadgeTag,
    catalog: MembershipCatalog?,
): FilmBadgeRender? {
    return when (tag) {
        is FilmBadgeTag.Generic -> FilmBadgeRender.Generic(tag.name)
        is FilmBadgeTag.Member -> {
            // A null catalog or unknown id shows the tag's name as generic text, and a free level
            // yields null, so no badge.
            val level = catalog?.findById(tag.levelId)
            when {
                level == null -> FilmBadgeRender.Generic(tag.name)
                level.isFree -> null
                else -> FilmBadgeRender.Member(level)
            }
        }
    }
}
