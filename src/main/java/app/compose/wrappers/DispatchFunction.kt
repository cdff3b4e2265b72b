/*
 * Packs two captured values into one Function1 object, so that many one-argument callbacks share
 * this single class. Construction fixes selector, first and second. Each invoke call then picks a
 * branch by selector, casts the captured pair and the call's argument to that branch's parameter
 * types, and passes all three to a target method, returning its result. The instance holds no
 * mutable state and can be invoked repeatedly. Nothing checks that the selector and the captured
 * types agree until invoke runs, when a mismatch fails its cast with an exception.
 */
package app.compose.wrappers

import android.content.Context
import android.os.Parcel
import android.view.SurfaceView

import androidx.collection.LongSparseArray
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.InfiniteTransitionKt
import androidx.compose.animation.core.SuspendAnimationKt
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TransitionKt
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.foundation.contextmenu.ContextMenuAreaKt
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.selection.Selection
import androidx.compose.foundation.text.selection.SelectionContainerKt
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.SelectionManagerKt
import androidx.compose.foundation.text.selection.SelectionManager_androidKt
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.composer.gapbuffer.changelist.Operations
import androidx.compose.runtime.snapshots.`SnapshotStateList$Companion$CREATOR$1`
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceRequestCache
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.lifecycle.LifecycleOwner
import androidx.media3.ui.compose.PlayerSurfaceKt
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.NavHostKt
import androidx.sqlite.SQLiteConnection

import com.fleeksoft.ksoup.parser.CharacterReader
import com.freeletics.flowredux2.State
import com.yy.myuko.business.videodownload.persistence.VideoDownloadDao_Impl
import com.yy.myuko.feature.danmaku.ui.DanmakuHostState
import com.yy.myuko.feature.danmaku.ui.FloatingDanmaku
import com.yy.myuko.feature.danmaku.ui.FloatingDanmakuTrack
import com.yy.myuko.feature.danmaku.ui.SizeSpecifiedDanmaku
import com.yy.myuko.shared.data.media.local.MediaLibraryDao_Impl
import com.yy.myuko.shared.data.media.model.VideoDetailEntity
import com.yy.myuko.shared.domain.favorite.model.FavoriteStatus
import com.yy.myuko.shared.domain.membership.model.MembershipLevel
import com.yy.myuko.shared.domain.welfare.model.ExchangePlan
import com.yy.myuko.shared.domain.welfare.model.ExchangePlanGroup
import com.yy.myuko.shared.presentation.screen.calendar.CalendarState
import com.yy.myuko.shared.presentation.screen.calendar.CalendarViewModel
import com.yy.myuko.shared.presentation.screen.main.home.HomeViewModel
import com.yy.myuko.shared.presentation.screen.membercenter.MemberCenterModelsKt

import java.io.IOException

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

import okhttp3.internal.cache.DiskLruCache

/**
 * Generic lambda wrapper that stores up to two captured arguments and
 * delegates [invoke] to an internal dispatch target selected by [selector].
 */
class DispatchFunction(
    val selector: Int,
    val first: Any?,
    val second: Any?
) : Function1<Any?, Any?> {

    /**
     * Selectors 0 through 28 each have their own case; any other value, such as 29 or -1, falls to
     * the else branch and calls loadPartsIntoMap. The order of parameters differs per branch, so
     * check the target's signature before reusing a selector.
     */
    override fun invoke(argument: Any?): Any? = when (selector) {
        // The captured ObjectRef comes first and the view model second, while the State reaches
        // applyState only at call time as the invoke argument.
        0 -> HomeViewModel.applyState(first as Ref.ObjectRef<*>, second as HomeViewModel, argument as State<*>)
        // The entity is fixed at construction, and the connection is whatever SQLiteConnection the
        // caller passes to invoke.
        1 -> MediaLibraryDao_Impl.saveVideoDetail(first as MediaLibraryDao_Impl, second as VideoDetailEntity, argument as SQLiteConnection)
        // Selectors 2, 4, 5, 6, 7, 21 and 22 all take a DisposableEffectScope as their runtime
        // argument, and a captured pair of differing types.
        2 -> InfiniteTransitionKt.b(first as InfiniteTransition, second as InfiniteTransition.TransitionAnimationState<*, *>, argument as DisposableEffectScope)
        3 -> SuspendAnimationKt.c(first as Function2<*, *, *>, second as TwoWayConverter<*, *>, argument as AnimationScope<*, *>)
        4 -> Transition.b(first as CoroutineScope, second as Transition<*>, argument as DisposableEffectScope)
        5 -> TransitionKt.e(first as Transition<*>, second as Transition<*>, argument as DisposableEffectScope)
        6 -> TransitionKt.h(first as Transition<*>, second as Transition<*>.DeferredAnimation<*, *>, argument as DisposableEffectScope)
        7 -> TransitionKt.g(first as Transition<*>, second as Transition<*>.TransitionAnimationState<*, *>, argument as DisposableEffectScope)
        // Offset is a value class, so it travels boxed through the Any? parameter and is unboxed
        // by this cast.
        8 -> ContextMenuAreaKt.c(first as Function0<*>, second as ContextMenuState, argument as Offset)
        9 -> SelectionContainerKt.l(first as CoroutineScope, second as Clipboard, argument as AnnotatedString)
        10 -> SelectionManager.b(first as SelectionManager, second as Function1<*, *>, argument as Selection)
        11 -> SelectionManagerKt.b(first as SelectionManager, second as ContextMenuState, argument as ContextMenuScope)
        12 -> SelectionManager_androidKt.h(first as SelectionManager, second as Context, argument as TextContextMenuBuilderScope)
        // Unlike most branches, the argument is passed on uncast, so any value, null included,
        // reaches the target as is.
        13 -> Operations.a(first as Operations, second as String, argument)
        // This has the same shape as selector 13, but targets the Operations class of the other
        // package. The fully qualified name keeps the two same-named classes apart.
        14 -> androidx.compose.runtime.composer.linkbuffer.changelist.Operations.a(
            first as androidx.compose.runtime.composer.linkbuffer.changelist.Operations, second as String, argument)
        // The argument must be a boxed Int; a null argument fails this cast, because Int here is
        // non-nullable.
        15 -> `SnapshotStateList$Companion$CREATOR$1`.a(first as Parcel, second as ClassLoader, argument as Int)
        16 -> FontFamilyResolverImpl.c(first as FontFamilyResolverImpl, second as TypefaceRequest, argument as Function1<*, *>)
        17 -> TypefaceRequestCache.a(first as TypefaceRequestCache, second as TypefaceRequest, argument as TypefaceResult)
        // The first captured value and the argument are both EditCommand, so swapping them would
        // still pass the casts, and only their position tells them apart.
        18 -> EditProcessor.a(first as EditCommand, second as EditProcessor, argument as EditCommand)
        19 -> PlayerSurfaceKt.d(first as CoroutineScope, second as MutableState<*>, argument as SurfaceView)
        20 -> NavController.c(first as NavDestination, second as NavController, argument as NavOptionsBuilder)
        21 -> NavHostKt.r(first as androidx.compose.runtime.State<*>, second as ComposeNavigator, argument as DisposableEffectScope)
        22 -> NavHostKt.x(first as NavHostController, second as LifecycleOwner, argument as DisposableEffectScope)
        // The Char arrives boxed as Any? and is unboxed by this cast; a null argument would fail
        // it.
        23 -> CharacterReader.k(first as CharacterReader, second as CharArray, argument as Char)
        24 -> DanmakuHostState.handleDanmaku(first as Function1<*, *>, second as DanmakuHostState, argument as SizeSpecifiedDanmaku)
        25 -> FloatingDanmakuTrack.matchDanmaku(first as FloatingDanmakuTrack, second as FloatingDanmaku, argument as FloatingDanmaku)
        // Here the runtime argument is an IOException, with the cache and its editor captured at
        // construction.
        26 -> DiskLruCache.Editor.a(first as DiskLruCache, second as DiskLruCache.Editor, argument as IOException)
        27 -> MemberCenterModelsKt.mapExchangePlan(first as MembershipLevel, second as ExchangePlanGroup, argument as ExchangePlan)
        // The String cast is non-nullable, so a null first value fails at invoke time rather than
        // inside updateFavoriteStatus.
        28 -> CalendarViewModel.updateFavoriteStatus(first as String, second as FavoriteStatus, argument as CalendarState)
        else -> VideoDownloadDao_Impl.loadPartsIntoMap(first as VideoDownloadDao_Impl, second as SQLiteConnection, argument as LongSparseArray<*>)
    }
}
