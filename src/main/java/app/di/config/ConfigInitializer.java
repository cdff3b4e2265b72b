/*
 * Adapts one Function1 type to thirty one-argument targets. Each instance fixes an integer
 * selector when it is built, and invoke casts its untyped argument to the type that selector's
 * target expects, then returns whatever that target returns. Most targets take a Koin KoinBootDSL
 * or Module and register dependencies. Others configure a kotlinx.serialization JsonBuilder or a
 * Ktor HttpClientConfig or HttpTimeoutConfig, pass CreationExtras or a FeedbackRecord to the
 * feedback list screen, or receive a DownloadNetworkMonitor. The casts happen only at invoke time,
 * so the caller must pair each selector with an argument of the matching type.
 */
package app.di.config;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.yy.myuko.application.di.AdvertisingModulesKt;
import com.yy.myuko.application.di.AppModulesKt;
import com.yy.myuko.application.di.AuthModulesKt;
import com.yy.myuko.application.di.BubbleSkinModulesKt;
import com.yy.myuko.application.di.CacheModulesKt;
import com.yy.myuko.application.di.CalendarModulesKt;
import com.yy.myuko.application.di.CardRedeemModulesKt;
import com.yy.myuko.application.di.CastModulesKt;
import com.yy.myuko.application.di.ChallengeModulesKt;
import com.yy.myuko.application.di.CoinModulesKt;
import com.yy.myuko.application.di.CommentModulesKt;
import com.yy.myuko.application.di.CrashModulesKt;
import com.yy.myuko.application.di.DeviceModulesKt;
import com.yy.myuko.application.di.DownloadHttpClientModuleKt;
import com.yy.myuko.application.di.DownloadModulesKt;
import com.yy.myuko.application.di.EngagementModulesKt;
import com.yy.myuko.component.koin.KoinBootDSL;
import com.yy.myuko.feature.zhuquedownload.internal.ZhuqueJsonParser;
import com.yy.myuko.shared.domain.ad.di.AdDomainModuleKt;
import com.yy.myuko.shared.domain.download.DownloadNetworkMonitor;
import com.yy.myuko.shared.domain.feedback.model.FeedbackRecord;
import com.yy.myuko.shared.presentation.app.di.AppUiModuleKt;
import com.yy.myuko.shared.presentation.screen.feedback.list.ComposableSingletons$FeedbackListScreenKt;
import com.yy.myuko.shared.presentation.screen.feedback.list.FeedbackListAction;
import com.yy.myuko.shared.presentation.screen.feedback.list.FeedbackListScreenKt;

import io.ktor.client.HttpClientConfig;
import io.ktor.client.plugins.HttpTimeoutConfig;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

/**
 * A {@link Function1} that passes its argument to one of several module
 * definitions, DSL builders and callbacks, chosen by the selector.
 */
public final class ConfigInitializer implements Function1<Object, Object> {

    /**
     * Chooses the branch in invoke and never changes. Any value other than 0 through 28, including
     * a negative one, takes the default branch, so an unexpected selector runs the engagement
     * module configuration instead of throwing.
     */
    public final int selector;

    /**
     * Stores only the selector, because the argument arrives later through invoke. One instance
     * can therefore be invoked again and again with different arguments of the same type.
     */
    public ConfigInitializer(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object p1) {
        // A wrong argument type throws ClassCastException in the branch's cast before the target
        // runs. For example, selector 24 given a Module fails without touching any client
        // configuration. A null p1 passes every cast and reaches the target unchanged.
        switch (selector) {
            case 0: return ZhuqueJsonParser.configureJson((JsonBuilder) p1);
            case 1: return AdDomainModuleKt.defineAdDomainModule((org.koin.core.module.Module) p1);
            case 2: return AppUiModuleKt.defineAppUiModule((org.koin.core.module.Module) p1);
            // Selectors 3 to 6 reach four handlers in ComposableSingletons$FeedbackListScreenKt.
            // Two of them take a FeedbackListAction and two take a String.
            case 3: return ComposableSingletons$FeedbackListScreenKt.noOpActionHandlerLoaded((FeedbackListAction) p1);
            case 4: return ComposableSingletons$FeedbackListScreenKt.noOpStringHandlerLoaded((String) p1);
            case 5: return ComposableSingletons$FeedbackListScreenKt.noOpActionHandlerEmpty((FeedbackListAction) p1);
            case 6: return ComposableSingletons$FeedbackListScreenKt.noOpStringHandlerEmpty((String) p1);
            // Selector 7 hands lifecycle CreationExtras, the input a ViewModel factory reads, to
            // the feedback list screen and returns that screen's result.
            case 7: return FeedbackListScreenKt.createViewModel((CreationExtras) p1);
            case 8: return FeedbackListScreenKt.mapFeedbackRecord((FeedbackRecord) p1);
            case 9: return AdvertisingModulesKt.configure((KoinBootDSL) p1);
            case 10: return AppModulesKt.configure((KoinBootDSL) p1);
            case 11: return AuthModulesKt.configure((KoinBootDSL) p1);
            case 12: return BubbleSkinModulesKt.configure((KoinBootDSL) p1);
            case 13: return CacheModulesKt.configure((KoinBootDSL) p1);
            case 14: return CalendarModulesKt.configure((KoinBootDSL) p1);
            case 15: return CardRedeemModulesKt.configure((KoinBootDSL) p1);
            case 16: return CastModulesKt.configure((KoinBootDSL) p1);
            // ChallengeModulesKt is reached by two selectors: 17 takes a Module and 18 takes a
            // KoinBootDSL. Swapping them makes the cast fail.
            case 17: return ChallengeModulesKt.defineInterceptorModule((org.koin.core.module.Module) p1);
            case 18: return ChallengeModulesKt.configure((KoinBootDSL) p1);
            case 19: return CoinModulesKt.configure((KoinBootDSL) p1);
            case 20: return CommentModulesKt.configure((KoinBootDSL) p1);
            case 21: return CrashModulesKt.configure((KoinBootDSL) p1);
            case 22: return DeviceModulesKt.configure((KoinBootDSL) p1);
            case 23: return DownloadHttpClientModuleKt.defineDownloadHttpClient((org.koin.core.module.Module) p1);
            // Selectors 23 to 25 act on three levels of the download HTTP client: the Koin Module
            // that defines it, the Ktor HttpClientConfig, and that client's HttpTimeoutConfig.
            case 24: return DownloadHttpClientModuleKt.configureClient((HttpClientConfig) p1);
            case 25: return DownloadHttpClientModuleKt.configureTimeouts((HttpTimeoutConfig) p1);
            case 26: return DownloadModulesKt.configureDownloadModules((KoinBootDSL) p1);
            case 27: return DownloadModulesKt.defineDownloadNetworkMonitor((org.koin.core.module.Module) p1);
            // Unlike its neighbours, selector 28 receives an existing DownloadNetworkMonitor
            // rather than a builder or module.
            case 28: return DownloadModulesKt.closeDownloadNetworkMonitor((DownloadNetworkMonitor) p1);
            default: return EngagementModulesKt.configureModules((KoinBootDSL) p1);
        }
    }
}
