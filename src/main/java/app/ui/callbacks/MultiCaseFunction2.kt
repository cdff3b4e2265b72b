/*
 * Bundles many two-argument callbacks into one Function2 class selected by a mode number, and most
 * of them take a Composer and an Int as their arguments. Three values are captured at construction
 * and kept untyped. Invoke casts them and its two arguments to the chosen target's parameter types
 * and returns that target's result. The primary constructor takes the mode first, while the
 * secondary one fixes mode 11 and reorders its arguments, and invoke undoes that reordering.
 */
package app.ui.callbacks

import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.a
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.d
import androidx.compose.foundation.lazy.staggeredgrid.e
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import com.yy.myuko.business.skins.ui.recomposeSkinsContent
import com.yy.myuko.core.system.util.MonoTasker
import com.yy.myuko.core.ui.foundation.theme.DarkMode
import com.yy.myuko.feature.luaparser.LuaCallableValue
import com.yy.myuko.feature.luaparser.LuaLocation
import com.yy.myuko.feature.luaparser.LuaRuntime
import com.yy.myuko.feature.luaparser.LuaValue
import com.yy.myuko.feature.videoplayer.ui.PlayerControllerState
import com.yy.myuko.feature.videoplayer.ui.gesture.handlePlayerPointerEvent
import com.yy.myuko.shared.domain.feedback.model.FeedbackType
import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveOverlay
import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveOverlayRequest
import com.yy.myuko.shared.presentation.screen.bindingemail.BindEmailOverlay
import com.yy.myuko.shared.presentation.screen.bindingemail.BindEmailPromptRequest
import com.yy.myuko.shared.presentation.screen.download.CachingEpisodeDetailState
import com.yy.myuko.shared.presentation.screen.download.DownloadedEpisodeDetailState
import com.yy.myuko.shared.presentation.screen.download.contentNavBar
import com.yy.myuko.shared.presentation.screen.download.renderNavBar
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState
import com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentState
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackController
import com.yy.myuko.shared.presentation.screen.episode.component.blockedWordInputContent
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.commentPanelContent
import com.yy.myuko.shared.presentation.screen.episode.layout.wideNormalRowContent
import com.yy.myuko.shared.presentation.screen.episode.player.danmakuInputContent
import com.yy.myuko.shared.presentation.screen.feedback.commit.feedbackTypeContent
import kotlin.jvm.internal.Ref

/** Two-argument callback that forwards its three captured values to the target selected by [mode]. */
class MultiCaseFunction2(
    val mode: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Captured values go first in stored order and the two arguments last, except in mode 11. Any
     * mode outside 0 to 14 falls to the danmaku input branch. Null where a non-null type is cast
     * throws NullPointerException, and a wrong type throws ClassCastException.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        return when (mode) {
            0 -> handlePlayerPointerEvent(first as PlayerControllerState, second as FocusRequester, third as MonoTasker, o as AwaitPointerEventScope, o1 as PointerEvent)
            1 -> feedbackTypeContent(first as List<*>, second as FeedbackType, third as Function1<*, *>, o as Composer, o1 as Int)
            2 -> AdFreeIncentiveOverlay.overlayContent(first as AdFreeIncentiveOverlayRequest, second as Function1<*, *>, third as MutableState<*>, o as Composer, o1 as Int)
            3 -> a(first as Modifier, second as ContextMenuColors, third as Function1<*, *>, o as Composer, o1 as Int)
            // Modes 4 and 5 call different targets with the same argument layout. They differ only
            // in casting the third value to a horizontal or a vertical Arrangement.
            4 -> d(first as PaddingValues, second as StaggeredGridCells, third as Arrangement.Horizontal, o as Density, o1 as Constraints)
            5 -> e(first as PaddingValues, second as StaggeredGridCells, third as Arrangement.Vertical, o as Density, o1 as Constraints)
            // Two separate LongRef boxes are passed, so the target can update both long values and
            // the creator sees the new contents.
            6 -> TextFieldSelectionState.e(first as Ref.LongRef, second as TextFieldSelectionState, third as Ref.LongRef, o as PointerInputChange, o1 as Offset)
            7 -> recomposeSkinsContent(first as Function4<*, *, *, *, *>, second as Color, third as DarkMode, o as Composer, o1 as Int)
            8 -> BindEmailOverlay.promptContent(first as BindEmailOverlay, second as Function0<*>, third as BindEmailPromptRequest, o as Composer, o1 as Int)
            9 -> renderNavBar(first as Function0<*>, second as CachingEpisodeDetailState, third as Function1<*, *>, o as Composer, o1 as Int)
            10 -> contentNavBar(first as DownloadedEpisodeDetailState, second as Function0<*>, third as Function1<*, *>, o as Composer, o1 as Int)
            // Mode 11 passes third before second. The secondary constructor stores the String,
            // FocusRequester and Function1 as first, second and third, and this call restores the
            // order String, Function1, FocusRequester.
            11 -> blockedWordInputContent(first as String, third as Function1<*, *>, second as FocusRequester, o as Composer, o1 as Int)
            12 -> wideNormalRowContent(first as RowScopeInstance, second as EpisodeState, third as Function1<*, *>, o as Composer, o1 as Int)
            // Here both arguments are cast to LuaValue instead of a Composer and an Int.
            13 -> LuaRuntime.tableSortComparator(first as LuaCallableValue, second as LuaLocation, third as String, o as LuaValue, o1 as LuaValue)
            14 -> {
                // Unlike the other branches, both arguments are cast before any captured value. A
                // wrong invocation type therefore fails before a wrong captured type would.
                val composer = o as Composer
                val i5 = o1 as Int
                commentPanelContent(first as CommentState, second as Function0<*>, third as Modifier, composer, i5)
            }
            else -> danmakuInputContent(first as DanmakuInputPlaybackController, second as EpisodeViewModel, third as State<*>, o as Composer, o1 as Int)
        }
    }

    /**
     * Builds a mode 11 instance from a callback, a String and a FocusRequester. For example, (f,
     * "x", r) stores first = "x", second = r and third = f, which matches the reordering done in
     * invoke.
     */
    constructor(function1: Function1<*, *>, str: String, focusRequester: FocusRequester) :
        this(11, str, focusRequester, function1)
}
