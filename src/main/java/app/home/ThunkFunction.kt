/*
 * Wraps one captured Int and one captured value in a zero-argument callback, and on invoke passes
 * both to the target chosen by selector. Both constructors store the same fields, so argument
 * order matters only at the call site.
 */
package app.home

import androidx.compose.foundation.text.selection.SelectableInfo
import androidx.compose.foundation.text.selection.SelectionAdjustmentKt
import androidx.compose.material3.carousel.CarouselStateKt
import androidx.compose.runtime.State
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum

import com.yy.myuko.shared.presentation.screen.episode.component.EpisodeGridContentKt
import com.yy.myuko.shared.presentation.screen.main.home.component.header.ChannelTabRowKt

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

/**
 * Lambda wrapper that stores up to two captured values and dispatches to an
 * implementation method selected by [selector] for its lambda-equivalent type.
 */
class ThunkFunction(val index: Int, val source: Any?, val selector: Int) : Function0<Any?> {

    /**
     * Takes the captured value first and passes it to the primary constructor in that
     * constructor's order, so both orders give identical fields.
     */
    constructor(source: Any?, index: Int, selector: Int) : this(index, source, selector)

    /**
     * Selectors 0 to 3 each name a target, and any other value lands on LoremIpsum.a. Some targets
     * take the index first and others take the source first.
     */
    override fun invoke(): Any? = when (selector) {
        0 -> ChannelTabRowKt.readTabState(index, source as State<*>)
        1 -> SelectionAdjustmentKt.a(source as SelectableInfo, index)
        2 -> CarouselStateKt.b(index, source as Function0<*>)
        3 -> EpisodeGridContentKt.createPageIndexState3(index, source as List<*>)
        else -> LoremIpsum.a(source as Ref.IntRef, index)
    }
}
