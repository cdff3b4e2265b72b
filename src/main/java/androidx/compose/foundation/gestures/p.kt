/*
 * Stores five captured values and a selector as a one-argument function. invoke casts b to f for
 * the chosen target, passes the argument along with them, and returns the target's result.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec

import kotlin.jvm.internal.Ref

class p(
    val b: Any?,
    val c: Any?,
    val d: Any?,
    val e: Any?,
    val f: Any?,
    val a: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when(this.a) {
            // Selector 0 needs a Float argument. c, d and f are mutable Ref holders that the
            // target receives by reference.
            0 -> `MouseWheelScrollingLogic$dispatchMouseWheelScroll$3`.a(
                b as MouseWheelScrollingLogic,
                c as Ref.ObjectRef<*>,
                d as Ref.FloatRef,
                e as ScrollingLogic,
                f as Ref.BooleanRef,
                p1 as Float
            )
            else -> { // 1
                // Any selector other than 0 reaches here. The argument is passed on without a
                // cast, so any value, including null, goes through.
                AnchoredDraggableState.Companion.h(
                    b as Function1<*, *>,
                    c as Function0<*>,
                    d as AnimationSpec<*>,
                    e as DecayAnimationSpec<*>,
                    f as Function1<*, *>,
                    p1
                )
            }
        }
    }
}
