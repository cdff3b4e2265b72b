/*
 * Packs one Serializable holder, one scope and a selector into a two-argument function. invoke
 * casts both arguments to the types the selected target expects, then returns that target's
 * result. Selectors 0 and 3 take two Floats, and selectors 1 and 2 take two Offsets.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset

import java.io.Serializable

import kotlin.jvm.internal.Ref

/**
 * b is declared Serializable and is cast to either a FloatRef or a LongRef, depending on the
 * selector.
 */
class q(
    val b: Serializable?,
    val c: Any?,
    val a: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * Fixes the selector at 3 and takes the scope before the holder. The else branch passes them
     * on in that same order, with c first and b second.
     */
    constructor(
        c: AnchoredDragScope,
        b: Ref.FloatRef
    ) : this(b, c, 3)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when(this.a) {
            0 -> `ScrollExtensionsKt$animateScrollBy$2`.a(
                b as Ref.FloatRef,
                c as ScrollScope,
                p1 as Float,
                p2 as Float
            )
            // Selectors 1 and 2 both keep a LongRef in b. They differ only in the scope type held
            // in c.
            1 -> `ScrollExtensionsKt$animateScrollBy$4`.a(
                b as Ref.LongRef,
                c as Scroll2DScope,
                p1 as Offset,
                p2 as Offset
            )
            2 -> `Scrollable2DKt$semanticsScrollBy$2`.a(
                b as Ref.LongRef,
                c as NestedScrollScope,
                p1 as Offset,
                p2 as Offset
            )
            else -> { // 3
                // AnchoredDraggableKt
                f(
                    c as AnchoredDragScope,
                    b as Ref.FloatRef,
                    p1 as Float,
                    p2 as Float
                )
            }
        }
    }
}
