/*
 * Packs many different single-argument callbacks into one Function1 type. The integer tag picks a
 * target function, the two captured fields supply that function's first two arguments, and the
 * invocation argument is passed as its last one in every branch. A caller builds an instance with
 * a tag and two values, passes it wherever a (Any?) -> Any? is expected, and each later call to
 * invoke runs one cast-and-call branch. Targets include HLS media lookup, Compose lazy list and
 * grid builders, Ktor client, cookie and validator setup, Koin startup, a Room watch-state write,
 * saved-state bundles, and state updates for the cast, search, download and episode screens. The
 * instance keeps no mutable state of its own, so every call reuses the same tag and captured
 * values.
 */
package app.dispatch6

import android.os.Bundle
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt
import androidx.compose.ui.text.font.FontFamily
import androidx.savedstate.serialization.SavedStateConfiguration
import androidx.sqlite.SQLiteConnection
import com.yy.myuko.business.videodownload.protocol.HlsDownloadHandler
import com.yy.myuko.business.videodownload.protocol.M3u8Playlist
import com.yy.myuko.business.videodownload.protocol.ResourceRef
import com.yy.myuko.component.koin.KoinBoot
import com.yy.myuko.component.koin.configuration.KoinAutoConfigurationScope
import com.yy.myuko.component.ktor.KtorProperties
import com.yy.myuko.component.ktor.configureCallValidator
import com.yy.myuko.component.ktor.configureCookies
import com.yy.myuko.component.ktor.configureHttpClient
import com.yy.myuko.component.ktor.registerKtorModule
import com.yy.myuko.shared.data.playback.local.EpisodeWatchStateDao_Impl
import com.yy.myuko.shared.data.playback.model.EpisodeWatchStateEntity
import com.yy.myuko.shared.domain.cache.model.DownloadedEpisodeDetails
import com.yy.myuko.shared.domain.cast.error.CastError
import com.yy.myuko.shared.domain.download.error.DownloadError
import com.yy.myuko.shared.domain.download.model.DownloadEpisodesResult
import com.yy.myuko.shared.domain.download.usecase.BatchDownloadCoordinator
import com.yy.myuko.shared.domain.search.model.SearchConfig
import com.yy.myuko.shared.presentation.screen.cast.CastAction
import com.yy.myuko.shared.presentation.screen.cast.CastDeviceInfo
import com.yy.myuko.shared.presentation.screen.cast.CastState
import com.yy.myuko.shared.presentation.screen.cast.CastStateMachineSpec
import com.yy.myuko.shared.presentation.screen.cast.CastViewModel
import com.yy.myuko.shared.presentation.screen.cast.handleCastAction
import com.yy.myuko.shared.presentation.screen.coin.CoinDetailState
import com.yy.myuko.shared.presentation.screen.coin.buildRecordList
import com.yy.myuko.shared.presentation.screen.download.CachingEpisodeDetailState
import com.yy.myuko.shared.presentation.screen.download.CachingEpisodeUi
import com.yy.myuko.shared.presentation.screen.download.CacheListState
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectState
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectViewModel
import com.yy.myuko.shared.presentation.screen.download.DownloadedEpisodeDetailState
import com.yy.myuko.shared.presentation.screen.download.DownloadedEpisodeDetailViewModel
import com.yy.myuko.shared.presentation.screen.download.DownloadedEpisodeUi
import com.yy.myuko.shared.presentation.screen.download.QualitySheetState
import com.yy.myuko.shared.presentation.screen.download.populateCacheList
import com.yy.myuko.shared.presentation.screen.download.populateEpisodeList
import com.yy.myuko.shared.presentation.screen.download.onSelectionToggled
import com.yy.myuko.shared.presentation.screen.download.populateDownloadedEpisodeList
import com.yy.myuko.shared.presentation.screen.download.toggleEpisodeSelectionClick
import com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel
import com.yy.myuko.shared.presentation.screen.episode.dispatchFullscreenChange
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPlaySourcePanelItem
import com.yy.myuko.shared.presentation.screen.profileedit.buildProfileGrid
import com.yy.myuko.shared.presentation.screen.profileedit.buildProfileSection
import com.yy.myuko.shared.presentation.screen.search.SearchUiState
import com.yy.myuko.shared.presentation.screen.search.SearchViewModel
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpCallValidatorConfig
import io.ktor.client.plugins.auth.providers.BearerAuthProvider
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.cookies.CookiesStorage
import io.ktor.client.plugins.cookies.HttpCookies
import io.ktor.client.plugins.websocket.BuildersKt
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HeadersBuilder
import io.ktor.network.sockets.CIOReaderKt
import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import java.util.LinkedHashMap
import kotlin.Pair
import kotlin.jvm.internal.Ref
import kotlin.ranges.IntRange
import kotlinx.serialization.KSerializer
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.core.scope.Scope

/**
 * Single-argument callback that forwards its argument, together with two captured
 * values, to the function selected by [tag].
 */
class DispatchFunction1(
    @JvmField val tag: Int,
    @JvmField val arg0: Any?,
    @JvmField val arg1: Any?,
) : Function1<Any?, Any?> {
    /**
     * The suppression covers casts to generic types such as (Any?) -> Unit and KSerializer<Any?>.
     * At run time only the raw type (Function1, KSerializer) is checked, so a callback or
     * serializer with the wrong parameter types passes the cast and fails only later, inside the
     * target. Casts to concrete classes throw ClassCastException right here when the values do not
     * match the tag.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (tag) {
        // For example, DispatchFunction1(0, media, map) invoked with ref calls
        // resolveMediaResource(media, map, ref) and returns its result unchanged. Every branch
        // likewise returns whatever its target returns.
        0 -> {
            val ref = p1 as ResourceRef
            HlsDownloadHandler.resolveMediaResource(arg0 as M3u8Playlist.Media, arg1 as Map<*, *>, ref)
        }
        // Tags 1, 9, 14, 15 and 21 take a lazy grid or list scope as the argument. That lets these
        // instances fit where a content function receiving the scope is expected, with the
        // captured state and callback fixed at construction.
        1 -> {
            val scope = p1 as LazyGridScope
            buildProfileGrid(arg0 as List<*>, arg1 as MutableState<*>, scope)
        }
        // The argument must be a non-null List, because the cast target is non-nullable, and the
        // first captured value must be an IntRange.
        2 -> {
            val list = p1 as List<*>
            buildProfileSection(arg0 as IntRange, arg1 as (Any?) -> Unit, list)
        }
        // Tags 3 to 5 keep the same order: captured values first, then the header builder, request
        // builder or buffer last.
        3 -> {
            val builder = p1 as HeadersBuilder
            BearerAuthProvider.a(arg0 as BearerTokens, arg1 as HttpRequestBuilder, builder)
        }
        4 -> {
            val builder = p1 as HttpRequestBuilder
            // arg0 is cast to the nullable Int?, so a null first value is accepted, while any
            // non-null value that is not an Int throws.
            BuildersKt.r(arg0 as Int?, arg1 as (Any?) -> Unit, builder)
        }
        5 -> {
            val buffer = p1 as ByteBuffer
            // Ref.IntRef is a mutable holder shared by reference. Whatever the target writes into
            // it is visible to every holder of the same IntRef across calls with successive
            // buffers.
            CIOReaderKt.a(arg0 as Ref.IntRef, arg1 as ReadableByteChannel, buffer)
        }
        6 -> {
            val pair = p1 as Pair<*, *>
            BatchDownloadCoordinator.handleDownloadPair(arg0 as BatchDownloadCoordinator, arg1 as String, pair)
        }
        7 -> {
            // Branches 7, 20, 23 and 27 cast arg1 before the argument. When both are wrong, the
            // ClassCastException raised concerns arg1.
            val viewModel = arg1 as CastViewModel
            val action = p1 as CastAction
            handleCastAction(arg0 as () -> Unit, viewModel, action)
        }
        8 -> {
            // Tags 8, 10, 11, 17 to 20 and 23 pass the current screen state as the last argument,
            // alongside captured results, errors, configs or view models.
            val state = p1 as CastState
            CastStateMachineSpec.applyCastError(arg0 as CastDeviceInfo, arg1 as CastError, state)
        }
        9 -> {
            val scope = p1 as LazyListScope
            buildRecordList(arg0 as CoinDetailState, arg1 as FontFamily, scope)
        }
        10 -> {
            val state = p1 as SearchUiState
            SearchViewModel.applySearchConfig(arg0 as SearchViewModel, arg1 as SearchConfig, state)
        }
        11 -> {
            // This branch needs the nested SearchUiState.Search type, and any other SearchUiState
            // throws. Tag 10, by contrast, accepts every SearchUiState.
            val search = p1 as SearchUiState.Search
            SearchViewModel.applySearchQuery(arg0 as SearchViewModel, arg1 as String, search)
        }
        12 -> {
            val application = p1 as KoinApplication
            // The KoinBoot and callback are bound at construction, but they reach the application
            // only when invoke supplies it.
            KoinBoot.configureKoinApplication(arg0 as KoinBoot, arg1 as (Any?) -> Unit, application)
        }
        13 -> {
            // The DAO and entity are captured up front, so the write runs only once a caller hands
            // in an open SQLiteConnection.
            val connection = p1 as SQLiteConnection
            EpisodeWatchStateDao_Impl.writeWatchState(
                arg0 as EpisodeWatchStateDao_Impl,
                arg1 as EpisodeWatchStateEntity,
                connection,
            )
        }
        14 -> {
            val scope = p1 as LazyListScope
            populateCacheList(arg0 as CacheListState, arg1 as (Any?) -> Unit, scope)
        }
        15 -> {
            val scope = p1 as LazyListScope
            populateEpisodeList(arg0 as CachingEpisodeDetailState, arg1 as (Any?) -> Unit, scope)
        }
        16 -> {
            // Tags 16 and 22 and the fallback branch expect a Boolean. A null argument fails the
            // cast because the target type is non-nullable.
            val booleanValue = p1 as Boolean
            onSelectionToggled(arg0 as (Any?) -> Unit, arg1 as CachingEpisodeUi, booleanValue)
        }
        17 -> {
            val state = p1 as DownloadSelectState
            DownloadSelectViewModel.applyQualityError(arg0 as QualitySheetState, arg1 as DownloadError, state)
        }
        18 -> {
            val state = p1 as DownloadSelectState
            DownloadSelectViewModel.applySourceResult(
                arg0 as VerticalPlaySourcePanelItem,
                arg1 as DownloadEpisodesResult,
                state,
            )
        }
        19 -> {
            val state = p1 as DownloadSelectState
            DownloadSelectViewModel.applyDownloadResult(arg0 as DownloadEpisodesResult, arg1 as String, state)
        }
        20 -> {
            // Both maps are checked only as LinkedHashMap; their key and value types are not
            // verified here.
            val second = arg1 as LinkedHashMap<*, *>
            val state = p1 as DownloadSelectState
            DownloadSelectViewModel.applySelectionMaps(arg0 as LinkedHashMap<*, *>, second, state)
        }
        21 -> {
            val scope = p1 as LazyListScope
            populateDownloadedEpisodeList(arg0 as DownloadedEpisodeDetailState, arg1 as (Any?) -> Unit, scope)
        }
        22 -> {
            val booleanValue = p1 as Boolean
            toggleEpisodeSelectionClick(arg0 as (Any?) -> Unit, arg1 as DownloadedEpisodeUi, booleanValue)
        }
        23 -> {
            val viewModel = arg1 as DownloadedEpisodeDetailViewModel
            val state = p1 as DownloadedEpisodeDetailState
            DownloadedEpisodeDetailViewModel.applyEpisodeDetails(arg0 as DownloadedEpisodeDetails, viewModel, state)
        }
        24 -> {
            val bundle = p1 as Bundle
            SerializableSaverKt.a(arg0 as KSerializer<Any?>, arg1 as SavedStateConfiguration, bundle)
        }
        25 -> {
            val config = p1 as HttpCallValidatorConfig
            // Tags 25 to 28 take Ktor or Koin configuration objects as the argument. Each instance
            // can therefore act as the block applied while a plugin, client or module is being set
            // up.
            configureCallValidator(arg0 as List<*>, arg1 as List<*>, config)
        }
        26 -> {
            val config = p1 as HttpCookies.Config
            configureCookies(arg0 as CookiesStorage, arg1 as List<*>, config)
        }
        27 -> {
            val properties = arg1 as KtorProperties
            val module = p1 as Module
            registerKtorModule(arg0 as KoinAutoConfigurationScope, properties, module)
        }
        28 -> {
            val config = p1 as HttpClientConfig<*>
            configureHttpClient(arg0 as KtorProperties, arg1 as Scope, config)
        }
        else -> {
            // Every tag outside 0 to 28, including negative ones, lands here, so a wrong tag is
            // not rejected up front. It surfaces as a ClassCastException when the argument is not
            // a Boolean or the captured values are not an EpisodeViewModel and a State.
            val booleanValue = p1 as Boolean
            dispatchFullscreenChange(arg0 as EpisodeViewModel, arg1 as State<*>, booleanValue)
        }
    }
}
