package com.yy.myuko.shared.presentation.component.adfree

/**
 * 特权补给弹窗的结束方式。
 */
enum class AdFreeIncentiveDialogResult {
    /** 看完广告，奖励已发放或待发放。 */
    Rewarded,

    /** 拒绝或关闭弹窗。 */
    Refused,
}
