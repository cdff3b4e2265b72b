/*
 * Maps each one-shot feedback-detail effect to a UI action, either a toast or a scroll of the list
 * to its latest block.
 */
package com.yy.myuko.shared.presentation.screen.feedback.detail

import androidx.compose.foundation.lazy.LazyListState
import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * One-shot 副作用收集器:把 [FeedbackDetailEffect] 映射为 UI 动作。
 */
internal class FeedbackDetailEffectCollector(
    private val toaster: Toaster,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
) : FlowCollector<FeedbackDetailEffect> {

    override suspend fun emit(value: FeedbackDetailEffect) {
        when (value) {
            is FeedbackDetailEffect.ShowMessage -> toaster.show(value.text)
            // Scrolling is launched on the given scope, so emit returns without waiting for it and
            // later effects are not held up.
            FeedbackDetailEffect.ScrollToLatest -> scope.launch { listState.scrollToLatestBlock() }
        }
    }
}
