/*
 * Adapts four different single-argument calls to one Function1 object. A constructor stores a
 * float, two captured objects and an integer selector. Invoke casts those objects and its own
 * argument to the types the selected branch needs, then returns that branch's result. A captured
 * object of the wrong type for the chosen kind fails only when invoke runs.
 */
package app.callbacks3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope
import androidx.compose.foundation.lazy.layout.b
import androidx.compose.foundation.text.a
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import com.yy.myuko.shared.presentation.screen.episode.widget.animateSheetOffset
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** Single-argument callback shared by several lambdas; [kind] selects the body that runs. */
@Suppress("UNCHECKED_CAST")
class AnimationLambda : Function1<Any?, Any?> {
    /**
     * Fixed at construction. Kinds 0, 1 and 2 have their own branch, and any other value, negative
     * included, reaches the ImageBitmap branch.
     */
    @JvmField val kind: Int
    @JvmField val value: Float
    @JvmField val target: Any
    @JvmField val reverse: Any

    constructor(value: Float, target: Any, reverse: Any, kind: Int) {
        this.kind = kind
        this.value = value
        this.target = target
        this.reverse = reverse
    }

    /**
     * The argument must match the branch: a Float for kind 0 and a Long for kind 1, so a boxed Int
     * or a null fails the cast.
     */
    override fun invoke(second: Any?): Any? = when (kind) {
        0 -> animateSheetOffset(
            target as Animatable<Float, AnimationVector1D>,
            value,
            reverse as CoroutineScope,
            second as Float
        )
        1 -> UpdatableAnimationState.b(
            target as UpdatableAnimationState,
            value,
            reverse as Function1<Float, Unit>,
            second as Long
        )
        // The float comes first here, unlike kinds 0 and 1.
        2 -> b(
            value,
            target as Ref.FloatRef,
            reverse as LazyLayoutScrollScope,
            second as AnimationScope<Float, AnimationVector1D>
        )
        else -> a(
            value,
            target as ImageBitmap,
            reverse as ColorFilter,
            second as ContentDrawScope
        )
    }

    /**
     * Stores the same fields as the other constructor, with target first; only kind decides which
     * branch runs.
     */
    constructor(target: Any, value: Float, reverse: Any, kind: Int) {
        this.kind = kind
        this.target = target
        this.value = value
        this.reverse = reverse
    }
}
