/*
 * Turns a selector and two captured values into a zero-argument function. invoke casts b and c for
 * the target chosen by a and returns that target's result.
 */
package androidx.compose.foundation

import androidx.compose.ui.graphics.drawscope.ContentDrawScope

import kotlin.jvm.internal.Ref

class f_2(
    val a: Int,
    val b: Any?,
    val c: Any?
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when(this.a) {
            0 -> BackgroundNode.a(
                b as BackgroundNode,
                c as ContentDrawScope
            )
            1 -> MarqueeModifierNode.c(
                b as MarqueeSpacing,
                c as MarqueeModifierNode
            )
            else -> { // 2
                // Every selector other than 0 and 1 reaches here. b must be an ObjectRef and c the
                // FocusableNode.
                FocusableNode.b(
                    b as Ref.ObjectRef<*>,
                    c as FocusableNode
                )
            }
        }
    }
}
