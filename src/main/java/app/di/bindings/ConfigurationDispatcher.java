/*
 * Routes a one-argument Kotlin function to one of thirty unrelated targets. They cover API
 * auto-configuration callbacks, Koin module declarations, Ktor client and timeout setup, episode
 * player panel callbacks, Compose semantics and motion values, and a date-time format builder. An
 * instance holds only its selector, so one class stands in for many lambdas that capture nothing.
 * Each invoke casts its argument to the type the chosen target expects and returns that target's
 * result. So every caller must pair a selector with an argument of the matching type.
 */
package app.di.bindings;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import com.yy.myuko.api.KtorApiAutoConfigurationKt;
import com.yy.myuko.api.heartbeat.HeartbeatScheduler;
import com.yy.myuko.api.heartbeat.KeyVersionInterceptorKt;
import com.yy.myuko.api.interceptor.GlobalInterceptorPluginKt;
import com.yy.myuko.api.secure.bootstrap.BootstrapInitializer;
import com.yy.myuko.api.secure.encryption.EncryptionSDKManager;
import com.yy.myuko.api.secure.encryption.RenegotiateScheduler;
import com.yy.myuko.api.secure.lifecycle.BootstrapBackgroundRefresher;
import com.yy.myuko.component.koin.configuration.KoinAutoConfigurationScope;
import com.yy.myuko.core.ui.foundation.animate.MyukoMotionScheme;
import com.yy.myuko.core.ui.foundation.animate.NavigationMotionScheme;
import com.yy.myuko.feature.textbubble.TextBubbleKt;
import com.yy.myuko.feature.textbubble.TextBubbleRenderError;
import com.yy.myuko.shared.data.danmaku.DanmakuSnapshotCache;
import com.yy.myuko.shared.data.danmaku.di.DanmakuDataModuleKt;
import com.yy.myuko.shared.data.search.di.SearchDataModuleKt;
import com.yy.myuko.shared.domain.cache.model.CachedEpisodeEntry;
import com.yy.myuko.shared.domain.playback.usecase.PlayUrlResolveUseCase;
import com.yy.myuko.shared.domain.playback.usecase.ResolvePlaySourceUseCase;
import com.yy.myuko.shared.domain.playhistory.di.PlayHistoryDomainModuleKt;
import com.yy.myuko.shared.presentation.screen.episode.model.QualityOptionUiModel;
import com.yy.myuko.shared.presentation.screen.episode.model.SkipConfigurationUpdate;
import com.yy.myuko.shared.presentation.screen.episode.player.panel.AspectRatioPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.player.panel.ComposableSingletons$SkipPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.player.panel.LinePanelKt;
import com.yy.myuko.shared.presentation.screen.episode.player.panel.ResolutionPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.player.panel.SkipPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.player.status.PlayerSystemStatusKt;

import io.ktor.client.HttpClientConfig;
import io.ktor.client.plugins.HttpTimeoutConfig;
import io.ktor.client.plugins.api.ClientPluginBuilder;
import io.ktor.http.auth.HttpAuthHeaderKt;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

import kotlinx.datetime.format.DateTimeFormatBuilder;
import kotlinx.serialization.json.JsonBuilder;

import org.openani.mediamp.features.AspectRatioMode;

@SuppressWarnings("all")
public final class ConfigurationDispatcher implements Function1 {

    /**
     * Fixed for the life of the instance. Values 0 to 28 choose a listed case, and every other
     * value, whether negative or too large, runs installGlobalInterceptor.
     */
    public final int selector;

    public ConfigurationDispatcher(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object p1) {
        // The cast in each branch is the only type check. An argument of the wrong type throws
        // ClassCastException, while a null argument is not rejected by the cast and goes on to the
        // target.
        switch (selector) {
            case 0: return KtorApiAutoConfigurationKt.onEncryptionSdkManager((EncryptionSDKManager) p1);
            case 1: return KtorApiAutoConfigurationKt.onRenegotiateScheduler((RenegotiateScheduler) p1);
            case 2: return KtorApiAutoConfigurationKt.onBootstrapBackgroundRefresher((BootstrapBackgroundRefresher) p1);
            case 3: return KtorApiAutoConfigurationKt.onHeartbeatScheduler((HeartbeatScheduler) p1);
            case 4: return KtorApiAutoConfigurationKt.configureScope((KoinAutoConfigurationScope) p1);
            case 5: return KtorApiAutoConfigurationKt.onBootstrapInitializer((BootstrapInitializer) p1);
            // JsonBuilder is the receiver of a kotlinx.serialization Json { } block, so what this
            // target sets on it becomes the options of that Json instance.
            case 6: return DanmakuSnapshotCache.configureJson((JsonBuilder) p1);
            // Cases 7, 26 and 27 all take a Koin Module and differ only in which feature's
            // declarations they add to it.
            case 7: return SearchDataModuleKt.declareModule((org.koin.core.module.Module) p1);
            // Cases 8 and 9 take Ktor's HttpClientConfig and HttpTimeoutConfig. These are the
            // receivers of an HttpClient { } block and of the HttpTimeout plugin's install block.
            case 8: return PlayUrlResolveUseCase.configureClient((HttpClientConfig) p1);
            case 9: return PlayUrlResolveUseCase.configureTimeout((HttpTimeoutConfig) p1);
            case 10: return ResolvePlaySourceUseCase.mapCachedEntry((CachedEpisodeEntry) p1);
            case 11: return AspectRatioPanelKt.onAspectRatioSelected((AspectRatioMode) p1);
            case 12: return ComposableSingletons$SkipPanelKt.onSkipConfigurationUpdate((SkipConfigurationUpdate) p1);
            case 13: return LinePanelKt.onLineSelected((String) p1);
            case 14: return ResolutionPanelKt.onQualitySelected((QualityOptionUiModel) p1);
            case 15: return SkipPanelKt.applySemantics0((SemanticsPropertyReceiver) p1);
            case 16: return SkipPanelKt.applySemantics1((SemanticsPropertyReceiver) p1);
            case 17: return SkipPanelKt.applySemantics2((SemanticsPropertyReceiver) p1);
            case 18: return HttpAuthHeaderKt.a((MatchResult) p1);
            // Case 19 and the default branch both receive a Ktor ClientPluginBuilder, the receiver
            // through which a custom client plugin registers its hooks.
            case 19: return KeyVersionInterceptorKt.installKeyVersionInterceptor((ClientPluginBuilder) p1);
            case 20: return ((MyukoMotionScheme.Companion) null).contentTransform((AnimatedContentTransitionScope) p1);
            // Cases 21 to 24 take a boxed Integer. The cast accepts only Integer, so a Long or
            // another Number passed here throws ClassCastException.
            case 21: return ((NavigationMotionScheme.Companion) null).enterOffset((Integer) p1);
            case 22: return ((NavigationMotionScheme.Companion) null).exitOffset((Integer) p1);
            case 23: return ((NavigationMotionScheme.Companion) null).popEnterOffset((Integer) p1);
            case 24: return ((NavigationMotionScheme.Companion) null).popExitOffset((Integer) p1);
            case 25: return TextBubbleKt.onRenderError((TextBubbleRenderError) p1);
            case 26: return DanmakuDataModuleKt.declareModule((org.koin.core.module.Module) p1);
            case 27: return PlayHistoryDomainModuleKt.declareModule((org.koin.core.module.Module) p1);
            // Receives a kotlinx-datetime builder with date and time fields. What the target
            // appends to it defines the resulting format pattern.
            case 28: return PlayerSystemStatusKt.buildTimeFormat((DateTimeFormatBuilder.WithDateTime) p1);
            default: return GlobalInterceptorPluginKt.installGlobalInterceptor((ClientPluginBuilder) p1);
        }
    }
}
