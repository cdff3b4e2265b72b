/*
 * Connects the cast screen to a state machine built from the session id, video URL and context.
 * The view model holds no logic of its own: it exposes the machine's initialize and spec, and
 * forwards every action through invoke.
 */
package com.yy.myuko.shared.presentation.screen.cast

import android.content.Context

import com.yy.myuko.core.ui.foundation.viewmodel.StateMachineMviViewModel
import com.yy.myuko.shared.domain.cast.CastMedia
import com.yy.myuko.shared.domain.cast.CastPlaybackSession

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class CastViewModel(
    sessionId: String,
    videoUrl: String,
    context: Context,
    currentId: String? = null,
    session: CastPlaybackSession? = null
) : StateMachineMviViewModel<CastState, CastAction, Any>(), KoinComponent {
    /**
     * A missing session is resolved from Koin through get(), videoUrl is wrapped as CastMedia, and
     * the first state carries currentId.
     */
    private val machine = CastStateMachineSpec(
        context = context,
        sessionId = sessionId,
        fallbackMedia = CastMedia(videoUrl),
        session = session ?: get(),
        initialState = CastState(currentId = currentId)
    )

    override val initialize = machine.initialize
    override val spec = machine.spec

    /** Sends [action] to the state machine, so the screen can write `viewModel(action)`. */
    operator fun invoke(action: CastAction) = dispatchAction(action)
}
