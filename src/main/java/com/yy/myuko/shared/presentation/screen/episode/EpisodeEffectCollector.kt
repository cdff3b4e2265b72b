/*
 * Turns each episode-screen effect into one concrete UI action: toggling system bars or full
 * screen on the window, calling the navigation callbacks, showing toasts, clearing a pinned
 * danmaku, opening the VIP exchange sheet, or telling the comment view model to drop a blocked
 * author's comments. It only reads effects and calls out. The only state it writes is the
 * sheet-visibility MutableState it is given. The danmaku-block branch is the counterpart of
 * CommentEffectCollector, so a successful block in either section cleans up the other.
 */
package com.yy.myuko.shared.presentation.screen.episode

import android.content.Context
import androidx.compose.runtime.MutableState
import com.yy.myuko.core.system.window.PlatformWindow
import com.yy.myuko.core.ui.foundation.layout.setRequestFullScreen
import com.yy.myuko.core.ui.foundation.layout.setSystemBarVisible
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastConfig
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastPosition
import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import com.yy.myuko.core.ui.foundation.widgets.toast.showSucceedIfTrue
import com.yy.myuko.core.ui.foundation.widgets.toast.succeed
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentAction
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * [EpisodeEffect] flow 的收集器：按 effect 类型分发到系统栏、全屏、导航、Toast、评论与弹幕处理。
 */
internal class EpisodeEffectCollector(
    private val context: Context,
    private val window: PlatformWindow,
    private val onBack: () -> Unit,
    private val navigateToCast: (String, String) -> Unit,
    private val toaster: Toaster,
    private val commentVm: CommentViewModel,
    private val vm: EpisodeViewModel,
    private val isExchangeSheetVisibleDelegate: MutableState<Boolean>,
) : FlowCollector<EpisodeEffect> {
    override suspend fun emit(value: EpisodeEffect) {
        val effect = value
        when (effect) {
            is EpisodeEffect.SetSystemBarsVisible -> {
                setSystemBarVisible(context, window, effect.visible)
            }

            is EpisodeEffect.SetLandscapeMode -> {
                setRequestFullScreen(context, window, effect.enabled)
            }

            is EpisodeEffect.NavigateBack -> {
                onBack()
            }

            is EpisodeEffect.NavigateToCast -> {
                navigateToCast(effect.sessionId, effect.videoUrl)
            }

            is EpisodeEffect.ShowMessage -> {
                // A null isSuccess marks a neutral message and goes to plain show; true or false
                // is forwarded to showSucceedIfTrue.
                val succeed = effect.isSuccess
                if (succeed != null) {
                    toaster.showSucceedIfTrue(
                        effect.message,
                        succeed
                    )
                } else {
                    toaster.show(effect.message)
                }
            }

            is EpisodeEffect.DanmakuReportResolved -> {
                // Only a successful block clears the user's comments. The removal is dispatched as
                // an internal comment action instead of being applied here.
                if (effect.result.isBlockSucceeded) {
                    commentVm.dispatchAction(
                        CommentAction.InternalRemoveCommentsByAuthor(
                            effect.result.blockedUserId
                        )
                    )
                }
            }

            is EpisodeEffect.ClearPinnedDanmaku -> {
                // Pinning null on the named episode's host state removes whatever danmaku is
                // pinned there.
                vm.getDanmakuHostState(effect.episodeName, effect.episodeNum).pinDanmaku(null)
            }

            is EpisodeEffect.ShowCenteredSuccessMessage -> {
                toaster.succeed(
                    effect.message,
                    ToastConfig(position = ToastPosition.Center),
                )
            }

            is EpisodeEffect.ShowVipExchange -> {
                // This collector only opens the sheet; nothing here sets the flag back to false.
                isExchangeSheetVisibleDelegate.value = true
            }
        }
    }
}
