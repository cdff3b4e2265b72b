/*
 * Lets one class serve as many stateless one-argument callbacks. The constructor stores only a
 * case number; each invoke switches on it, casts the single argument to the parameter type of the
 * chosen static method, and returns that method's result. No values are captured, so two instances
 * with the same kind route every call identically.
 */
package app.hooks;

import kotlin.jvm.functions.Function1;

/**
 * Single-argument function whose body is selected by {@link #kind}.
 */
public final class DelegatingFunction1 implements Function1 {

    /** Selects which body {@link #invoke(Object)} runs. */
    public final int kind;

    /**
     * Any int is accepted. Kinds 0 to 28 name specific targets, and every other value, negative
     * ones included, falls to the default case.
     */
    public DelegatingFunction1(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg0) {
        // The argument's runtime type must match the cast for the chosen kind, otherwise a
        // ClassCastException is thrown before the target runs; null passes every cast and reaches
        // the target. For example, kind 10 requires an io.ktor.client.HttpClientConfig, and
        // passing an HttpClientCall there fails at the cast.
        switch (kind) {
            case 0: return com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel.activeStateKey((com.yy.myuko.shared.presentation.screen.episode.EpisodeState.Active) arg0);
            case 1: return com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel.mapActiveState((com.yy.myuko.shared.presentation.screen.episode.EpisodeState.Active) arg0);
            case 2: return com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel.currentCatalogOf((com.yy.myuko.shared.presentation.screen.episode.EpisodeState.Active) arg0);
            // Unlike kinds 0 to 2, this EpisodeViewModel target takes a flowredux2 InStateBuilder
            // rather than an Active state.
            case 3: return com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel.configureInStateSpec((com.freeletics.flowredux2.InStateBuilder) arg0);
            case 4: return com.yy.myuko.shared.presentation.screen.skinstore.SkinStoreScreenKt.createSkinStoreViewModel((androidx.lifecycle.viewmodel.CreationExtras) arg0);
            case 5: return com.yy.myuko.shared.presentation.screen.skinstore.SkinStoreScreenKt.skinIdKey((com.yy.myuko.business.skins.data.models.SkinsConfig) arg0);
            // Kinds 6 and 7 accept the same LazyGridItemSpanScope argument type but call two
            // different methods.
            case 6: return com.yy.myuko.shared.presentation.screen.skinstore.SkinStoreScreenKt.spanFullLine((androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope) arg0);
            case 7: return com.yy.myuko.shared.presentation.screen.skinstore.SkinStoreScreenKt.spanFullLineInGrid((androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope) arg0);
            case 8: return com.yy.myuko.shared.presentation.screen.skinstore.SkinStoreViewModel.setApplyingState((com.yy.myuko.shared.presentation.screen.skinstore.SkinStoreState) arg0);
            case 9: return com.yy.myuko.shared.presentation.screen.skinstore.SkinStoreViewModel.clearApplyingState((com.yy.myuko.shared.presentation.screen.skinstore.SkinStoreState) arg0);
            case 10: return com.yy.myuko.component.ktor.addressing.AddressingPluginKt.disableRedirects((io.ktor.client.HttpClientConfig) arg0);
            case 11: return com.yy.myuko.component.ktor.addressing.AddressingPluginKt.cancelLoser((io.ktor.client.call.HttpClientCall) arg0);
            case 12: return com.yy.myuko.component.ktor.addressing.AddressingPluginKt.configurePlugin((io.ktor.client.plugins.api.ClientPluginBuilder) arg0);
            case 13: return com.yy.myuko.component.ktor.addressing.KtorAddressingAutoConfigurationKt.configureAddressing((com.yy.myuko.component.koin.configuration.KoinAutoConfigurationScope) arg0);
            case 14: return com.yy.myuko.shared.data.coin.di.CoinDataModuleKt.declareCoinDataModule((org.koin.core.module.Module) arg0);
            case 15: return com.yy.myuko.shared.domain.guide.di.GuideDomainModuleKt.declareGuideDomainModule((org.koin.core.module.Module) arg0);
            // Kinds 16 and 17 take the argument as a boxed Integer reference. A Long or other
            // Number fails the cast rather than being converted.
            case 16: return com.yy.myuko.shared.presentation.screen.episode.comment.CommentDetailsKt.twice((java.lang.Integer) arg0);
            case 17: return com.yy.myuko.shared.presentation.screen.episode.comment.CommentDetailsKt.identity((java.lang.Integer) arg0);
            case 18: return com.yy.myuko.shared.presentation.screen.episode.comment.CommentViewModel.markReplyLoading((com.yy.myuko.shared.presentation.screen.episode.comment.CommentState) arg0);
            case 19: return com.yy.myuko.shared.presentation.screen.episode.comment.CommentViewModel.resetReplyLoadState((com.yy.myuko.shared.presentation.screen.episode.comment.CommentState) arg0);
            case 20: return com.yy.myuko.shared.presentation.screen.episode.comment.CommentViewModel.clearComments((com.yy.myuko.shared.presentation.screen.episode.comment.CommentState) arg0);
            case 21: return com.yy.myuko.shared.presentation.screen.splash.SplashScreenKt.createSplashViewModel((androidx.lifecycle.viewmodel.CreationExtras) arg0);
            case 22: return com.yy.myuko.shared.presentation.screen.splash.SplashScreenKt.registerSplashComponents((com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry) arg0);
            case 23: return com.yy.myuko.shared.presentation.screen.splash.SplashViewModel.isExistingUserSplash((com.yy.myuko.shared.presentation.screen.splash.SplashState.Showing.Brand) arg0);
            // Kinds 24 and 25 both take an okio ZipEntry and call single-letter methods on two
            // different okio classes.
            case 24: return okio.internal.ResourceFileSystem.a((okio.internal.ZipEntry) arg0);
            case 25: return okio.internal.ZipFilesKt.b((okio.internal.ZipEntry) arg0);
            case 26: return com.yy.myuko.component.multiplatformsettings.MultiplatformSettingsAutoConfigurationKt.configureMultiplatformSettings((com.yy.myuko.component.koin.configuration.KoinAutoConfigurationScope) arg0);
            case 27: return com.yy.myuko.shared.domain.home.di.HomeDomainModuleKt.declareHomeDomainModule((org.koin.core.module.Module) arg0);
            case 28: return com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentDetailContentKt.commentItemKey((com.yy.myuko.shared.presentation.screen.episode.domain.Comment) arg0);
            // Default target for kind 29 and any other value outside 0 to 28. It expects a
            // FocusState.
            default: return com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentInputComponentKt.ignoreFocus((androidx.compose.ui.focus.FocusState) arg0);
        }
    }
}
