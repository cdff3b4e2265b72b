/*
 * Holds three captured values and a selector in one single-argument function object. On each call
 * it forwards them, with the incoming argument, to one of thirty targets covering image loading,
 * comment and list screens, text selection, lifecycle effects, navigation, storage and dependency
 * setup. Every branch reads firstArg, secondArg and thirdArg in that order and appends the call
 * argument last, so the constructor order is the target's parameter order. The selector and slots
 * are vals, so an instance keeps one target for its lifetime.
 */
package app.screens

import android.content.Context
import android.view.View
import androidx.compose.foundation.BasicTooltipKt
import androidx.compose.foundation.BasicTooltipState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionStateKt
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.datastore.core.SimpleActor
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.compose.LifecycleEffectKt
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.media3.common.Player
import androidx.media3.ui.compose.PlayerSurfaceKt
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import arrow.core.Either
import coil3.compose.AsyncImagePainter
import coil3.compose.internal.UtilsKt
import com.freeletics.flowredux2.ChangedState
import com.freeletics.flowredux2.sideeffects.SideEffect
import com.freeletics.flowredux2.sideeffects.SideEffectKt
import com.freeletics.flowredux2.TaggedLogger
import com.yy.myuko.component.hotplug.HotplugProperties
import com.yy.myuko.component.hotplug.configureHotplug
import com.yy.myuko.component.koin.configuration.KoinAutoConfigurationScope
import com.yy.myuko.component.ktor.KtorProperties
import com.yy.myuko.feature.videoplayer.ui.sheet.addVideoSideSheets
import com.yy.myuko.shared.domain.ad.AdRequest
import com.yy.myuko.shared.domain.feedback.model.FeedbackType
import com.yy.myuko.shared.presentation.ad.RewardedAdOverlay
import com.yy.myuko.shared.presentation.screen.calendar.buildChannelRow
import com.yy.myuko.shared.presentation.screen.cast.createCastViewModel
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentState
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentMenuItem
import com.yy.myuko.shared.presentation.screen.episode.domain.Comment
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.PanelCardItemsScope
import com.yy.myuko.shared.presentation.screen.episode.widget.handleDescriptionSheetText
import com.yy.myuko.shared.presentation.screen.episode.widget.handleMenuItemForReply
import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListState
import com.yy.myuko.shared.presentation.screen.favoritelist.buildFavoriteList
import com.yy.myuko.shared.presentation.screen.feedback.commit.component.addFeedbackTypeItems
import com.yy.myuko.shared.presentation.screen.film.AllFilmViewModel
import com.yy.myuko.shared.presentation.screen.history.HistoryState
import com.yy.myuko.shared.presentation.screen.history.buildHistoryList
import com.yy.myuko.shared.presentation.screen.main.home.component.ranking.RankTabsEvent
import com.yy.myuko.shared.presentation.screen.main.home.component.ranking.addRankItems
import com.yy.myuko.shared.presentation.screen.main.home.component.ranking.handleRankTabEvent
import com.yy.myuko.shared.presentation.screen.search.addSuggestItems
import io.ktor.client.plugins.cache.HttpCacheKt
import io.ktor.http.content.OutgoingContent
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import org.koin.core.module.Module

/** Forwards its argument, together with three captured values, to the callback chosen by [selector]. */
class ScreenCallbackDispatcher(val selector: Int, val firstArg: Any?, val secondArg: Any?, val thirdArg: Any?) : (Any?) -> Any? {

    /**
     * Casts go to nullable types: null slots pass through, a wrong class throws
     * ClassCastException, and generic types such as Function1 or List are checked only by their
     * raw class. Whatever the target returns is handed back unchanged.
     */
    override fun invoke(value: Any?): Any? {
        // Selectors 0 to 28 have their own branches, while 29 and every negative or larger value
        // reach else.
        return when (selector) {
            // Selectors 0 and 1 both take a coil AsyncImagePainter.State as the value; 0 captures
            // three Painters and 1 captures three callbacks.
            0 -> UtilsKt.a(
                firstArg as Painter?,
                secondArg as Painter?,
                thirdArg as Painter?,
                value as AsyncImagePainter.State?
            )
            1 -> UtilsKt.b(
                firstArg as Function1<*, *>?,
                secondArg as Function1<*, *>?,
                thirdArg as Function1<*, *>?,
                value as AsyncImagePainter.State?
            )
            // Here thirdArg is a read-only compose State while the first two are MutableState, and
            // the String value may be null.
            2 -> handleDescriptionSheetText(
                firstArg as MutableState<*>?,
                secondArg as MutableState<*>?,
                thirdArg as State<*>?,
                value as String?
            )
            // The value is a CommentMenuItem, with the comment state and the comment captured
            // ahead of a callback.
            3 -> handleMenuItemForReply(
                firstArg as CommentState?,
                secondArg as Comment?,
                thirdArg as Function1<*, *>?,
                value as CommentMenuItem?
            )
            // Selectors 4, 9, 10 and 25, and the else branch, all take a LazyListScope value; only
            // the captured state, lists and callbacks differ.
            4 -> buildFavoriteList(
                firstArg as FavoriteListState?,
                secondArg as Function1<*, *>?,
                thirdArg as Function1<*, *>?,
                value as LazyListScope?
            )
            // The value is an arrow Either checked only by its raw class, so either side passes
            // the cast.
            5 -> RewardedAdOverlay.forwardRequestResult(
                firstArg as RewardedAdOverlay?,
                secondArg as AdRequest?,
                thirdArg as Function1<*, *>?,
                value as Either<*, *>?
            )
            6 -> addVideoSideSheets(
                firstArg as List<*>?,
                secondArg as NavHostController?,
                thirdArg as Function4<*, *, *, *, *>?,
                value as NavGraphBuilder?
            )
            7 -> addFeedbackTypeItems(
                firstArg as List<*>?,
                secondArg as FeedbackType?,
                thirdArg as Function1<*, *>?,
                value as PanelCardItemsScope?
            )
            // Both thirdArg and the value are Strings, so swapping them at the caller runs without
            // any cast error.
            8 -> AllFilmViewModel.resolveInitialTagMatch(
                firstArg as AllFilmViewModel?,
                secondArg as List<*>?,
                thirdArg as String?,
                value as String?
            )
            9 -> buildHistoryList(
                firstArg as HistoryState?,
                secondArg as Function1<*, *>?,
                thirdArg as Function1<*, *>?,
                value as LazyListScope?
            )
            10 -> addRankItems(
                firstArg as List<*>?,
                secondArg as Function5<*, *, *, *, *, *>?,
                thirdArg as Function1<*, *>?,
                value as LazyListScope?
            )
            // Selector 11 takes its callback first, ahead of the scope and pager state, unlike the
            // lifecycle branches where the callback comes third.
            11 -> handleRankTabEvent(
                firstArg as Function1<*, *>?,
                secondArg as CoroutineScope?,
                thirdArg as PagerState?,
                value as RankTabsEvent?
            )
            12 -> BasicTooltipKt.c(
                firstArg as String?,
                secondArg as CoroutineScope?,
                thirdArg as BasicTooltipState?,
                value as SemanticsPropertyReceiver?
            )
            // Offset is a value class, so the value must arrive boxed as an Offset; a raw Long
            // fails the cast.
            13 -> TextFieldSelectionState.k(
                firstArg as Ref.LongRef?,
                secondArg as TextFieldSelectionState?,
                thirdArg as Ref.LongRef?,
                value as Offset?
            )
            14 -> TextFieldSelectionStateKt.a(
                firstArg as Function0<*>?,
                secondArg as TextFieldSelectionState?,
                thirdArg as Function0<*>?,
                value as Offset?
            )
            // Branches 13 to 15 share a TextFieldSelectionState but hold it in different slots:
            // secondArg for 13 and 14, firstArg for 15.
            15 -> TextFieldSelectionState_androidKt.d(
                firstArg as TextFieldSelectionState?,
                secondArg as CoroutineScope?,
                thirdArg as Context?,
                value as TextContextMenuBuilderScope?
            )
            // The value is a Throwable and may be null, and the actor sits in secondArg between
            // two callbacks.
            16 -> SimpleActor.a(
                firstArg as Function1<*, *>?,
                secondArg as SimpleActor<*>?,
                thirdArg as Function2<*, *, *>?,
                value as Throwable?
            )
            // The value goes through without a cast, as in branch 24, so any object or null
            // reaches the target unchecked.
            17 -> Transformations.a(
                firstArg as Function1<*, *>?,
                secondArg as Ref.ObjectRef<*>?,
                thirdArg as MediatorLiveData<*>?,
                value
            )
            // Branches 18 to 21 all receive a DisposableEffectScope as the value and return the
            // target's result unchanged.
            18 -> LifecycleEffectKt.o(
                firstArg as LifecycleOwner?,
                secondArg as Lifecycle.Event?,
                thirdArg as State<*>?,
                value as DisposableEffectScope?
            )
            // Branches 19 and 20 share one shape and differ only in whether secondArg is a
            // start-stop or a resume-pause effect scope. A mixed-up selector therefore fails the
            // cast on secondArg.
            19 -> LifecycleEffectKt.p(
                firstArg as LifecycleOwner?,
                secondArg as LifecycleStartStopEffectScope?,
                thirdArg as Function1<*, *>?,
                value as DisposableEffectScope?
            )
            20 -> LifecycleEffectKt.l(
                firstArg as LifecycleOwner?,
                secondArg as LifecycleResumePauseEffectScope?,
                thirdArg as Function1<*, *>?,
                value as DisposableEffectScope?
            )
            // A media3 Player and an Android View are captured around a callback, and a null
            // player passes the cast.
            21 -> PlayerSurfaceKt.i(
                firstArg as Player?,
                secondArg as Function1<*, *>?,
                thirdArg as View?,
                value as DisposableEffectScope?
            )
            // Only the raw Navigator class is checked, so a navigator of any destination type is
            // accepted.
            22 -> Navigator.b(
                firstArg as Navigator<*>?,
                secondArg as NavOptions?,
                thirdArg as Navigator.Extras?,
                value as NavBackStackEntry?
            )
            // The Array<Any?> cast checks for an object array, so on the JVM an array of Strings
            // also passes, while a primitive array such as IntArray fails.
            23 -> AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.e(
                firstArg as String?,
                secondArg as String?,
                thirdArg as Array<Any?>?,
                value as SupportSQLiteDatabase?
            )
            // The value is not cast and may be any object; only the side effect, the changed state
            // and the logger are typed.
            24 -> SideEffectKt.a(
                firstArg as SideEffect<*, *>?,
                secondArg as ChangedState<*>?,
                thirdArg as TaggedLogger?,
                value
            )
            25 -> buildChannelRow(
                firstArg as List<*>?,
                secondArg as String?,
                thirdArg as Function1<*, *>?,
                value as LazyListScope?
            )
            // The value is a String, and the two callbacks are checked only as Function1, whatever
            // their argument types.
            26 -> HttpCacheKt.a(
                firstArg as OutgoingContent?,
                secondArg as Function1<*, *>?,
                thirdArg as Function1<*, *>?,
                value as String?
            )
            27 -> configureHotplug(
                firstArg as KoinAutoConfigurationScope?,
                secondArg as HotplugProperties?,
                thirdArg as KtorProperties?,
                value as Module?
            )
            // The first two slots are both Strings, so their order, like branch 8's, is not
            // guarded by any cast.
            28 -> createCastViewModel(
                firstArg as String?,
                secondArg as String?,
                thirdArg as Context?,
                value as CreationExtras?
            )
            else -> addSuggestItems(
                firstArg as List<*>?,
                secondArg as SoftwareKeyboardController?,
                thirdArg as Function1<*, *>?,
                value as LazyListScope?
            )
        }
    }
}
