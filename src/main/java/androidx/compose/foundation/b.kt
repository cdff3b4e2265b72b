/*
 * Wraps two captured values and a selector into a one-argument function that clickable, border,
 * focus and external-surface code can call. invoke switches on a, casts b, c and the argument to
 * the types the chosen target expects, and returns whatever that target returns. a is a val, so
 * one instance always dispatches to the same target.
 */
package androidx.compose.foundation

import android.content.Context

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.input.indirect.IndirectPointerInputChange
import androidx.compose.ui.input.pointer.PointerInputChange

import kotlin.jvm.internal.Ref

class b(
    val a: Int,
    val b: Any?,
    val c: Any?
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when(this.a) {
            // AndroidExternalSurface_androidKt
            0 -> b(
                b as Function1<*, *>,
                c as AndroidExternalSurfaceState,
                p1 as Context
            )
            // Selector 1 casts the argument to a nullable Throwable, so null is accepted here. b
            // must be the interaction source and c the cancel interaction.
            1 -> AbstractClickableNode.c(
                b as MutableInteractionSource,
                c as PressInteraction.Cancel,
                p1 as Throwable?
            )
            // Selectors 2 and 3 both draw with the Brush in c. They differ only in the shape held
            // in b: a Path for 2 and an Outline.Generic for 3.
            2 -> BorderModifierNode.a(
                b as Path,
                c as Brush,
                p1 as ContentDrawScope
            )
            3 -> BorderModifierNode.e(
                b as Outline.Generic,
                c as Brush,
                p1 as ContentDrawScope
            )
            // ClickableKt
            4 -> a(
                b as IndirectPointerInputChange,
                c as Ref.BooleanRef,
                p1 as GestureConnection
            )
            // ClickableKt
            5 -> f(
                b as PointerInputChange,
                c as Ref.BooleanRef,
                p1 as GestureConnection
            )
            else -> { // 6
                // Selector 6, and any value outside 0 to 5 such as -1, ends here. Like selector 1,
                // it accepts a null Throwable as the argument.
                FocusableNode.a(
                    b as MutableInteractionSource,
                    c as Interaction,
                    p1 as Throwable?
                )
            }
        }
    }
}
