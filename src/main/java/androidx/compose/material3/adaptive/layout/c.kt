/*
 * Turns three unrelated static functions into one Function1 type: invoke forwards the captured b
 * and c plus its own argument, each cast to the chosen function's parameter types.
 */
package androidx.compose.material3.adaptive.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.LayoutDirection
import kotlin.jvm.internal.Ref

// Shared one-argument lambda; [a] selects which body runs.
class c(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
) : Function1<Any?, Any?> {
    /**
     * Any tag other than 0 or 1 reaches PaneScaffoldKt.a, and a value of the wrong type throws
     * ClassCastException at its cast.
     */
    override fun invoke(arg: Any?): Any? = when (a) {
        0 -> AnimateBoundsNode.a(b as AnimateBoundsNode?, c as Placeable?, arg as Placeable.PlacementScope?)
        1 -> DragToResizeState.Companion.a(b as DockedEdge?, c as LayoutDirection?, arg as List<*>?)
        else -> PaneScaffoldKt.a(b as Ref.ObjectRef<*>?, c as Ref.ObjectRef<*>?, arg as Modifier.Element?)
    }
}
