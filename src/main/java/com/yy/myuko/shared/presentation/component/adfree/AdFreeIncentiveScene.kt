/*
 * Names where the privilege-supply popup fires; a detail scene carries its video id.
 */
package com.yy.myuko.shared.presentation.component.adfree

/**
 * 特权补给弹窗的场景：首页插屏后，或视频详情页插屏后（按视频计冷却）。
 */
sealed interface AdFreeIncentiveScene {
    data object Home : AdFreeIncentiveScene

    data class Detail(val videoId: String) : AdFreeIncentiveScene
}
