package com.yy.myuko.shared.presentation.membership

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.yy.myuko.shared.domain.membership.model.MembershipLevel

/**
 * The level that unlocks the quality [code] in the catalogue the app root provides: the level
 * [fallbackLevelId] names, else the lowest paid level whose quality cap covers [code]
 * ([com.yy.myuko.shared.domain.membership.model.MembershipCatalog.resolveQualityLevel]); null
 * without a catalogue or a match.
 */
@Composable
fun rememberQualityMembershipLevel(code: String, fallbackLevelId: String?): MembershipLevel? {
    val catalog = LocalMembershipCatalog.current
    return remember(catalog, code, fallbackLevelId) { catalog?.resolveQualityLevel(code, fallbackLevelId) }
}

/** What a members-only label shows for this level: its badge text, else its name. */
fun MembershipLevel.displayMembershipLabel(): String = badgeText.ifBlank { name }
