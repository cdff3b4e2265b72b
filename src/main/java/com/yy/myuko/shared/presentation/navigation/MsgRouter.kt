/*
 * Route with no arguments that AuthNavGuard holds back until someone signs in.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.NavRouter
import kotlinx.serialization.Serializable

@Serializable
data object MsgRouter : NavRouter, RequiresLogin
