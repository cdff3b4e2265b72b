/*
 * Routes two call-time arguments, together with two captured values, to one of thirty calls chosen
 * by kind. Twenty-three of the branches take a Composer as arg1 and an Int as arg2. The rest take
 * a pair of Floats, a pointer event, player events, a context-menu scope with a Context, or a
 * scope with parameters. Each branch casts first, second, arg1 and arg2 to its own types, so a
 * mismatched kind and argument set fails only when invoke runs.
 */
package app.dispatch.function2

import android.content.Context
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.b
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.g
import androidx.compose.foundation.text.selection.l
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.tooling.ComposeViewAdapter
import androidx.compose.ui.tooling.PreviewActivity
import androidx.media3.common.Player
import androidx.media3.ui.compose.state.PresentationState
import com.yy.myuko.component.hotplug.HotplugProperties
import com.yy.myuko.component.hotplug.resolveHotplugConfiguration
import com.yy.myuko.component.ktor.KtorProperties
import com.yy.myuko.core.system.util.MonoTasker
import com.yy.myuko.core.ui.foundation.extension.applyScrollDelta
import com.yy.myuko.core.ui.foundation.theme.MyukoColorScheme
import com.yy.myuko.core.ui.foundation.widgets.renderModalBottomSheetContent
import com.yy.myuko.feature.dynamiclayout.invokeDynamicLayoutBody
import com.yy.myuko.feature.dynamiclayout.models.ComponentNode
import com.yy.myuko.feature.videoplayer.ui.gesture.GestureIndicatorState
import com.yy.myuko.feature.videoplayer.ui.gesture.handlePointerGesture
import com.yy.myuko.feature.videoplayer.ui.gesture.renderGestureIndicator
import com.yy.myuko.feature.videoplayer.ui.renderVideoScaffoldContent
import com.yy.myuko.shared.domain.notification.model.NoticePayload
import com.yy.myuko.shared.presentation.app.overlayHostContent
import com.yy.myuko.shared.presentation.screen.cardredeem.CardRedeemState
import com.yy.myuko.shared.presentation.screen.cardredeem.renderCardRedeemContent
import com.yy.myuko.shared.presentation.screen.cast.CastState
import com.yy.myuko.shared.presentation.screen.cast.renderCastContent
import com.yy.myuko.shared.presentation.screen.download.CacheListState
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectState
import com.yy.myuko.shared.presentation.screen.download.downloadSelectContentStatus
import com.yy.myuko.shared.presentation.screen.download.renderCacheListContent
import com.yy.myuko.shared.presentation.screen.episode.model.EpisodeTagUiModel
import com.yy.myuko.shared.presentation.screen.episode.widget.renderEpisodeTag
import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListState
import com.yy.myuko.shared.presentation.screen.favoritelist.renderEditToggle
import com.yy.myuko.shared.presentation.screen.film.AllFilmViewModel
import com.yy.myuko.shared.presentation.screen.film.filterColumn
import com.yy.myuko.shared.presentation.screen.film.topBarContent
import com.yy.myuko.shared.presentation.screen.history.HistoryState
import com.yy.myuko.shared.presentation.screen.history.historyEditButton
import com.yy.myuko.shared.presentation.screen.interaction.invokeReplyVideoCover
import com.yy.myuko.shared.presentation.screen.interaction.renderLikeCardVideoCover
import com.yy.myuko.shared.presentation.screen.main.MainPage
import com.yy.myuko.shared.presentation.screen.main.invokeAdaptiveContent
import com.yy.myuko.shared.presentation.screen.main.invokePageAnimatedTransition
import com.yy.myuko.shared.presentation.screen.main.home.component.ranking.LoadMoreStyle
import com.yy.myuko.shared.presentation.screen.main.home.component.ranking.renderLoadMoreButton
import com.yy.myuko.shared.presentation.screen.profileedit.ProfileEditState
import com.yy.myuko.shared.presentation.screen.profileedit.renderProfileEditContent
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Ref

/** Shared two-argument lambda body; [kind] selects which captured call runs. */
class SwitchFunction2(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Function2<Any?, Any?, Any?> {

    /**
     * No argument is validated up front, and a value of the wrong type throws ClassCastException
     * at the first failing cast. Generic casts check only the outer type, so a wrong lambda or
     * element type surfaces later, inside the called code.
     */
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        // Kinds 0 through 28 are matched one by one, and every other value, including negatives
        // and anything above 28, reaches the downloadSelectContentStatus branch.
        return when (kind) {
            // The FloatRef is the same object on every call of this instance, so a value written
            // to it during one delta carries over to the next. The two Floats pass through in the
            // order received.
            0 -> applyScrollDelta(
                (first as Ref.FloatRef),
                (second as ScrollScope),
                arg1 as Float,
                arg2 as Float,
            )
            // first is the content lambda taking PaddingValues, and the captured BoxScope is
            // passed as the receiver-like second argument.
            1 -> renderVideoScaffoldContent(
                first as Function3<PaddingValues, Composer, Int, Unit>,
                second as BoxScope,
                arg1 as Composer,
                arg2 as Int,
            )
            // Only the pointer scope and event come from the caller; the MonoTasker and the
            // indicator state stay fixed for the instance's lifetime.
            2 -> handlePointerGesture(
                first as MonoTasker,
                second as GestureIndicatorState,
                arg1 as AwaitPointerEventScope,
                arg2 as PointerEvent,
            )
            // Uses the same GestureIndicatorState type as kind 2, so one state object can feed
            // both the gesture handler and this indicator.
            3 -> renderGestureIndicator((first as MyukoColorScheme), (second as GestureIndicatorState), arg1 as Composer, (arg2 as Int))
            4 -> renderEpisodeTag(
                first as EpisodeTagUiModel,
                second as Function1<EpisodeTagUiModel, Unit>,
                arg1 as Composer,
                arg2 as Int,
            )
            // The callback is cast with an Any? input, so the type of event it actually accepts is
            // not checked here.
            5 -> renderEditToggle(
                first as FavoriteListState,
                second as Function1<Any?, Unit>,
                arg1 as Composer,
                arg2 as Int,
            )
            6 -> renderModalBottomSheetContent(
                first as ColumnScope,
                second as Function3<ColumnScope, Composer, Int, Unit>,
                arg1 as Composer,
                arg2 as Int,
            )
            // The star-projected list leaves its element type unchecked at this point.
            7 -> overlayHostContent(
                first as List<*>,
                second as Function2<Composer, Int, Unit>,
                arg1 as Composer,
                arg2 as Int,
            )
            // Both captured values are Function0, so exchanging first and second still passes
            // every cast and silently swaps the two callbacks.
            8 -> topBarContent(
                first as Function0<Unit>,
                second as Function0<Unit>,
                arg1 as Composer,
                arg2 as Int,
            )
            // State is star-projected, so whatever type it holds is not checked here.
            9 -> filterColumn(
                first as State<*>,
                second as AllFilmViewModel,
                arg1 as Composer,
                arg2 as Int,
            )
            10 -> historyEditButton(
                first as HistoryState,
                second as Function1<HistoryState, Unit>,
                arg1 as Composer,
                arg2 as Int,
            )
            // Expects the Reply subtype of NoticePayload; a Like payload here throws
            // ClassCastException.
            11 -> invokeReplyVideoCover(
                first as NoticePayload.Reply,
                second as Function0<Unit>,
                arg1 as Composer,
                arg2 as Int,
            )
            // Expects the Like subtype; a Reply payload here throws ClassCastException.
            12 -> renderLikeCardVideoCover(
                first as NoticePayload.Like,
                second as Function0<Unit>,
                arg1 as Composer,
                arg2 as Int,
            )
            // The lambda receives two Floats, a Modifier and a Composer, and its parameter types
            // are not verified by this cast.
            13 -> invokePageAnimatedTransition(
                first as MainPage,
                second as Function4<Float, Float, Modifier, Composer, Unit>,
                arg1 as Composer,
                arg2 as Int,
            )
            // The captured PaddingValues is fixed when the instance is built, not taken from the
            // caller.
            14 -> invokeAdaptiveContent(
                first as Function3<MainPage, PaddingValues, Composer, Unit>,
                second as PaddingValues,
                arg1 as Composer,
                arg2 as Int,
            )
            // The Function2 takes an Int before the Composer, which is the reverse of this class's
            // own Composer-then-Int order.
            15 -> renderLoadMoreButton(
                first as LoadMoreStyle,
                second as Function2<Int, Composer, Unit>,
                arg1 as Composer,
                arg2 as Int,
            )
            // arg2 is passed before arg1, so callers supply the menu builder scope first and the
            // Context second.
            16 -> b(
                first as TextFieldSelectionState,
                second as CoroutineScope,
                arg2 as Context,
                arg1 as TextContextMenuBuilderScope,
            )
            // The content lambda comes first and the SelectionManager second, with Composer and
            // Int forwarded in order.
            17 -> g(
                first as Function2<Composer, Int, Unit>,
                second as SelectionManager,
                arg1 as Composer,
                arg2 as Int,
            )
            // Follows the same swapped order as kind 16: the Context is arg2 and the builder scope
            // is arg1.
            18 -> l(
                first as TextFieldSelectionManager,
                second as CoroutineScope,
                arg2 as Context,
                arg1 as TextContextMenuBuilderScope,
            )
            // Takes the same casts as kind 0 but with a LazyLayoutScrollScope, and the FloatRef
            // likewise keeps its value between calls.
            19 -> androidx.compose.material3.carousel.a(
                first as Ref.FloatRef,
                second as LazyLayoutScrollScope,
                arg1 as Float,
                arg2 as Float,
            )
            // The adapter instance itself is captured as first, and the content lambda as second.
            20 -> ComposeViewAdapter.e(
                first as ComposeViewAdapter,
                second as Function2<Composer, Int, Unit>,
                arg1 as Composer,
                arg2 as Int,
            )
            // The array cast accepts any object array, while the MutableIntState is shared, so
            // changes to it are seen on later invocations.
            21 -> PreviewActivity.i(
                first as Array<Any?>,
                second as MutableIntState,
                arg1 as Composer,
                arg2 as Int,
            )
            // Two Player values reach the call: the captured one in second, and the one delivered
            // with the events in arg1.
            22 -> PresentationState.a(
                first as PresentationState,
                second as Player,
                arg1 as Player,
                arg2 as Player.Events,
            )
            // The Modifier and ComponentNode are captured, and only the Composer and Int vary per
            // call.
            23 -> invokeDynamicLayoutBody(
                first as Modifier,
                second as ComponentNode,
                arg1 as Composer,
                arg2 as Int,
            )
            // Takes the same state-plus-event-callback shape as kinds 25, 27, 28 and the else
            // branch.
            24 -> renderCardRedeemContent(
                first as CardRedeemState,
                second as Function1<Any?, Unit>,
                arg1 as Composer,
                arg2 as Int,
            )
            25 -> renderProfileEditContent(
                first as ProfileEditState,
                second as Function1<Any?, Unit>,
                arg1 as Composer,
                arg2 as Int,
            )
            // Unlike the composable branches, this one takes a Scope and ParametersHolder as its
            // call-time pair, with both property objects captured.
            26 -> resolveHotplugConfiguration(
                first as HotplugProperties,
                second as KtorProperties,
                arg1 as Scope,
                arg2 as ParametersHolder,
            )
            // The callback's Any? input type means events of any type pass the cast.
            27 -> renderCastContent(
                first as CastState,
                second as Function1<Any?, Unit>,
                arg1 as Composer,
                arg2 as Int,
            )
            // The state type must be CacheListState; a DownloadSelectState here fails the cast
            // rather than reaching the else branch.
            28 -> renderCacheListContent(
                first as CacheListState,
                second as Function1<Any?, Unit>,
                arg1 as Composer,
                arg2 as Int,
            )
            else -> downloadSelectContentStatus(
                first as DownloadSelectState,
                second as Function1<Any?, Unit>,
                arg1 as Composer,
                arg2 as Int,
            )
        }
    }
}
