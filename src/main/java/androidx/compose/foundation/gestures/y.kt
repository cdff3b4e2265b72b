/*
 * Keeps a FloatRef, a TransformScope, a Long and a selector, and works as a one-argument function
 * for rotate and zoom animations. invoke casts the argument to AnimationScope and forwards all
 * four values to one of two targets.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope

import kotlin.jvm.internal.Ref

class y(
    val b: Ref.FloatRef,
    val c: TransformScope,
    val d: Long,
    val a: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val anim = p1 as AnimationScope<*, *>
        return when(this.a) {
            0 -> {
                `TransformableStateKt$animateRotateBy$3`.a(
                    b,
                    c,
                    d,
                    anim
                )
            }
            else -> {
                // Every selector except 0 lands here. Both branches take the same arguments, so
                // only a decides which target runs.
                `TransformableStateKt$animateZoomBy$4`.a(
                    b,
                    c,
                    d,
                    anim
                )
            }
        }
    }
}
