/*
 * Turns a single int into a one-argument callback: invoke casts its argument to the type the
 * selected function expects and returns that function's result. The kinds cover application setup
 * (content negotiation, logger, desktop name, properties and the API security scopes), dependency
 * module registration, video side sheet navigation and transitions, a feedback state mapper, a
 * JSON builder setup, and favorite list view model creation and state checks. The instance holds
 * nothing but kind, so the argument supplies all other input.
 */
package app.lambdas2;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.navigation.NavArgumentBuilder;

import com.freeletics.flowredux2.FlowReduxStateMachineFactory;
import com.yy.myuko.api.secure.ApiAppConfigPropertiesScope;
import com.yy.myuko.api.secure.ApiBootstrapPropertiesScope;
import com.yy.myuko.api.secure.ApiDeviceFingerprintPropertiesScope;
import com.yy.myuko.api.secure.ApiEncryptedTransportPropertiesScope;
import com.yy.myuko.api.secure.ApiEncryptionSdkPropertiesScope;
import com.yy.myuko.api.secure.ApiHeartbeatPropertiesScope;
import com.yy.myuko.api.secure.ApiRenegotiatePropertiesScope;
import com.yy.myuko.api.secure.ApiSecurityPropertiesScope;
import com.yy.myuko.api.secure.ApiSignRetryPropertiesScope;
import com.yy.myuko.application.ApplicationRunnerKt;
import com.yy.myuko.component.koin.KoinProperties;
import com.yy.myuko.component.koin.LoggerScope;
import com.yy.myuko.component.ktor.ClientScope;
import com.yy.myuko.component.ktor.ContentNegotiationConfigScope;
import com.yy.myuko.component.multiplatformsettings.DeskTopScope;
import com.yy.myuko.feature.videoplayer.ui.sheet.VideoSideSheetsKt;
import com.yy.myuko.shared.data.episode.di.EpisodeLikeDataModuleKt;
import com.yy.myuko.shared.data.welfare.mapper.PrivilegeSupplyMapperKt;
import com.yy.myuko.shared.presentation.ad.di.AdUiModuleKt;
import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListScreenKt;
import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListState;
import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListViewModel;
import com.yy.myuko.shared.presentation.screen.feedback.commit.FeedbackUiState;
import com.yy.myuko.shared.presentation.screen.feedback.commit.FeedbackViewModel;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

import org.koin.core.module.Module;

/**
 * Single-argument callback that forwards to one of several configuration or state functions.
 */
public final class ModuleConfigFunction1 implements Function1 {
    /**
     * Every value from 0 to 28 has its own case; anything else, for example 29 or -1, falls to the
     * JSON content negotiation branch.
     */
    public final int kind;

    @Override
    public Object invoke(Object argument) {
        // Case order in the source does not affect dispatch; only the numeric label matters, so a
        // new kind needs an unused number rather than a position.
        switch (kind) {
            default:
                return ApplicationRunnerKt.configureJsonContentNegotiation((ContentNegotiationConfigScope) argument);
            case 27:
                // Kinds 16 to 28 and the default all route to ApplicationRunnerKt, each casting to
                // a different scope type, so the argument must be the scope belonging to that
                // exact kind.
                return ApplicationRunnerKt.configureKoinLogger((LoggerScope) argument);
            case 28:
                return ApplicationRunnerKt.configureDesktopName((DeskTopScope) argument);
            case 26:
                return ApplicationRunnerKt.configureClientContentNegotiation((ClientScope) argument);
            case 24:
                return ApplicationRunnerKt.configureProperties((KoinProperties) argument);
            case 25:
                return ApplicationRunnerKt.configureApiSignRetry((ApiSignRetryPropertiesScope) argument);
            case 23:
                return ApplicationRunnerKt.configureApiRenegotiate((ApiRenegotiatePropertiesScope) argument);
            case 22:
                return ApplicationRunnerKt.configureApiHeartbeat((ApiHeartbeatPropertiesScope) argument);
            case 21:
                return ApplicationRunnerKt.configureEncryptedTransport((ApiEncryptedTransportPropertiesScope) argument);
            case 20:
                return ApplicationRunnerKt.configureEncryptionSdk((ApiEncryptionSdkPropertiesScope) argument);
            case 19:
                return ApplicationRunnerKt.configureDeviceFingerprint((ApiDeviceFingerprintPropertiesScope) argument);
            case 18:
                return ApplicationRunnerKt.configureApiBootstrap((ApiBootstrapPropertiesScope) argument);
            case 17:
                return ApplicationRunnerKt.configureAppConfigPayloads((ApiAppConfigPropertiesScope) argument);
            case 16:
                return ApplicationRunnerKt.configureApiSecurity((ApiSecurityPropertiesScope) argument);
            case 15:
                // Kinds 13 to 15 all take a Koin Module but call three different functions, so the
                // kind, not the argument type, decides what is added to the module.
                return ApplicationRunnerKt.registerCoreDefinitions((Module) argument);
            case 14:
                return AdUiModuleKt.configureModule((Module) argument);
            case 13:
                return EpisodeLikeDataModuleKt.configureModule((Module) argument);
            case 12:
                return VideoSideSheetsKt.configureSheetNavArgument((NavArgumentBuilder) argument);
            case 10:
                // Kinds 10 and 11 cast the argument to Integer, so the caller must pass a boxed
                // int; a non-null value of another type throws ClassCastException.
                return VideoSideSheetsKt.sheetSlideInOffset((Integer) argument);
            case 11:
                return VideoSideSheetsKt.sheetSlideOutOffset((Integer) argument);
            case 7:
                return FeedbackViewModel.mapFeedbackUiState((FeedbackUiState) argument);
            case 8:
                // Kinds 8 and 9 take the same AnimatedContentTransitionScope type, so only kind
                // separates the enter transition from the exit one.
                return VideoSideSheetsKt.sheetEnterTransition((AnimatedContentTransitionScope) argument);
            case 9:
                return VideoSideSheetsKt.sheetExitTransition((AnimatedContentTransitionScope) argument);
            case 5:
                // Kinds 2 to 5 each read a FavoriteListState, giving four separate Function1
                // instances over the same state type.
                return FavoriteListViewModel.isLoadingMoreState((FavoriteListState) argument);
            case 6:
                return PrivilegeSupplyMapperKt.configureJson((JsonBuilder) argument);
            case 4:
                return FavoriteListViewModel.isPullToRefreshState((FavoriteListState) argument);
            case 3:
                return FavoriteListViewModel.isInitialLoading((FavoriteListState) argument);
            case 1:
                // Kind 1 takes a FlowReduxStateMachineFactory rather than a state, and kind 0
                // below takes CreationExtras to create the view model.
                return FavoriteListViewModel.initializeMachine((FlowReduxStateMachineFactory) argument);
            case 2:
                return FavoriteListViewModel.isBatchDeletingState((FavoriteListState) argument);
            case 0:
                return FavoriteListScreenKt.createFavoriteListViewModel((CreationExtras) argument);
        }
    }

    /**
     * Only kind is stored, and since that field is final an instance never changes target after
     * creation.
     */
    public ModuleConfigFunction1(int kind) {
        super();
        this.kind = kind;
    }
}
