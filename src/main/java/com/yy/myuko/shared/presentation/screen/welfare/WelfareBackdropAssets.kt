/*
 * Groups optional background and decorative image strings with a default-glow flag.
 */
package com.yy.myuko.shared.presentation.screen.welfare

data class WelfareBackdropAssets(
    val background: String?,
    val decorativeImages: String?,
    val shouldShowDefaultGlow: Boolean,
)
