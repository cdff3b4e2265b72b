package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.NavRouter
import kotlinx.serialization.Serializable

/**
 * The search screen; [from] names the page that opened it.
 */
@Serializable
data class SearchRouter(
    val from: String? = null,
) : NavRouter
