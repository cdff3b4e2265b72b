/*
 * Builds the app-wide state holder: on creation it starts a membership catalog refresh, reads the
 * saved dark mode and builds an HTTP client for image loading, then publishes these once in an
 * AppState flow. The private state is set only in init and never updated afterwards. Dark mode
 * changes are only written back to the setting repository. The bubble skin and membership catalogs
 * are read straight from their repositories' flows, and the client is closed when the background
 * scope is cancelled.
 */
package com.yy.myuko.shared.presentation.app

import android.content.Context

import androidx.compose.runtime.Stable

import com.yy.myuko.core.ui.foundation.theme.DarkMode
import com.yy.myuko.core.ui.foundation.viewmodel.AbstractViewModel
import com.yy.myuko.core.ui.foundation.viewmodel.StateViewModel
import com.yy.myuko.shared.domain.bubbleskin.BubbleSkinCatalogRepository
import com.yy.myuko.shared.domain.bubbleskin.model.BubbleSkinCatalog
import com.yy.myuko.shared.domain.membership.MembershipRepository
import com.yy.myuko.shared.domain.membership.model.MembershipCatalog
import com.yy.myuko.shared.domain.membership.usecase.GetMembershipCatalogUseCase
import com.yy.myuko.shared.domain.setting.SettingRepository
import com.yy.myuko.shared.presentation.navigation.MainRouter
import com.yy.myuko.shared.presentation.util.imageRequestHeadersPlugin

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpTimeout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Stable
class AppViewModel : AbstractViewModel(), StateViewModel<AppState>, KoinComponent {
    private val settingRepository by inject<SettingRepository>()
    private val membershipRepository by inject<MembershipRepository>()
    private val bubbleSkinCatalogRepository by inject<BubbleSkinCatalogRepository>()
    private val getMembershipCatalogUseCase by inject<GetMembershipCatalogUseCase>()

    override val state: StateFlow<AppState>
    private val _state: MutableStateFlow<AppState>

    init {
        // The refresh runs concurrently on the background scope, so the rest of init does not wait
        // for the catalog.
        launchMembershipCatalogRefresh(backgroundScope, getMembershipCatalogUseCase)
        val context = getKoin().get<Context>()
        val startRouting = MainRouter.Home
        val darkMode = settingRepository.readDarkMode()
        // An engine registered in Koin takes precedence over the platform default
        val engine = getKoin().getOrNull<HttpClientEngine>()
        val configureClient: HttpClientConfig<*>.() -> Unit = {
            install(HttpTimeout) {
                // The whole request may take 30 s, while connecting and each socket wait are
                // capped at 15 s.
                requestTimeoutMillis = 30000L
                connectTimeoutMillis = 15000L
                socketTimeoutMillis = 15000L
            }
            install(imageRequestHeadersPlugin)
            install(HttpRequestRetry) {
                maxRetries = 2
                // The later call also sets two retries for thrown exceptions, so a failing request
                // gets the first attempt plus at most two more.
                retryOnException(maxRetries = 2)
            }
        }
        val client = if (engine == null) HttpClient(configureClient) else HttpClient(engine, configureClient)
        // The client lives as long as this view model's background scope.
        backgroundScope.launch {
            try {
                // This suspends until the scope is cancelled, which makes the finally block the
                // only place the client is closed.
                awaitCancellation()
            } finally {
                client.close()
            }
        }
        _state = MutableStateFlow(
            AppState(
                context = context,
                startRoute = startRouting,
                imageLoaderClient = client,
                initialDarkMode = darkMode
            )
        )
        // Collectors get a read-only view, so only this class can replace the value.
        state = _state.asStateFlow()
    }

    fun onDarkModeChanged(darkMode: DarkMode) {
        // The published state is left unchanged, so initialDarkMode keeps the value read at
        // startup.
        settingRepository.saveDarkMode(darkMode)
    }

    /**
     * The getter reads the repository's flow on each access instead of holding its own copy.
     */
    val bubbleSkinCatalog: StateFlow<BubbleSkinCatalog?> get() = bubbleSkinCatalogRepository.catalog

    val membershipCatalog: StateFlow<MembershipCatalog?> get() = membershipRepository.catalog
}

/**
 * Returns the launched Job so a caller can cancel or join the refresh. The use case's return value
 * is discarded.
 */
fun launchMembershipCatalogRefresh(
    scope: CoroutineScope,
    getMembershipCatalogUseCase: GetMembershipCatalogUseCase
): Job = scope.launch {
    getMembershipCatalogUseCase()
}
