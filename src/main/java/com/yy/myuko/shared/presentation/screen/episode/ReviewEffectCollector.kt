/*
 * Forwards the message of each review effect to the toaster. ShowMessage is the only case matched,
 * and it is shown without a ToastConfig.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewEffect
import kotlinx.coroutines.flow.FlowCollector

/**
 * [ReviewEffect] flow 的收集器（只做 Toast）。
 */
internal class ReviewEffectCollector(
    private val toaster: Toaster,
) : FlowCollector<ReviewEffect> {
    override suspend fun emit(value: ReviewEffect) {
        val effect = value
        when (effect) {
            is ReviewEffect.ShowMessage -> {
                toaster.show(effect.message)
            }
        }
    }
}
