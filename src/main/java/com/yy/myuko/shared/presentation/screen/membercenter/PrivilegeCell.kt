/*
 * Holds one level's summary cell for a benefit: name, display value and icon source.
 */
package com.yy.myuko.shared.presentation.screen.membercenter

import com.yy.myuko.shared.domain.membership.model.MemberBenefit

data class PrivilegeCell(
    val key: String,
    val name: String,
    val value: String,
    val iconSource: MemberBenefit,
)
