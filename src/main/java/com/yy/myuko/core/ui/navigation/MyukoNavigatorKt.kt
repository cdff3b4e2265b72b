@file:JvmMultifileClass
@file:JvmName("MyukoNavigatorKt")

package com.yy.myuko.core.ui.navigation

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/** CompositionLocal，提供 Myuko 导航器 */
val LocalNavigator: ProvidableCompositionLocal<MyukoNavigator> =
    compositionLocalOf<MyukoNavigator> { error("Navigator not found") }
