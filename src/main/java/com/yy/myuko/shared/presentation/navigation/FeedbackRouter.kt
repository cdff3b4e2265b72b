package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.NavRouter
import kotlinx.serialization.Serializable

/**
 * The feedback form, prefilled by its caller: [mark] names the page it came from ("search",
 * "film_detail"), the other fields describe the film or the problem.
 */
@Serializable
data class FeedbackRouter(
    val title: String? = null,
    val mark: String? = null,
    val filmId: String? = null,
    val source: Int? = null,
    val sourceLink: String? = null,
    val errorReason: String? = null,
) : NavRouter
