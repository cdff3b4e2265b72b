/*
 * Builds the app's root composition. MyukoApp reads state from AppViewModel and keeps a local
 * dark-mode state whose later changes are sent back to the view model. It publishes the image
 * loader, dark mode, catalogs and bubble-skin repository as composition locals. AppTheme then
 * reads LocalDarkMode to choose a color scheme through SkinsTheme, and the content is wrapped in
 * toast and overlay hosts.
 */
package com.yy.myuko.shared.presentation.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.ImageLoader
import com.yy.myuko.business.skins.ui.SkinsTheme
import com.yy.myuko.core.ui.foundation.effect.ClearFocusOnImeHiddenEffect
import com.yy.myuko.core.ui.foundation.effect.StatusBarAppearanceEffect
import com.yy.myuko.core.ui.foundation.overlay.OverlayHost
import com.yy.myuko.core.ui.foundation.overlay.OverlayProvider
import com.yy.myuko.core.ui.foundation.theme.ActualDarkMode
import com.yy.myuko.core.ui.foundation.theme.LocalDarkMode
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.theme.darkColorScheme
import com.yy.myuko.core.ui.foundation.theme.lightColorScheme
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.core.ui.foundation.widgets.LocalImageLoader
import com.yy.myuko.core.ui.foundation.widgets.createDefaultImageLoader
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastHost
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastStyle
import com.yy.myuko.core.ui.navigation.MyukoNavigator
import com.yy.myuko.shared.domain.bubbleskin.BubbleSkinCatalogRepository
import com.yy.myuko.shared.presentation.bubbleskin.LocalBubbleSkinCatalog
import com.yy.myuko.shared.presentation.bubbleskin.LocalBubbleSkinCatalogRepository
import com.yy.myuko.shared.presentation.membership.LocalMembershipCatalog
import com.yy.myuko.shared.presentation.navigation.ProvideAppNavigator
import io.ktor.client.HttpClient
import kotlinx.coroutines.flow.drop
import org.koin.mp.KoinPlatform

/**
 * Reads MyukoTheme values, so it only gets app colors when called inside MyukoTheme. The toast
 * text and its progress indicator share one color.
 */
@Composable
private fun getAppToastStyle(): ToastStyle = ToastStyle(
    bgColor = MyukoTheme.colorScheme.bgColorToast,
    textStyle = MyukoTheme.typography.bodyLarge.copy(
        color = MyukoTheme.colorScheme.textAndIconColorToast,
    ),
    progressColor = MyukoTheme.colorScheme.textAndIconColorToast,
    shape = MyukoTheme.shapes.smallMedium,
    padding = MyukoTheme.paddings.colossal,
)

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // Each di.get() is resolved by type from the global Koin container, with the type inferred
    // from the matching SkinsTheme parameter.
    val di = KoinPlatform.getKoin()
    SkinsTheme(
        LocalDarkMode.current.value,
        di.get(),
        di.get(),
        di.get(),
    ) { color, resolvedDarkMode ->
        val actualDarkMode = resolvedDarkMode.toActualDarkMode()
        // A skin color, when present, seeds the scheme; otherwise the default scheme is used
        val colorScheme = when (actualDarkMode) {
            // For example, Dark with a null skin color falls through the elvis operator to the
            // default darkColorScheme().
            ActualDarkMode.Dark -> color?.let { darkColorScheme(it) } ?: darkColorScheme()
            ActualDarkMode.Light -> color?.let { lightColorScheme(it) } ?: lightColorScheme()
        }
        // The status bar follows the mode resolved by SkinsTheme, not the raw value read from
        // LocalDarkMode.
        StatusBarAppearanceEffect(actualDarkMode == ActualDarkMode.Dark)
        MyukoTheme(colorScheme = colorScheme) {
            content()
        }
    }
}

@Composable
private fun rememberImageLoader(client: HttpClient): ImageLoader {
    val context = LocalContext.current
    // Keyed on context and client, so a new imageLoaderClient in state builds a new loader.
    // derivedStateOf reads no snapshot state here, so it computes once per key.
    val lazyImageLoader = remember(context, client) {
        derivedStateOf {
            createDefaultImageLoader(context, client)
        }
    }
    return lazyImageLoader.value
}

@Composable
fun MyukoApp(
    navigator: MyukoNavigator,
    content: @Composable () -> Unit,
) {
    val viewModel = viewModel { AppViewModel() }
    val state by viewModel.stateCollectAsStateWithLifecycle()

    // Keyed on initialDarkMode, so a new initial value from the view model replaces the holder and
    // any local change is lost.
    val darkModeState = remember(state.initialDarkMode) {
        mutableStateOf(state.initialDarkMode)
    }
    // Forward dark mode changes to the view model, skipping the initial value
    LaunchedEffect(Unit) {
        // Descendants write dark mode through the MutableState provided as LocalDarkMode, and this
        // flow observes those writes.
        snapshotFlow { darkModeState.value }
            .drop(1)
            .collect { mode ->
                viewModel.onDarkModeChanged(mode)
            }
    }

    val membershipCatalog by viewModel.membershipCatalog.collectAsState()
    val bubbleSkinCatalog by viewModel.bubbleSkinCatalog.collectAsState()
    // Resolved from Koin once and kept for the lifetime of this composition.
    val bubbleSkinCatalogRepository = remember {
        KoinPlatform.getKoin().get<BubbleSkinCatalogRepository>()
    }

    ClearFocusOnImeHiddenEffect()

    ProvideAppNavigator(navigator) {
        // AppTheme is nested inside this provider because it reads LocalDarkMode, so it must see
        // darkModeState rather than the default.
        CompositionLocalProvider(
            LocalImageLoader provides rememberImageLoader(state.imageLoaderClient),
            LocalDarkMode provides darkModeState,
            LocalMembershipCatalog provides membershipCatalog,
            LocalBubbleSkinCatalog provides bubbleSkinCatalog,
            LocalBubbleSkinCatalogRepository provides bubbleSkinCatalogRepository,
        ) {
            AppTheme {
                // Collects every OverlayProvider bound in Koin, once, in the order Koin returns
                // them.
                val overlays = remember {
                    KoinPlatform.getKoin().getAll<OverlayProvider>()
                }
                // Called inside AppTheme, so the toast style picks up the skin-based color scheme.
                ToastHost(getAppToastStyle()) {
                    OverlayHost(overlays) {
                        content()
                    }
                }
            }
        }
    }
}
