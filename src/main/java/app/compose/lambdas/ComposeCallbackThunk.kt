/*
 * Bundles a selector and up to three captured values into one Function0, so a single class serves
 * many zero-argument UI and library callbacks. The secondary constructors reorder their parameters
 * into firstArg, secondArg and thirdArg, and several branches of invoke read the fields back in
 * yet another order. Each constructor and the branch it feeds must therefore agree on which field
 * holds what. invoke casts the fields to the chosen target's types and returns its result, and
 * selectors outside 0 to 28 reach the final comment-input branch.
 */
package app.compose.lambdas

import androidx.compose.foundation.lazy.LazyListItemProvider
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.composer.gapbuffer.GapAnchor
import androidx.compose.runtime.composer.gapbuffer.SlotWriter
import androidx.compose.runtime.internal.AwaiterQueue
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.Lifecycle

import com.yy.myuko.feature.videoplayer.ui.PlayerControllerState
import com.yy.myuko.feature.videoplayer.ui.gesture.GestureFamily
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipState
import com.yy.myuko.feature.videoplayer.ui.sheet.VideoSideSheetScope
import com.yy.myuko.shared.presentation.screen.auth.AuthUiState
import com.yy.myuko.shared.presentation.screen.auth.AuthViewModel
import com.yy.myuko.shared.presentation.screen.calendar.FilmUiModel
import com.yy.myuko.shared.presentation.screen.episode.DanmakuReportUiState
import com.yy.myuko.shared.presentation.screen.episode.domain.Comment
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPlaySourcePanelItem
import com.yy.myuko.shared.presentation.screen.episode.model.SpeedUiModel
import com.yy.myuko.shared.presentation.screen.episode.player.panel.AspectRatioPanelKt
import com.yy.myuko.shared.presentation.screen.episode.player.panel.AspectRatioUiModel
import com.yy.myuko.shared.presentation.screen.episode.player.panel.LinePanelKt
import com.yy.myuko.shared.presentation.screen.episode.player.panel.SpeedPanelKt
import com.yy.myuko.shared.presentation.screen.feedback.commit.FeedbackViewModel
import com.yy.myuko.shared.presentation.screen.search.SearchResultUiItem
import com.yy.myuko.shared.presentation.screen.search.SearchUiState

import kotlin.jvm.internal.Ref

import org.koin.core.KoinApplication

/** Deferred call with three captured arguments; [selector] picks the target. */
class ComposeCallbackThunk(
    val selector: Int,
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
) : Function0<Any?> {

    /**
     * Stores the Function1 in firstArg wherever it appears in the parameter list. For example,
     * (item, done, onPick, 2) stores onPick, item, done, which matches the callback, model,
     * Function0 layout that branch 2 reads.
     */
    constructor(secondArg: Any?, thirdArg: Any?, function: Function1<*, *>, selector: Int) :
        this(selector, function, secondArg, thirdArg)

    /**
     * Stores the State in secondArg and the Function0 in thirdArg, swapping their parameter order.
     * Branches 4 and 12 rely on exactly this layout, reading the Function0 from thirdArg and the
     * State from secondArg.
     */
    constructor(firstArg: Any?, function: Function0<*>, state: State<*>, selector: Int) :
        this(selector, firstArg, state, function)

    /**
     * Produces the same field layout as the first secondary constructor but takes the Function1 in
     * second position. Both put the function in firstArg, so only the parameter position differs.
     */
    constructor(secondArg: Any?, function: Function1<*, *>, thirdArg: Any?, selector: Int) :
        this(selector, function, secondArg, thirdArg)

    /**
     * Fixes selector 28 and stores onCommentClick, comment and onDismiss in that field order.
     * Branch 28 reads thirdArg, firstArg, secondArg to restore the dismiss, click, comment order.
     */
    constructor(onDismiss: Function0<*>, onCommentClick: Function1<*, *>, comment: Comment) :
        this(28, onCommentClick, comment, onDismiss)

    /**
     * Each cast checks only the erased class, so a Function1 or State with the wrong type argument
     * passes here and fails, if at all, inside the target.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (selector) {
        // Selectors 0, 1 and 2 share one layout: a Function1 callback in firstArg, the chosen item
        // in secondArg and a Function0 in thirdArg.
        0 -> {
            AspectRatioPanelKt.onAspectRatioClick(
                firstArg as Function1<Int, Unit>,
                secondArg as AspectRatioUiModel,
                thirdArg as Function0<Unit>,
            )
        }

        1 -> {
            LinePanelKt.invokePlaySourceClick(
                firstArg as Function1<com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPlaySourcePanelAction, Unit>,
                secondArg as VerticalPlaySourcePanelItem,
                thirdArg as Function0<Unit>,
            )
        }

        2 -> {
            SpeedPanelKt.onSpeedItemClick(
                firstArg as Function1<Int, Unit>,
                secondArg as SpeedUiModel,
                thirdArg as Function0<Unit>,
            )
        }

        // Branches 3 and 4 both start from a GestureFamily. Branch 3 then takes a
        // PlayerControllerState and the fast-skip State, while branch 4 takes the Function0 from
        // thirdArg and the State from secondArg.
        3 -> {
            com.yy.myuko.feature.videoplayer.ui.gesture.PlayerGestureHostKt.dispatchGestureEvent(
                firstArg as GestureFamily,
                secondArg as PlayerControllerState,
                thirdArg as androidx.compose.runtime.State<PlayerFastSkipState?>,
            )
        }

        4 -> {
            com.yy.myuko.feature.videoplayer.ui.gesture.PlayerGestureHostKt.dispatchGestureFallback(
                firstArg as GestureFamily,
                thirdArg as Function0<Unit>,
                secondArg as androidx.compose.runtime.State<PlayerFastSkipState?>,
            )
        }

        // All three values are passed as state holders, not as their current values, so the target
        // sees them as they are when it runs. The Int state may hold null.
        5 -> {
            com.yy.myuko.shared.presentation.screen.episode.widget.DescriptionSheetKt.updateDescriptionSheet(
                firstArg as MutableState<Boolean>,
                secondArg as MutableState<Int?>,
                thirdArg as androidx.compose.runtime.State<List<com.yy.myuko.shared.presentation.screen.episode.domain.EpisodeItem>>,
            )
        }

        // The target receives the fields in the order second, third, first. A creator that stores
        // the Function1 in firstArg, as the Function1 constructors do, therefore still lines up.
        6 -> {
            com.yy.myuko.shared.presentation.screen.episode.widget.MovablePlayerWrapperKt.dismissReportPanel(
                secondArg as DanmakuReportUiState,
                thirdArg as VideoSideSheetScope,
                firstArg as Function1<String, Unit>,
            )
        }

        7 -> {
            com.yy.myuko.shared.presentation.screen.feedback.commit.FeedbackScreenKt.sendFeedbackFromKeyboard(
                firstArg as SoftwareKeyboardController,
                secondArg as FeedbackViewModel,
                thirdArg as TextFieldState,
            )
        }

        // The transition state and the Boolean state are passed as mutable holders, so the target
        // sees their values at the moment invoke runs.
        8 -> {
            com.yy.myuko.core.ui.foundation.widgets.toast.ToastComponentsKt.hideToastIfDismissed(
                firstArg as com.yy.myuko.core.system.util.MonoTasker,
                secondArg as androidx.compose.animation.core.MutableTransitionState<Boolean>,
                thirdArg as MutableState<Boolean>,
            )
        }

        9 -> {
            com.yy.myuko.shared.presentation.screen.main.home.component.header.SearchRowKt.navigateToSearchRow(
                secondArg as com.yy.myuko.core.ui.navigation.MyukoNavigator,
                thirdArg as String,
                firstArg as Function1<String, Unit>,
            )
        }

        // Both text field states are passed as holders, so the target reads their text when it
        // runs rather than when this thunk was built.
        10 -> {
            com.yy.myuko.shared.presentation.screen.auth.AuthScreenKt.submitLoginAction(
                firstArg as Function1<String, Unit>,
                secondArg as TextFieldState,
                thirdArg as TextFieldState,
            )
        }

        // The captured Function1 moves from the first field to the last parameter here, as it does
        // in branches 6 and 9 and in the final branch.
        11 -> {
            com.yy.myuko.shared.presentation.screen.auth.AuthScreenKt.sendCaptchaAction(
                secondArg as TextFieldState,
                thirdArg as AuthUiState,
                firstArg as Function1<String, Unit>,
            )
        }

        12 -> {
            com.yy.myuko.shared.presentation.screen.auth.AuthScreenKt.handleBackNavigation(
                firstArg as AuthViewModel,
                thirdArg as Function0<Unit>,
                secondArg as androidx.compose.runtime.State<Boolean?>,
            )
        }

        // Branches 13 to 20 pass their fields in stored order, so each creator must store them in
        // the order the target declares.
        13 -> {
            androidx.compose.foundation.lazy.LazyListItemProviderKt.b(
                firstArg as androidx.compose.runtime.State<LazyListItemProvider?>,
                secondArg as LazyListState,
                thirdArg as androidx.compose.foundation.lazy.LazyItemScopeImpl,
            )
        }

        14 -> {
            androidx.compose.foundation.pager.LazyLayoutPagerKt.e(
                firstArg as androidx.compose.runtime.State<Function1<Int, Any?>?>,
                secondArg as androidx.compose.runtime.State<androidx.compose.foundation.pager.PagerScope?>,
                thirdArg as Function0<Unit>,
            )
        }

        15 -> {
            androidx.compose.foundation.relocation.BringIntoViewResponderNode.a(
                firstArg as BringIntoViewResponderNode,
                secondArg as LayoutCoordinates,
                thirdArg as Function0<Rect?>,
            )
        }

        16 -> {
            androidx.compose.runtime.composer.gapbuffer.changelist.OperationKt.a(
                firstArg as GapAnchor,
                secondArg as SlotWriter,
                thirdArg as androidx.compose.runtime.composer.gapbuffer.changelist.OperationErrorContext,
            )
        }

        // The IntRef is a shared mutable box, so changes the target makes to it stay visible
        // through this instance on later calls.
        17 -> {
            androidx.compose.runtime.internal.AwaiterQueue.a(
                firstArg as androidx.compose.runtime.internal.AwaiterQueue.Awaiter<Any?>,
                secondArg as AwaiterQueue<Any?>,
                thirdArg as Ref.IntRef,
            )
        }

        18 -> {
            androidx.lifecycle.compose.DropUnlessLifecycleKt.a(
                firstArg as androidx.lifecycle.LifecycleOwner,
                secondArg as Lifecycle.State,
                thirdArg as Function0<Unit>,
            )
        }

        19 -> {
            androidx.room.BaseRoomConnectionManager.DriverWrapper.a(
                firstArg as androidx.room.BaseRoomConnectionManager,
                secondArg as androidx.room.BaseRoomConnectionManager.DriverWrapper,
                thirdArg as String,
            )
        }

        20 -> {
            okhttp3.internal.connection.ConnectPlan.a(
                firstArg as okhttp3.CertificatePinner,
                secondArg as okhttp3.Handshake,
                thirdArg as okhttp3.Address,
            )
        }

        // Two Function1 callbacks with the same erased type meet here. Swapping the ones in
        // firstArg and thirdArg at construction would pass every cast and go unnoticed.
        21 -> {
            com.yy.myuko.shared.presentation.screen.calendar.component.FilmCardKt.toggleFavorite(
                secondArg as FilmUiModel,
                firstArg as Function1<String, Unit>,
                thirdArg as Function1<String, Unit>,
            )
        }

        22 -> {
            com.yy.myuko.shared.presentation.screen.search.SearchScreenKt.handleSearchFocus(
                firstArg as Function1<String, Unit>,
                secondArg as SearchUiState,
                thirdArg as FocusManager,
            )
        }

        23 -> {
            com.yy.myuko.shared.presentation.screen.search.SearchScreenKt.searchWithResultKeyword(
                secondArg as String,
                firstArg as Function1<String, Unit>,
                thirdArg as SearchUiState.Result,
            )
        }

        // The nullable cast lets firstArg be null, so this is the only branch that accepts a
        // missing value; a null in any non-nullable slot fails its cast.
        24 -> {
            com.yy.myuko.component.koin.KoinBoot.bootKoinApplication(
                firstArg as Function1<KoinApplication, Unit>?,
                secondArg as KoinApplication,
                thirdArg as com.yy.myuko.component.koin.KoinBootContext,
            )
        }

        25 -> {
            com.yy.myuko.shared.presentation.screen.search.component.SearchResultKt.navigateToEpisode(
                firstArg as com.yy.myuko.core.ui.navigation.MyukoNavigator,
                secondArg as SearchResultUiItem,
                thirdArg as String,
            )
        }

        // The Function2 sits in secondArg and the Boolean State in thirdArg, which the target
        // receives as a holder rather than a snapshot.
        26 -> {
            com.yy.myuko.shared.presentation.screen.episode.EpisodeScreenKt.onEpisodeIdSubmitted(
                firstArg as String,
                secondArg as Function2<String, String, Unit>,
                thirdArg as androidx.compose.runtime.State<Boolean>,
            )
        }

        27 -> {
            com.yy.myuko.shared.presentation.screen.episode.comment.CommentDetailsKt.dismissInput(
                firstArg as FocusManager,
                secondArg as SoftwareKeyboardController,
                thirdArg as Function0<Unit>,
            )
        }

        // Reads thirdArg first to recover the onDismiss that the three-argument constructor stored
        // last.
        28 -> {
            com.yy.myuko.shared.presentation.screen.episode.comment.CommentDetailsKt.notifyCommentClick(
                thirdArg as Function0<Unit>,
                firstArg as Function1<Comment, Unit>,
                secondArg as Comment,
            )
        }

        else -> {
            // Reached by every selector above 28 or below 0. The Function1 that takes a
            // FocusManager comes from firstArg and is passed last, after the FocusManager and the
            // keyboard controller from the other two fields.
            com.yy.myuko.shared.presentation.screen.episode.comment.CommentsPageKt.onDismissInputFocus(
                secondArg as FocusManager,
                thirdArg as SoftwareKeyboardController,
                firstArg as Function1<FocusManager, Unit>,
            )
        }
    }
}
