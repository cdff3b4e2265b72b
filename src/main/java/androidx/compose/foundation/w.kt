/*
 * Keeps one captured value and a selector as a one-argument function for marquee, border, tooltip,
 * click, gesture and scroll code. invoke casts b and the argument to the pair of types the
 * selected target expects, then returns that target's result. a never changes after construction,
 * so each instance serves a single target.
 */
package androidx.compose.foundation

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.TraversableNode

import kotlin.jvm.internal.Ref

class w(
    val b: Any?,
    val a: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when(this.a) {
            // Selectors 0 and 1 both call MarqueeModifierNode. Selector 0 takes a DrawScope
            // argument, and selector 1 takes a PlacementScope argument with a Placeable in b.
            0 -> MarqueeModifierNode.b(
                b as ContentDrawScope,
                p1 as DrawScope
            )
            1 -> MarqueeModifierNode.a(
                b as Placeable,
                p1 as Placeable.PlacementScope
            )
            // BasicTooltipKt
            2 -> a(
                b as BasicTooltipState,
                p1 as DisposableEffectScope
            )
            // Selector 3 casts b back to a BorderModifierNode and passes the CacheDrawScope
            // argument to it.
            3 -> BorderModifierNode.b(
                b as BorderModifierNode,
                p1 as CacheDrawScope
            )
            // ClickableKt
            4 -> b(
                b as Ref.BooleanRef,
                p1 as TraversableNode
            )
            // GestureNodeKt
            5 -> a(
                b as Function1<*, *>,
                p1 as TraversableNode
            )
            else -> { // 6
                // Selector 6, and any value outside 0 to 5, casts the argument to Float. For
                // example, a of 9 still calls ScrollState.e.
                ScrollState.e(
                    b as ScrollState,
                    p1 as Float
                )
            }
        }
    }
}
