package com.yy.myuko.core.system

import android.content.Context
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import com.yy.myuko.core.platform.Platform
import com.yy.myuko.core.platform.currentPlatform

/**
 * The default value is only computed when LocalPlatform is read without a provider. A platform
 * resolution failure therefore surfaces at that read.
 */
val LocalPlatform: ProvidableCompositionLocal<Platform> = staticCompositionLocalOf { currentPlatform() }

/** The Android context of the composition, under the name the shared code imports. */
val LocalContext: ProvidableCompositionLocal<Context>
    get() = androidx.compose.ui.platform.LocalContext
