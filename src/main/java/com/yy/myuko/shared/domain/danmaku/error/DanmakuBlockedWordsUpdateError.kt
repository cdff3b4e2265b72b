/*
 * Separates an input the blocked-word policy rejected, wrapping its reason, from a valid edit
 * whose settings save then failed.
 */
package com.yy.myuko.shared.domain.danmaku.error

/** 修改屏蔽词失败：输入不合规，或保存设置失败。 */
sealed interface DanmakuBlockedWordsUpdateError {
    data class Invalid(val error: DanmakuBlockedWordsError) : DanmakuBlockedWordsUpdateError

    data class SaveFailed(val error: DanmakuError) : DanmakuBlockedWordsUpdateError
}
