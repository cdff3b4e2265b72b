/*
 * Packs a selector and two captured values into one Function0, so that a single class can stand in
 * for many different zero-argument callbacks. When invoked, it switches on the selector, casts
 * both values to the types the chosen target expects and returns that target's result. Both fields
 * are vals, so every invoke of an instance reaches the same target with the same two references.
 * Callers must pair each selector with values of matching runtime types, because a mismatch only
 * shows up when invoke runs.
 */
package app.callbacks

import android.content.Context

import androidx.compose.animation.core.AnimateAsStateKt
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemProvider
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemProviderKt
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.SelectionManager_androidKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.retain.RetainKt
import androidx.compose.runtime.retain.RetainedValueHolder
import androidx.compose.runtime.retain.RetainedValuesStore
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.window.DialogProperties
import androidx.window.reflection.ReflectionUtils

import coil3.ComponentRegistry
import coil3.fetch.Fetcher

import com.yy.myuko.core.ui.foundation.widgets.ModalDialogSheetKt
import com.yy.myuko.feature.advertising.types.reward.RewardAdListener
import com.yy.myuko.feature.videoplayer.ui.gesture.FastSkipStateKt
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipState
import com.yy.myuko.feature.videoplayer.ui.gesture.SkipDirection
import com.yy.myuko.shared.domain.feedback.model.FeedbackRecord
import com.yy.myuko.shared.domain.feedback.model.FeedbackType
import com.yy.myuko.shared.domain.playhistory.model.ContinueWatchingItem
import com.yy.myuko.shared.domain.review.model.ReviewRating
import com.yy.myuko.shared.domain.review.model.ReviewSortType
import com.yy.myuko.shared.domain.welfare.model.ExchangePlan
import com.yy.myuko.shared.domain.welfare.model.ExchangePlanGroup
import com.yy.myuko.shared.presentation.app.MyukoAppKt
import com.yy.myuko.shared.presentation.component.exchange.ExchangeBottomSheetKt
import com.yy.myuko.shared.presentation.screen.auth.component.LoginPageKt
import com.yy.myuko.shared.presentation.screen.episode.model.EpisodeTagUiModel
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewPageKt
import com.yy.myuko.shared.presentation.screen.episode.widget.VerticalEpisodeTagRowKt
import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListScreenKt
import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListViewModel
import com.yy.myuko.shared.presentation.screen.feedback.commit.component.TypeWidgetKt
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailScreenKt
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailViewModel
import com.yy.myuko.shared.presentation.screen.feedback.list.FeedbackListScreenKt
import com.yy.myuko.shared.presentation.screen.history.HistoryScreenKt
import com.yy.myuko.shared.presentation.screen.history.HistoryViewModel
import com.yy.myuko.shared.presentation.screen.main.home.HomePageKt
import com.yy.myuko.shared.presentation.screen.main.home.component.header.HomeHeaderShortcut
import com.yy.myuko.shared.presentation.screen.main.home.component.header.HomeHeaderShortcutsKt
import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.HomeContentKt
import com.yy.myuko.shared.presentation.screen.main.home.model.CategoryContentUiModel

import io.ktor.client.HttpClient

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.channels.Channel
import kotlinx.datetime.internal.format.parser.NumberSpanParserOperation
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.internal.JsonNamesMapKt

/** Deferred call with two captured arguments; [selector] picks the target. */
class FactoryCallThunk(
    val selector: Int,
    val firstArg: Any?,
    val secondArg: Any?,
) : Function0<Any?> {
    /**
     * Returns whatever the selected target returns, typed as Any?, so a caller that only wants the
     * side effect can ignore the value.
     */
    override fun invoke(): Any? {
        // Selection is by exact value. For example, selector 3 reaches only the Fetcher.Factory
        // branch, while 29, 100 or -1 all fall to the final else branch. That branch casts the
        // arguments to a RetainedValueHolder and a RetainedValuesStore, which fails if the values
        // were built for another branch.
        return when (selector) {
          // Generic casts such as Function1<ReviewRating, Unit> are checked at runtime only
          // against the erased type Function1. A callback with a different parameter type
          // therefore passes this cast and can fail later, inside the callee.
          0 -> ReviewPageKt.invokeRatingStarsSelect(
                  firstArg as Function1<ReviewRating, Unit>,
                  secondArg as ReviewRating,
              )
          1 -> ReviewPageKt.invokeReviewSortSelection(
                  firstArg as Function1<ReviewSortType, Unit>,
                  secondArg as ReviewSortType,
              )
          // Both arguments are reflection objects, a Class followed by a Method, and nothing here
          // checks that the method belongs to that class.
          2 -> ReflectionUtils.a(
                  firstArg as Class<*>,
                  secondArg as java.lang.reflect.Method,
              )
          // The factory comes first and the KClass second. Both type arguments are erased to Any,
          // so the casts cannot confirm that the factory suits the class it is paired with.
          3 -> ComponentRegistry.Builder.d(
                  firstArg as Fetcher.Factory<Any>,
                  secondArg as kotlin.reflect.KClass<Any>,
              )
          4 -> FastSkipStateKt.applyFastSkip(
                  firstArg as PlayerFastSkipState,
                  secondArg as SkipDirection,
              )
          5 -> VerticalEpisodeTagRowKt.renderEpisodeTagRow(
                  firstArg as Function1<EpisodeTagUiModel, Unit>,
                  secondArg as EpisodeTagUiModel,
              )
          // Cases 6 and 14 share one shape: a view model first and a MutableState<Boolean> second.
          // The state holder itself is passed, not its current value, so the callee works with the
          // live value at the time invoke runs.
          6 -> FavoriteListScreenKt.confirmBatchDelete(
                  firstArg as FavoriteListViewModel,
                  secondArg as MutableState<Boolean>,
              )
          7 -> TypeWidgetKt.selectFeedbackType(
                  firstArg as Function1<FeedbackType, Unit>,
                  secondArg as FeedbackType,
              )
          8 -> ModalDialogSheetKt.showModalDialogSheet(
                  firstArg as DialogProperties,
                  secondArg as Function0<Unit>,
              )
          // Many branches take a callback plus the value to hand it, but this one takes a Context
          // and an HttpClient, and its result is whatever the target returns for them.
          9 -> MyukoAppKt.createImageLoader(
                  firstArg as Context,
                  secondArg as HttpClient,
              )
          10 -> FeedbackDetailScreenKt.sendReply(
                  firstArg as TextFieldState,
                  secondArg as FeedbackDetailViewModel,
              )
          11 -> FeedbackListScreenKt.openFeedbackRecord(
                  firstArg as Function1<String, Unit>,
                  secondArg as FeedbackRecord,
              )
          12 -> ExchangeBottomSheetKt.selectLevelGroup(
                  firstArg as Function1<ExchangePlanGroup, Unit>,
                  secondArg as ExchangePlanGroup,
              )
          // Here the callback's parameter type is Int while the captured value is an ExchangePlan.
          // This differs from the branch above, where the callback and the value share the
          // ExchangePlanGroup type.
          13 -> ExchangeBottomSheetKt.onPlanCardClick(
                  firstArg as Function1<Int, Unit>,
                  secondArg as ExchangePlan,
              )
          14 -> HistoryScreenKt.confirmClearAll(
                  firstArg as HistoryViewModel,
                  secondArg as MutableState<Boolean>,
              )
          // The IntRef is a mutable box held by this thunk, so any change the target makes to its
          // element persists into the next invoke of the same instance.
          15 -> NumberSpanParserOperation.b(
                  firstArg as Ref.IntRef,
                  secondArg as NumberSpanParserOperation,
              )
          16 -> HomePageKt.onContinueWatchingClick(
                  firstArg as Function1<ContinueWatchingItem, Unit>,
                  secondArg as ContinueWatchingItem,
              )
          // Cases 17 and 21 take the String first and the serializer second, while case 20 takes
          // the serializer first. A String stored in the wrong field fails its cast, so creators
          // must keep these orders apart.
          17 -> SealedClassSerializer.b(
                  firstArg as String,
                  secondArg as SealedClassSerializer<Any>,
              )
          18 -> RewardAdListener.onVideoAdLoadSuccessMessage(
                  firstArg as String,
                  secondArg as Function0<Unit>,
              )
          19 -> HomeHeaderShortcutsKt.onShortcutClicked(
                  firstArg as Function1<HomeHeaderShortcut, Unit>,
                  secondArg as HomeHeaderShortcut,
              )
          20 -> EnumSerializer.a(
                  firstArg as EnumSerializer<Any>,
                  secondArg as String,
              )
          21 -> ObjectSerializer.a(
                  firstArg as String,
                  secondArg as ObjectSerializer<Any>,
              )
          22 -> JsonNamesMapKt.a(
                  firstArg as SerialDescriptor,
                  secondArg as Json,
              )
          23 -> LoginPageKt.clearFocusAndInvoke(
                  firstArg as FocusManager,
                  secondArg as Function0<Unit>,
              )
          // The callback takes a String while the captured value is a CategoryContentUiModel, so
          // the two arguments are not the matching callback-and-value pair seen in the tag,
          // feedback-type and shortcut branches.
          24 -> HomeContentKt.onLoadMoreRequested(
                  firstArg as Function1<String, Unit>,
                  secondArg as CategoryContentUiModel,
              )
          // Only firstArg is cast; secondArg passes through unchanged and may be null or of any
          // type. Because the Channel's element type is erased, nothing here checks the value
          // against it.
          25 -> AnimateAsStateKt.a(
                  firstArg as Channel<Any?>,
                  secondArg,
              )
          // The State is passed rather than its current value, so the target reads the provider
          // when it runs, and the provider inside may be null.
          26 -> LazyStaggeredGridItemProviderKt.a(
                  firstArg as androidx.compose.runtime.State<LazyStaggeredGridItemProvider?>,
                  secondArg as LazyStaggeredGridState,
              )
          27 -> SelectionManager_androidKt.f(
                  firstArg as SelectionManager,
                  secondArg as MutableState<Rect?>,
              )
          // Cases 27 and 28 share a shape: a selection manager followed by a MutableState whose
          // Rect value may be null.
          28 -> TextFieldSelectionManager_androidKt.k(
                  firstArg as TextFieldSelectionManager,
                  secondArg as MutableState<Rect?>,
              )
          else -> RetainKt.a(
                  firstArg as RetainedValueHolder<Any>,
                  secondArg as RetainedValuesStore,
              )
        }
    }
}
