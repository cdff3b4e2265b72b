/*
 * Route with no arguments; as a data object it has one instance.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.NavRouter
import kotlinx.serialization.Serializable

@Serializable
data object ProfileEditRouter : NavRouter
