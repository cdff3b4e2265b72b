/*
 * Wraps one of two calls in a single-argument function. One is a PlaybackStateMachine factory fed
 * episode settings and a PlaybackState; the other is a SuspendAnimationKt helper fed animation
 * objects and a Long. The primary constructor is private, so only the two secondary constructors
 * create instances, and they fix the selector at 0 or 1. The speed is kept as an unboxed Float
 * outside the generic slots.
 */
package app.playback

import androidx.compose.animation.core.Animation
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.SuspendAnimationKt
import com.yy.myuko.shared.presentation.screen.episode.EpisodeSelection
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.ResolveCause
import com.yy.myuko.shared.presentation.screen.episode.model.VideoQualityUi
import com.yy.myuko.shared.presentation.screen.episode.statemachine.playback.PlaybackStateMachine
import kotlin.jvm.internal.Ref
import org.openani.mediamp.features.AspectRatioMode

/** Forwards its argument, together with the captured values, to the callback chosen by [selector]. */
class PlaybackAnimationDispatcher private constructor(val selector: Int, val firstArg: Any?, val secondArg: Any?, val thirdArg: Any?, val fourthArg: Any?, val speed: Float) : (Any?) -> Any? {

    constructor(
        selection: EpisodeSelection?,
        quality: VideoQualityUi?,
        speed: Float,
        aspectRatio: AspectRatioMode?,
        cause: ResolveCause?
    ) : this(0, selection, quality, aspectRatio, cause, speed)

    constructor(
        startTime: Ref.ObjectRef<*>?,
        speed: Float,
        animation: Animation<*, *>?,
        animationState: AnimationState<*, *>?,
        onFrame: Function1<*, *>?
    ) : this(1, startTime, animation, animationState, onFrame, speed)

    /**
     * The selector can only be 0 or 1, so else handles exactly selector 1. Its value must be a
     * boxed Long: null, or an Int such as 16, fails the cast instead of being converted.
     */
    override fun invoke(value: Any?): Any? {
        return when (selector) {
            0 -> PlaybackStateMachine.createAccessPendingState(
                firstArg as EpisodeSelection?,
                secondArg as VideoQualityUi?,
                speed,
                thirdArg as AspectRatioMode?,
                fourthArg as ResolveCause?,
                value as PlaybackState?
            )
            else -> SuspendAnimationKt.a(
                firstArg as Ref.ObjectRef<*>?,
                speed,
                secondArg as Animation<*, *>?,
                thirdArg as AnimationState<*, *>?,
                fourthArg as Function1<*, *>?,
                value as Long
            )
        }
    }
}
