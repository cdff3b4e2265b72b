/*
 * Holds a Serializable holder, a TransformScope, a Long and a selector as a one-argument function
 * for transform animations. invoke casts the argument to AnimationScope before it reads the
 * selector, so an argument of the wrong type fails the cast in both branches.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope

import java.io.Serializable

import kotlin.jvm.internal.Ref

class x(
    val d: Serializable?,
    val b: TransformScope,
    val c: Long,
    val a: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as AnimationScope<*, *>
        return when(this.a) {
            // Selector 0 casts d to an ObjectRef, and every other selector casts it to a LongRef.
            // b, c and the scope pass through unchanged.
            0 -> `TransformableStateKt$animateBy$4`.a(
                d as Ref.ObjectRef<*>,
                b,
                c,
                scope
            )
            else -> { // 1
                `TransformableStateKt$animatePanBy$3`.a(
                    d as Ref.LongRef,
                    b,
                    c,
                    scope
                )
            }
        }
    }
}
