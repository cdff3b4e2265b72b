/*
 * Lets one stateless Function1 class act as thirty different callbacks: kind, fixed at
 * construction, selects which function receives the single argument after it is cast to that
 * function's type. Cases 0 to 7 hand configuration scopes to ApplicationRunnerKt, and cases 8 to
 * 18 pass an Integer to dialog and sheet offset functions. The remaining cases cover progress bar
 * callbacks, a Koin module, Ktor client settings, view model creation, a reply key and a feedback
 * state update. The chosen function's result is returned as is, and the caller must supply the
 * argument type its kind expects.
 */
package appconfig;

import androidx.lifecycle.viewmodel.CreationExtras;

import coil3.ImageLoader;

import com.yy.myuko.api.secure.ApiPropertiesScope;
import com.yy.myuko.application.ApplicationRunnerKt;
import com.yy.myuko.component.kermit.KermitPropertiesScope;
import com.yy.myuko.component.koin.AppPropertiesScope;
import com.yy.myuko.component.ktor.JsonConfigScope;
import com.yy.myuko.component.ktor.KtorPropertiesScope;
import com.yy.myuko.component.ktor.addressing.AddressingPropertiesScope;
import com.yy.myuko.component.multiplatformsettings.MultiplatformSettingsPropertiesScope;
import com.yy.myuko.component.sentry.SentryPropertiesScope;
import com.yy.myuko.core.ui.foundation.widgets.AnimatedDialogKt;
import com.yy.myuko.core.ui.foundation.widgets.AsyncImageKt;
import com.yy.myuko.core.ui.foundation.widgets.ModalDialogSheetKt;
import com.yy.myuko.feature.videoplayer.ui.vertical.VerticalDraggableProgressBarKt;
import com.yy.myuko.feature.videoplayer.ui.vertical.VerticalSeekTipState;
import com.yy.myuko.shared.data.favorite.di.FavoriteDataModuleKt;
import com.yy.myuko.shared.domain.feedback.model.FeedbackReply;
import com.yy.myuko.shared.presentation.app.AppViewModel;
import com.yy.myuko.shared.presentation.app.MyukoAppContentKt;
import com.yy.myuko.shared.presentation.app.MyukoAppKt;
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailUiState;
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailViewModel;

import io.ktor.client.HttpClientConfig;
import io.ktor.client.plugins.HttpRequestRetryConfig;
import io.ktor.client.plugins.HttpTimeoutConfig;

import kotlin.jvm.functions.Function1;

/**
 * Capture-free single-argument callback that dispatches on {@code kind} to one of the
 * configuration, animation and mapping functions below.
 */
public final class ScopeDispatchLambda implements Function1 {
    @Override
    public final Object invoke(Object p) {
        // An argument of the wrong type throws ClassCastException at the cast, while a null passes
        // every cast here.
        return switch (kind) {
            case 0 -> ApplicationRunnerKt.configureJsonOptions((JsonConfigScope) p);
            case 1 -> ApplicationRunnerKt.configureAddressing((AddressingPropertiesScope) p);
            case 2 -> ApplicationRunnerKt.configureSentryDebug((SentryPropertiesScope) p);
            case 3 -> ApplicationRunnerKt.configureKermitSeverity((KermitPropertiesScope) p);
            case 4 -> ApplicationRunnerKt.configureAppLogger((AppPropertiesScope) p);
            case 5 -> ApplicationRunnerKt.configureMultiplatformSettings((MultiplatformSettingsPropertiesScope) p);
            case 6 -> ApplicationRunnerKt.configureKtorClient((KtorPropertiesScope) p);
            case 7 -> ApplicationRunnerKt.configureApi((ApiPropertiesScope) p);
            // Cases 8 to 18 all take an Integer, so a wrong kind within that range fails no cast
            // and silently calls a different offset function.
            case 8 -> AnimatedDialogKt.scaleEnterOffset((Integer) p);
            case 9 -> AnimatedDialogKt.scaleExitOffset((Integer) p);
            case 10 -> AsyncImageKt.defaultConfig((ImageLoader.Builder) p);
            case 11 -> ModalDialogSheetKt.slideInFromBottomOffset((Integer) p);
            case 12 -> ModalDialogSheetKt.slideOutToBottomOffset((Integer) p);
            case 13 -> ModalDialogSheetKt.slideInFromTopOffset((Integer) p);
            case 14 -> ModalDialogSheetKt.slideOutToTopOffset((Integer) p);
            case 15 -> ModalDialogSheetKt.slideInFromStartOffset((Integer) p);
            case 16 -> ModalDialogSheetKt.slideOutToStartOffset((Integer) p);
            case 17 -> ModalDialogSheetKt.slideInFromEndOffset((Integer) p);
            case 18 -> ModalDialogSheetKt.slideOutToEndOffset((Integer) p);
            // Cases 19 to 21 forward their value to the progress bar's ignore functions, each with
            // its own argument type.
            case 19 -> VerticalDraggableProgressBarKt.ignoreSeekTip((VerticalSeekTipState) p);
            case 20 -> VerticalDraggableProgressBarKt.ignoreIndex((Integer) p);
            case 21 -> VerticalDraggableProgressBarKt.ignoreDraggingChanged((Boolean) p);
            case 22 -> FavoriteDataModuleKt.configureModule((org.koin.core.module.Module) p);
            // Cases 23 to 25 take Ktor configuration objects for the client, the timeout and the
            // retry settings, in that order.
            case 23 -> AppViewModel.configureClient((HttpClientConfig) p);
            case 24 -> AppViewModel.configureTimeout((HttpTimeoutConfig) p);
            case 25 -> AppViewModel.configureRetry((HttpRequestRetryConfig) p);
            // Cases 26 and 27 both take CreationExtras but call createAppViewModel in two
            // different files.
            case 26 -> MyukoAppContentKt.createAppViewModel((CreationExtras) p);
            case 27 -> MyukoAppKt.createAppViewModel((CreationExtras) p);
            case 28 -> FeedbackDetailScreenKt.replyKey((FeedbackReply) p);
            // Reached for kind 29 and for any kind outside 0 to 28, negative values included.
            default -> FeedbackDetailViewModel.updateUiState((FeedbackDetailUiState) p);
        };
    }




    /**
     * The only field, so two instances built with the same kind behave identically.
     */
    public final int kind;

    public ScopeDispatchLambda(int kind) {
        this.kind = kind;
    }
}
