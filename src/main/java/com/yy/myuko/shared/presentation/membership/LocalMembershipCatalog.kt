package com.yy.myuko.shared.presentation.membership

import androidx.compose.runtime.compositionLocalOf
import com.yy.myuko.shared.domain.membership.model.MembershipCatalog

/** The membership catalogue the app root provides; null until one is loaded. */
val LocalMembershipCatalog = compositionLocalOf<MembershipCatalog?> { null }
