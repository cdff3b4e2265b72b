package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.NavRouter
import kotlinx.serialization.Serializable

/**
 * The film library opened on category [categoryId], filtered by the tag [keyWord] when one is
 * given.
 */
@Serializable
data class FilmsRouter(
    val categoryId: String = "",
    val keyWord: String = "",
) : NavRouter
