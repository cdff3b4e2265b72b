/*
 * Lets three different two-argument calls share one Function2 type. Each constructor fixes the tag
 * and fills eight fields, and invoke casts the fields back and forwards them with its own two
 * arguments. Tags 0 and 1 call PaneMotionKt functions that take an Int and a PaneScaffoldRole,
 * while tag 2 calls renderEpisodeHeader with a Composer and an Int.
 */
package androidx.compose.material3.adaptive.layout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalPlayerContentKt
import java.io.Serializable
import kotlin.jvm.internal.Ref

// Shared two-argument lambda; each constructor fixes which body [a] selects.
class x : Function2<Any?, Any?, Any?> {
    /**
     * Only the constructors set it, to 2, 1 and 0 in declaration order, so the else branch of
     * invoke is reached only for 2.
     */
    @JvmField val a: Int
    /**
     * Declared Serializable so it can hold either tag 2's String or the PaneMotion.Type array used
     * by tags 0 and 1.
     */
    @JvmField val f: Serializable?
    @JvmField val h: Any?
    @JvmField val i: Any?
    @JvmField val b: Any?
    @JvmField val c: Any?
    @JvmField val d: Any?
    @JvmField val e: Any?
    @JvmField val g: Any?

    constructor(
        f: String?,
        h: String?,
        i: Function0<*>?,
        b: MutableState<*>?,
        c: MutableState<*>?,
        d: MutableState<*>?,
        e: EpisodeState?,
        g: MutableIntState?,
    ) {
        a = 2
        this.f = f
        this.h = h
        this.i = i
        this.b = b
        this.c = c
        this.d = d
        this.e = e
        this.g = g
    }

    constructor(
        b: Ref.IntRef?,
        c: Ref.IntRef?,
        d: Ref.IntRef?,
        e: Ref.IntRef?,
        f: Array<PaneMotion.Type>?,
        g: ArrayList<*>?,
        h: Ref.BooleanRef?,
        i: Ref.BooleanRef?,
    ) {
        a = 1
        this.b = b
        this.c = c
        this.d = d
        this.e = e
        this.f = f
        this.g = g
        this.h = h
        this.i = i
    }

    /**
     * Takes the same kinds of values as the previous constructor, except that h and i hold two
     * PaneScaffoldValues where that one stores BooleanRefs.
     */
    constructor(
        f: Array<PaneMotion.Type>?,
        h: PaneScaffoldValue?,
        i: PaneScaffoldValue?,
        b: Ref.IntRef?,
        c: Ref.IntRef?,
        g: ArrayList<*>?,
        d: Ref.IntRef?,
        e: Ref.IntRef?,
    ) {
        a = 0
        this.f = f
        this.h = h
        this.i = i
        this.b = b
        this.c = c
        this.g = g
        this.d = d
        this.e = e
    }

    /**
     * A field's type depends on the tag, so a constructor and its branch must change together;
     * otherwise the casts fail when the lambda is called.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?, p2: Any?): Any? = when (a) {
        // A null arg throws at the non-null Int cast instead of being passed on.
        0 -> PaneMotionKt.a(f as Array<PaneMotion.Type>?, h as PaneScaffoldValue?, i as PaneScaffoldValue?, b as Ref.IntRef?, c as Ref.IntRef?, g as ArrayList<*>?, d as Ref.IntRef?, e as Ref.IntRef?, arg as Int, p2 as PaneScaffoldRole?)
        1 -> PaneMotionKt.i(b as Ref.IntRef?, c as Ref.IntRef?, d as Ref.IntRef?, e as Ref.IntRef?, f as Array<PaneMotion.Type>?, g as ArrayList<*>?, h as Ref.BooleanRef?, i as Ref.BooleanRef?, arg as Int, p2 as PaneScaffoldRole?)
        else -> VerticalPlayerContentKt.renderEpisodeHeader(f as String?, h as String?, i as Function0<*>?, b as MutableState<*>?, c as MutableState<*>?, d as MutableState<*>?, e as EpisodeState?, g as MutableIntState?, arg as Composer?, p2 as Int)
    }
}
