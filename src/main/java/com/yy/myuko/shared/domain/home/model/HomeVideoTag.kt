/*
 * Names the badge tag that HomeVideo.badgeTag may hold.
 */
package com.yy.myuko.shared.domain.home.model

data class HomeVideoTag(
    val id: String,
    val name: String,
    val levelId: String
)
