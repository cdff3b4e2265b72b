/*
 * Lets thirty unrelated calls share one Function0 class. Whoever creates it picks a tag and two
 * captured values, and invoke casts b and c to the selected target's parameter types and returns
 * that target's result. The targets range over Compose runtime and tooling, navigation, the Ktor
 * and OkHttp networking stacks, Koin instance factories and app screens. The object holds only its
 * three final fields and keeps no state of its own.
 */
package androidx.compose.runtime.tooling

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.tooling.PreviewActivity
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.DialogHostKt
import androidx.navigation.compose.DialogNavigator

import com.yy.myuko.shared.domain.coin.model.CoinRecordFilter
import com.yy.myuko.shared.domain.device.model.LoginDevice
import com.yy.myuko.shared.domain.download.model.DownloadQualityOption
import com.yy.myuko.shared.domain.favorite.model.FavoriteItem
import com.yy.myuko.shared.domain.membership.model.MembershipLevel
import com.yy.myuko.shared.domain.playhistory.model.PlayHistory
import com.yy.myuko.shared.domain.profile.model.PresetAvatar
import com.yy.myuko.shared.presentation.screen.bindingemail.BindEmailOverlay
import com.yy.myuko.shared.presentation.screen.bindingemail.BindEmailPromptRequest
import com.yy.myuko.shared.presentation.screen.calendar.CalendarDayState
import com.yy.myuko.shared.presentation.screen.calendar.CalendarScreenKt
import com.yy.myuko.shared.presentation.screen.cast.CastDeviceInfo
import com.yy.myuko.shared.presentation.screen.cast.CastScreenKt
import com.yy.myuko.shared.presentation.screen.coin.CoinDetailState
import com.yy.myuko.shared.presentation.screen.coin.GoldCoinDetailScreenKt
import com.yy.myuko.shared.presentation.screen.device.DeviceManageScreenKt
import com.yy.myuko.shared.presentation.screen.device.DeviceManageState
import com.yy.myuko.shared.presentation.screen.device.DeviceManageViewModel
import com.yy.myuko.shared.presentation.screen.download.CacheListScreenKt
import com.yy.myuko.shared.presentation.screen.download.CacheListViewModel
import com.yy.myuko.shared.presentation.screen.download.CachingEpisodeDetailScreenKt
import com.yy.myuko.shared.presentation.screen.download.CachingEpisodeDetailState
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectScreenKt
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectState
import com.yy.myuko.shared.presentation.screen.main.me.MePageKt
import com.yy.myuko.shared.presentation.screen.membercenter.MemberCenterScreenKt
import com.yy.myuko.shared.presentation.screen.profileedit.ProfileEditScreenKt
import com.yy.myuko.shared.presentation.screen.search.component.SearchHistoryKt

import io.ktor.client.engine.okhttp.OkHttpEngineKt
import io.ktor.http.Url
import io.ktor.http.content.OutgoingContent
import io.ktor.websocket.WebSocketExtensionFactory
import io.ktor.websocket.WebSocketExtensionsConfig

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream

import org.koin.core.instance.ResolutionContext
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.instance.SingleInstanceFactory

// Shared no-argument lambda; [a] selects which body runs with the captured [b] and [c].
class a_2(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
) : Function0<Any?> {
    /**
     * Casts are nullable, so a null field passes straight to the target, while a field of the
     * wrong type throws ClassCastException only when its branch runs. Every tag outside 0 to 28
     * falls through to episodeGroup.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (a) {
        // c is forwarded uncast, so this tag accepts a value of any type.
        0 -> CompositionErrorContextImpl.a(b as CompositionErrorContextImpl?, c)
        1 -> PreviewActivity.j(b as MutableIntState?, c as Array<Any?>?)
        // Tags 2 and 3 both pair a navigation object in b with a NavBackStackEntry in c.
        2 -> NavController.NavControllerNavigatorState.a(b as NavController.NavControllerNavigatorState?, c as NavBackStackEntry?)
        3 -> DialogHostKt.d(b as DialogNavigator?, c as NavBackStackEntry?)
        // Tags 4 and 5 take the same BindEmailOverlay in b and differ only in what c holds.
        4 -> BindEmailOverlay.setEditing(b as BindEmailOverlay?, c as Function0<*>?)
        5 -> BindEmailOverlay.setEditingValue(b as BindEmailOverlay?, c as BindEmailPromptRequest?)
        // Tags 6 to 9 keep a function in b and the value it works with in c.
        6 -> MePageKt.onPlayHistoryClick(b as Function1<*, *>?, c as PlayHistory?)
        7 -> MePageKt.onFavoriteItemClick(b as Function1<*, *>?, c as FavoriteItem?)
        8 -> MePageKt.dispatchWithState(b as Function2<*, *, *>?, c as State<*>?)
        9 -> MemberCenterScreenKt.onMembershipLevelClick(b as Function1<*, *>?, c as MembershipLevel?)
        // Here the order flips: the value sits in b and the function in c, as also in tags 13, 19
        // and 22 and in the final branch.
        10 -> CalendarScreenKt.onCalendarDayClick(b as CalendarDayState?, c as Function0<*>?)
        // Tags 11 and 12 share the Http2Connection in b, but tag 12 takes a Ref.ObjectRef in c
        // instead of a stream.
        11 -> Http2Connection.ReaderRunnable.c(b as Http2Connection?, c as Http2Stream?)
        12 -> Http2Connection.ReaderRunnable.a(b as Http2Connection?, c as Ref.ObjectRef<*>?)
        13 -> ProfileEditScreenKt.selectAvatar(b as PresetAvatar?, c as Function2<*, *, *>?)
        14 -> OkHttpEngineKt.a(b as CoroutineContext?, c as OutgoingContent.WriteChannelContent?)
        // b is cast to a raw List, so its elements are not checked here.
        15 -> Url.b(b as List<*>?, c as Url?)
        16 -> WebSocketExtensionsConfig.b(b as WebSocketExtensionFactory<*, *>?, c as Function1<*, *>?)
        17 -> CastScreenKt.onCastDeviceClick(b as Function1<*, *>?, c as CastDeviceInfo?)
        18 -> GoldCoinDetailScreenKt.onCoinRecordFilterClick(b as Function1<*, *>?, c as CoinRecordFilter?)
        19 -> GoldCoinDetailScreenKt.updateScrollState(b as CoinDetailState?, c as Function1<*, *>?)
        20 -> DeviceManageScreenKt.onLoginDeviceClick(b as Function1<*, *>?, c as LoginDevice?)
        // This is the only tag that carries a view model in c rather than in b.
        21 -> DeviceManageScreenKt.onViewModelAction(b as MutableState<*>?, c as DeviceManageViewModel?)
        22 -> DeviceManageScreenKt.onDeviceManageStateAction(b as DeviceManageState?, c as Function1<*, *>?)
        // c is passed before b, so the String must be stored in b and the MutableState in c, even
        // though the target receives them the other way round.
        23 -> SearchHistoryKt.onSearchHistoryItemClick(c as MutableState<*>?, b as String?)
        // Tags 24 and 25 both forward a Koin factory with its ResolutionContext, and only the
        // factory class differs.
        24 -> ScopedInstanceFactory.a(b as ScopedInstanceFactory<*>?, c as ResolutionContext?)
        25 -> SingleInstanceFactory.a(b as SingleInstanceFactory<*>?, c as ResolutionContext?)
        // Unlike tag 21, the view model here is in b and the MutableState is in c.
        26 -> CacheListScreenKt.onCacheListAction(b as CacheListViewModel?, c as MutableState<*>?)
        27 -> CachingEpisodeDetailScreenKt.onCachingEpisodeDetailAction(b as Function1<*, *>?, c as CachingEpisodeDetailState?)
        // Tag 28 and the final branch both target DownloadSelectScreenKt, but they give b and c
        // opposite roles.
        28 -> DownloadSelectScreenKt.onDownloadQualityClick(b as Function1<*, *>?, c as DownloadQualityOption?)
        else -> DownloadSelectScreenKt.episodeGroup(b as DownloadSelectState?, c as Function1<*, *>?)
    }
}
