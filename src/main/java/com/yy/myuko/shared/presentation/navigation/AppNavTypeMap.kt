package com.yy.myuko.shared.presentation.navigation

import androidx.navigation.NavType
import com.yy.myuko.shared.presentation.screen.auth.AuthTabUiState
import com.yy.myuko.shared.presentation.screen.main.MainPage
import kotlin.reflect.KType
import kotlin.reflect.typeOf

/**
 * Navigation types of the route arguments that are not plain values: the tab enums of
 * [MainRouter] and [AuthRouter], carried by constant name.
 */
val appNavTypeMap: Map<KType, @JvmSuppressWildcards NavType<*>> = mapOf(
    typeOf<MainPage>() to NavType.EnumType(MainPage::class.java),
    typeOf<AuthTabUiState>() to NavType.EnumType(AuthTabUiState::class.java),
)
