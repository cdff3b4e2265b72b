/*
 * Declares two static locals: the requested mode as a shared MutableState defaulting to System,
 * and the resolved actual mode defaulting to Light.
 */
@file:JvmName("DarkModeKt")

package com.yy.myuko.core.ui.foundation.theme

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf

public val LocalDarkMode: ProvidableCompositionLocal<MutableState<DarkMode>> = staticCompositionLocalOf { mutableStateOf(DarkMode.System) }

public val LocalActualDarkMode: ProvidableCompositionLocal<ActualDarkMode> = staticCompositionLocalOf { ActualDarkMode.Light }
