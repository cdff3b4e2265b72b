package com.yy.myuko.shared.presentation.membership

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.yy.myuko.shared.domain.membership.model.MembershipLevel

/**
 * The level [levelId] names in the membership catalogue the app root provides
 * ([LocalMembershipCatalog]); null without a catalogue, an id or a match.
 */
@Composable
fun rememberMemberLevel(levelId: String?): MembershipLevel? {
    val catalog = LocalMembershipCatalog.current
    return remember(catalog, levelId) { catalog?.findById(levelId) }
}
