/*
 * Routes each comment-section side effect to the UI. Messages go to the toaster, and copy requests
 * go to the clipboard followed by a fixed toast. Resolved reports go to the episode view model. It
 * mirrors EpisodeEffectCollector, which clears comments after a danmaku block.
 */
package com.yy.myuko.shared.presentation.screen.episode

import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentEffect
import kotlinx.coroutines.flow.FlowCollector

/**
 * [CommentEffect] flow 的收集器：Toast、复制到剪贴板，以及屏蔽成功后移除该作者的弹幕。
 */
internal class CommentEffectCollector(
    private val toaster: Toaster,
    private val clipboardManager: ClipboardManager,
    private val vm: EpisodeViewModel,
) : FlowCollector<CommentEffect> {
    override suspend fun emit(value: CommentEffect) {
        val effect = value
        when (effect) {
            is CommentEffect.ShowMessage -> {
                toaster.show(effect.message)
            }

            is CommentEffect.CopyToClipboard -> {
                // The text is wrapped in an AnnotatedString because the Compose ClipboardManager
                // accepts that type.
                clipboardManager.setText(AnnotatedString(effect.text))
                toaster.show("已复制")
            }

            is CommentEffect.ReportResolved -> {
                // A failed block leaves danmaku untouched. Only a successful block removes that
                // author's danmaku, and the effect's account id is passed along with the blocked
                // user id.
                if (effect.result.isBlockSucceeded) {
                    vm.removeDanmakuByAuthor(
                        effect.accountId,
                        effect.result.blockedUserId
                    )
                }
            }
        }
    }
}
