/*
 * Bundles four captured values with a selector into a one-argument function for scroll, fling and
 * mouse-wheel animations. invoke casts the stored values and the argument to the types the
 * selected target expects, then returns that target's result.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Job

class g(
    val b: Any?,
    val c: Any?,
    val d: Any?,
    val e: Any?,
    val a: Int
) : Function1<Any?, Any?> {
    /**
     * Fixes the selector at 2 and takes e before d, which is the order branch 2 passes them to
     * MouseWheelScrollingLogic.a. The callback is stored in d and the NestedScrollScope in e.
     */
    constructor(
        b: Ref.FloatRef,
        c: MouseWheelScrollingLogic,
        e: NestedScrollScope,
        d: Function1<*, *>
    ) : this(b, c, d, e, 2)

    override fun invoke(p1: Any?): Any? {
        return when(this.a) {
            // Selector 0 is the only branch that casts the argument to a Float; the other branches
            // cast it to AnimationScope.
            0 -> `ContentInViewNode$launchAnimation$2$1`.b(
                b as ContentInViewNode,
                c as UpdatableAnimationState,
                d as Job,
                e as NestedScrollScope,
                p1 as Float
            )
            // Selector 1 keeps two separate FloatRef holders, one in b and one in d, next to the
            // ScrollScope in c.
            1 -> `DefaultFlingBehavior$performFling$2`.a(
                b as Ref.FloatRef,
                c as ScrollScope,
                d as Ref.FloatRef,
                e as DefaultFlingBehavior,
                p1 as AnimationScope<*, *>
            )
            else -> { // 2
                MouseWheelScrollingLogic.a(
                    b as Ref.FloatRef,
                    c as MouseWheelScrollingLogic,
                    e as NestedScrollScope,
                    d as Function1<*, *>,
                    p1 as AnimationScope<*, *>
                )
            }
        }
    }
}
