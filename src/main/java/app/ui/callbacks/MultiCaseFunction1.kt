/*
 * Packs many unrelated one-argument callbacks into one Function1 class, so each call site needs
 * only a mode number and up to four captured values. The values are stored untyped when the object
 * is built. Invoke then casts them, together with its single argument, to the types the chosen
 * target expects, and returns that target's result. The captured values and the argument must
 * match the mode given at construction, or a cast fails on the first call.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.collection.MutableIntIntMap
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.lazy.layout.PrefetchScheduler
import androidx.compose.foundation.lazy.layout.e
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextToolbarState
import androidx.compose.foundation.text.input.internal.selection.b
import androidx.compose.foundation.text.input.internal.selection.g
import androidx.compose.foundation.text.p
import androidx.compose.material3.internal.AnchoredDraggableState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.a
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.internal.NavControllerImpl
import com.yy.myuko.core.ui.foundation.theme.MyukoColorScheme
import com.yy.myuko.feature.honeyad.sdk.gateway.AndroidHoneyCommonAdGateway
import com.yy.myuko.feature.honeyad.sdk.model.HoneyAdRequestSession
import com.yy.myuko.feature.honeyad.sdk.transport.IHoneyAdRemoteService
import com.yy.myuko.feature.videoplayer.ui.gesture.SwipeSeekerState
import com.yy.myuko.feature.videoplayer.ui.gesture.onSwipeSeek
import com.yy.myuko.feature.videoplayer.ui.progress.PlayerProgressSliderState
import com.yy.myuko.shared.domain.playback.model.VideoQuality
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectState
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectViewModel
import com.yy.myuko.shared.presentation.screen.download.DownloadSubmissionMode
import com.yy.myuko.shared.presentation.screen.download.QualitySheetState
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.DraggablePanelState
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.PanelCardItemsScope
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.launchPanelAction
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.panelCardItemsContent
import com.yy.myuko.shared.presentation.screen.search.SearchAction
import com.yy.myuko.shared.presentation.screen.search.SearchViewModel
import com.yy.myuko.shared.presentation.screen.search.handleSearchAction
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** One-argument callback that forwards its four captured values to the target selected by [mode]. */
class MultiCaseFunction1(
    val mode: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
) : Function1<Any?, Any?> {

    /**
     * Takes the same five values with the mode last and hands them to the primary constructor in
     * its order, so MultiCaseFunction1(a, b, c, d, 3) yields mode 3 with first = a and fourth = d.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, mode: Int) :
        this(mode, first, second, third, fourth)

    /**
     * The invocation argument is always passed last, after the four captured values in their
     * stored order. Modes 0 through 12 each name one target, and every other mode, negatives
     * included, reaches the final branch. A null argument fails the non-null casts with
     * NullPointerException, and a wrong type fails with ClassCastException.
     */
    override fun invoke(o: Any?): Any? {
        return when (mode) {
            0 -> onSwipeSeek(first as PlayerProgressSliderState, second as SwipeSeekerState, third as MutableLongState, fourth as MutableLongState, o as Float)
            1 -> e(first as LazyLayoutPrefetchState, second as LazyLayoutItemContentFactory, third as SubcomposeLayoutState, fourth as PrefetchScheduler, o as DisposableEffectScope)
            2 -> p(first as LegacyTextFieldState, second as TextInputService, third as TextFieldValue, fourth as ImeOptions, o as DisposableEffectScope)
            3 -> b(first as State<*>, second as ContextMenuState, third as Function2<*, *, *>, fourth as TextFieldSelectionState, o as ContextMenuScope)
            4 -> g(first as Function0<*>, second as Function0<*>, third as TextFieldSelectionState, fourth as TextToolbarState, o as TextContextMenuSession)
            // Mode 5 passes the argument through uncast, so any value, null included, reaches the
            // target.
            5 -> AnchoredDraggableState.b(first as Function1<*, *>, second as Function0<*>, third as Function0<*>, fourth as Function1<*, *>, o)
            // The captured ObjectRef is a shared mutable box, so any write the target makes to its
            // element is visible to whoever created this callback.
            6 -> a(first as Ref.ObjectRef<*>, second as Function3<*, *, *, *>, third as AnnotatedString, fourth as MutableIntIntMap, o as List<*>)
            7 -> NavControllerImpl.b(first as Ref.BooleanRef, second as NavControllerImpl, third as NavDestination, fourth as Bundle, o as NavBackStackEntry)
            8 -> handleSearchAction(first as Function0<*>, second as Function1<*, *>, third as SearchViewModel, fourth as State<*>, o as SearchAction)
            9 -> DownloadSelectViewModel.applyFetchedQualities(first as QualitySheetState, second as List<*>, third as DownloadSelectViewModel, fourth as VideoQuality, o as DownloadSelectState)
            10 -> DownloadSelectViewModel.openQualitySheetState(first as List<*>, second as DownloadSubmissionMode, third as String, fourth as String, o as DownloadSelectState)
            11 -> AndroidHoneyCommonAdGateway.requestFromService(first as AndroidHoneyCommonAdGateway, second as HoneyAdRequestSession, third as Map<*, *>, fourth as HoneyAdRequestSession, o as IHoneyAdRemoteService)
            // Here the argument is itself a Function0, passed after the captured Function0 in the
            // fourth slot.
            12 -> launchPanelAction(first as CoroutineScope, second as MutableState<*>, third as DraggablePanelState, fourth as Function0<*>, o as Function0<*>)
            else -> {
                // This fallback serves mode 13 and any mode outside 0 to 12. The argument is cast
                // before the captured values, so a wrong mode here shows up first as a cast
                // failure on the argument.
                val panelCardItemsScope = o as PanelCardItemsScope
                panelCardItemsContent(first as List<*>, second as MyukoColorScheme, third as String, fourth as Function1<*, *>, panelCardItemsScope)
            }
        }
    }
}
