package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.NavRouter
import kotlinx.serialization.Serializable

/**
 * The settings screen, showing the account's [phone] and [email].
 */
@Serializable
data class SettingRouter(
    val phone: String = "",
    val email: String = "",
) : NavRouter
