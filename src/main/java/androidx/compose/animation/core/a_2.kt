/*
 * Adapts four stored values and an int selector into a one-argument function. invoke reads a,
 * casts b to e and the argument to the types that the chosen target expects, and returns that
 * target's result.
 */
package androidx.compose.animation.core

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

import kotlin.jvm.internal.Ref

class a_2(
    val b: Any?,
    val c: Any?,
    val d: Any?,
    val e: Any?,
    val a: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when(this.a) {
            0 -> `Animatable$runAnimation$2`.a(
                b as Animatable<*, *>,
                c as AnimationState<*, *>,
                d as Function1<*, *>,
                e as Ref.BooleanRef,
                p1 as AnimationScope<*, *>
            )
            else -> { // 1
                // A selector of 0 takes the branch above, and every other value lands here; for
                // example, a of 5 also reaches here. The argument must then be a Long.
                `InfiniteTransition$run$1$1`.a(
                    b as MutableState<*>,
                    c as InfiniteTransition,
                    d as Ref.FloatRef,
                    e as CoroutineScope,
                    p1 as Long
                )
            }
        }
    }
}
