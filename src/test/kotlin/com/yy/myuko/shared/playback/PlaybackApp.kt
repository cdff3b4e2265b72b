package com.yy.myuko.shared.playback

import com.yy.myuko.application.di.commentModules
import com.yy.myuko.application.di.reviewModules
import com.yy.myuko.application.runMyukoApp
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.feature.videoplayer.orchestrator.di.orchestratorModule
import com.yy.myuko.shared.data.auth.di.AuthDataModule
import com.yy.myuko.shared.data.auth.AuthSessionManager
import com.yy.myuko.shared.data.config.di.configDataModule
import com.yy.myuko.shared.data.danmaku.di.danmakuDataModule
import com.yy.myuko.shared.data.engagement.di.engagementDataModule
import com.yy.myuko.shared.data.episode.di.episodeLikeDataModule
import com.yy.myuko.shared.data.interaction.di.interactionDataModule
import com.yy.myuko.shared.data.media.di.MediaDataModule
import com.yy.myuko.shared.data.player.di.playerDataModule
import com.yy.myuko.shared.data.resolve.di.resolveDataModule
import com.yy.myuko.shared.data.video.di.videoDataModule
import com.yy.myuko.shared.domain.auth.di.AuthDomainModule
import com.yy.myuko.shared.domain.cache.model.CachedEpisodeEntry
import com.yy.myuko.shared.domain.cache.model.CachedPlayerCodeInfo
import com.yy.myuko.shared.domain.cache.model.CachedVideoMeta
import com.yy.myuko.shared.domain.cache.repository.CachedPlayRepository
import com.yy.myuko.shared.domain.cache.usecase.GetLocalCachedPlayersUseCase
import com.yy.myuko.shared.domain.danmaku.di.danmakuDomainModule
import com.yy.myuko.shared.domain.episode.di.episodeLikeDomainModule
import com.yy.myuko.shared.domain.playback.model.VideoQuality
import com.yy.myuko.shared.domain.playback.usecase.PlaybackDiagnosticSessionStore
import com.yy.myuko.shared.domain.playback.usecase.QualitySelectionHelper
import com.yy.myuko.shared.domain.playback.usecase.ReportPlaybackDiagnosticUseCase
import com.yy.myuko.shared.domain.playback.usecase.ResolvePlaySourceUseCase
import com.yy.myuko.shared.domain.playback.usecase.SwitchQualityUseCase
import com.yy.myuko.shared.domain.playback.usecase.LoadPlayerSourcesUseCase
import com.yy.myuko.shared.domain.video.di.videoDomainModule
import com.yy.myuko.stub.server.StandInServer
import arrow.core.Either
import io.ktor.client.plugins.auth.providers.BearerAuthProvider
import com.yy.myuko.shared.domain.membership.MembershipRepository
import com.yy.myuko.shared.domain.membership.error.MembershipError
import com.yy.myuko.shared.domain.membership.model.CurrentMembership
import com.yy.myuko.shared.domain.membership.model.MembershipCatalog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import com.yy.myuko.core.ui.foundation.viewmodel.SideEffectViewModel
import com.yy.myuko.shared.domain.login.LoginOverlay
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.robolectric.Shadows.shadowOf
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment

/**
 * The app booted by [runMyukoApp] against the stand-in server, with the groups of the episode
 * screen's data and domain side that build today. The player group (PlayerModules) and the
 * playback domain module wait for play history; their playback use cases are declared here as
 * that module declares them. The download cache and the membership group are not built yet: an
 * empty cache and "no membership" stand in for them.
 */
class PlaybackApp {
    val server: StandInServer = StandInServer().start()
    val koin: Koin = runMyukoApp {
        appDeclaration { androidContext(RuntimeEnvironment.getApplication()) }
        properties(mapOf("ktor.client.request.url" to server.baseUrl))
        modules(
            AuthDomainModule, AuthDataModule,
            videoDomainModule, videoDataModule, resolveDataModule, playerDataModule, MediaDataModule,
            danmakuDomainModule, danmakuDataModule, configDataModule, interactionDataModule,
            episodeLikeDomainModule, episodeLikeDataModule, engagementDataModule, orchestratorModule,
        )
        reviewModules()
        commentModules()
        module {
            single<CachedPlayRepository> { EmptyCache }
            single { GetLocalCachedPlayersUseCase(get()) }
            single { LoadPlayerSourcesUseCase(get(), get(), get()) }
            single { QualitySelectionHelper(get()) }
            single { ResolvePlaySourceUseCase(get(), get(), get(), get()) }
            single { SwitchQualityUseCase(get()) }
            single { ReportPlaybackDiagnosticUseCase(get()) }
            single { PlaybackDiagnosticSessionStore() }
            single { LoginOverlay() }
            single<MembershipRepository> { NoMembership }
        }
    }
    private val viewModels = ViewModelStore()
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    /** Keeps [viewModel] until [close] clears it. */
    fun <V : ViewModel> keep(viewModel: V): V = viewModel.also { viewModels.put("vm${System.identityHashCode(it)}", it) }

    /** Every effect [viewModel] sends from now on. */
    fun <E> effectsOf(viewModel: SideEffectViewModel<E>): List<E> {
        val effects = CopyOnWriteArrayList<E>()
        scope.launch { viewModel.sideEffects.collect { effects += it } }
        return effects
    }

    /** Runs the main looper until [probe] holds (5 s at most). */
    fun await(what: String, probe: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (probe()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    inline fun <reified T : Any> get(): T = koin.get()

    /** Signs a new user in: the server opens a session, the app stores its tokens. */
    fun signIn(email: String = "viewer@example.com"): String {
        val account = server.state.account
        val user = account.findByEmail(email) ?: account.createUser(email, "secret123")
        val session = account.openSession(user.id)
        // As the app's sign-in does: the session manager stores the tokens and the login state follows.
        runBlocking {
            get<AuthSessionManager>().saveAuthenticatedSessionWhileConfigSyncLocked(
                session.accessToken, session.refreshToken, session.accessExpiresAt, session.refreshExpiresAt, user.id,
            )
        }
        // The client drops the bearer tokens it had cached.
        get<BearerAuthProvider>().clearToken()
        return user.id
    }

    fun signOut() {
        runBlocking { get<AuthSessionManager>().clearSessionWhileConfigSyncLocked() }
        get<BearerAuthProvider>().clearToken()
    }

    fun close() {
        viewModels.clear()
        scope.cancel()
        stopKoin()
        server.stop()
    }

    /** The membership group is not booted yet: nobody is a member. */
    private object NoMembership : MembershipRepository {
        override val catalog: StateFlow<MembershipCatalog?> = MutableStateFlow(null)
        override val currentMembership: StateFlow<CurrentMembership?> = MutableStateFlow(null)
        override suspend fun refreshCatalog(): Either<MembershipError, MembershipCatalog?> = Either.Right(null)
        override suspend fun refreshCurrentMembership(forceRefresh: Boolean): Either<MembershipError, CurrentMembership?> = Either.Right(null)
        override fun clearCurrentMembership() = Unit
    }

    /** No downloads: every lookup is empty. */
    private object EmptyCache : CachedPlayRepository {
        override suspend fun listCachesByVideo(videoId: Long): Either<DomainError, List<CachedEpisodeEntry>> = Either.Right(emptyList())
        override fun observeVideoCaches(videoId: Long): Flow<List<CachedEpisodeEntry>> = flowOf(emptyList())
        override suspend fun findCache(videoId: Long, episodeNo: Int, quality: VideoQuality, playerCode: String): CachedEpisodeEntry? = null
        override suspend fun listCachedPlayerCodes(videoId: Long): Either<DomainError, List<CachedPlayerCodeInfo>> = Either.Right(emptyList())
        override suspend fun hasCachedEpisode(videoId: Long, episodeNo: Int): Either<DomainError, Boolean> = Either.Right(false)
        override suspend fun getCachedVideoMeta(videoId: Long): Either<DomainError, CachedVideoMeta?> = Either.Right(null)
        override suspend fun purgeStale(videoId: Long) = Unit
    }
}
