/*
 * Puts many unrelated single-argument callbacks behind one class, keyed by an integer. They cover
 * WebView hooks, Koin module declarations, JSON builder setup, Ktor plugin builders, view-model
 * factories taking CreationExtras, regex match handlers and UI event handlers. Each invoke casts
 * its argument to the type the chosen branch expects and returns the target's result unchanged.
 * The index never changes after construction, so a given instance always calls the same target.
 */
package webview;

import android.webkit.WebView;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.multiplatform.webview.web.WebView_androidKt;
import com.yy.myuko.component.koin.configuration.KoinAutoConfigurationScope;
import com.yy.myuko.component.telemetry.TelemetryAutoConfigurationKt;
import com.yy.myuko.component.telemetry.trace.TraceHeaderPluginKt;
import com.yy.myuko.feature.honeyad.sdk.transport.HoneyAdProtocolCodecKt;
import com.yy.myuko.feature.luaparser.lua4.DefaultLua4Host;
import com.yy.myuko.shared.data.config.di.ConfigDataModuleKt;
import com.yy.myuko.shared.data.config.sync.ClientConfigSyncEngine;
import com.yy.myuko.shared.data.profile.di.ProfileDataModuleKt;
import com.yy.myuko.shared.data.report.local.BlockedAuthorSettingsStore;
import com.yy.myuko.shared.domain.membership.di.MembershipDomainModuleKt;
import com.yy.myuko.shared.domain.notice.di.NoticeDomainModuleKt;
import com.yy.myuko.shared.domain.notice.html.KsoupNoticeHtmlFilter;
import com.yy.myuko.shared.domain.notice.html.NoticeIframeSafetyAttributesKt;
import com.yy.myuko.shared.domain.welfare.model.WelfareActivity;
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentAction;
import com.yy.myuko.shared.presentation.screen.episode.layout.NarrowNormalLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.WideNormalLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.NarrowFullLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalControlPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalSelectEpisodeTab;
import com.yy.myuko.shared.presentation.screen.welfare.hub.WelfareHubScreenKt;
import com.yy.myuko.shared.presentation.screen.welfare.invite.InviteScreenKt;
import com.yy.myuko.shared.presentation.util.ImageRequestHeadersKt;

import io.ktor.client.plugins.api.ClientPluginBuilder;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

import kotlinx.serialization.json.JsonBuilder;

public final class SingleArgDispatch implements Function1 {
    /**
     * Values 0 to 28 select named targets. Every other value, including negative ones, falls to
     * configureImageRequestHeaders.
     */
    public final int index;

    public SingleArgDispatch(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                // Indices 0 and 1 both expect an android.webkit.WebView argument.
                return WebView_androidKt.a((WebView) obj);
            case 1:
                return WebView_androidKt.c((WebView) obj);
            case 2:
                return TelemetryAutoConfigurationKt.configureTelemetryScope((KoinAutoConfigurationScope) obj);
            case 3:
                // Indices 3, 27 and 28 all take a JsonBuilder but call different targets. They
                // share an argument type, yet they are not interchangeable.
                return HoneyAdProtocolCodecKt.configureJson((JsonBuilder) obj);
            case 4:
                // Indices 4, 5, 7 and 8 each take a Koin Module, and each fills it through a
                // different module file.
                return ConfigDataModuleKt.declareConfigDataModule((org.koin.core.module.Module) obj);
            case 5:
                return MembershipDomainModuleKt.declareMembershipDomainModule((org.koin.core.module.Module) obj);
            case 6:
                return TraceHeaderPluginKt.buildTraceHeaderPlugin((ClientPluginBuilder) obj);
            case 7:
                return ProfileDataModuleKt.configureProfileModule((org.koin.core.module.Module) obj);
            case 8:
                return NoticeDomainModuleKt.declareNoticeDomainModule((org.koin.core.module.Module) obj);
            case 9:
                // Casting null to Boolean never fails in Java, so a null argument reaches these
                // targets as is. Whether a target copes with null depends on that target.
                return NarrowNormalLayoutKt.ignoreBoolean((Boolean) obj);
            case 10:
                return WideNormalLayoutKt.onNoOpChange((Boolean) obj);
            case 11:
                return WelfareHubScreenKt.createWelfareHubViewModel((CreationExtras) obj);
            case 12:
                return WelfareHubScreenKt.handleWelfareActivity((WelfareActivity) obj);
            case 13:
                // Index 13 is one of two branches that take a String; the other is index 18. Index
                // 20 takes a String as well.
                return ClientConfigSyncEngine.mapConfigString((String) obj);
            case 14:
                // Indices 14 and 15 take a kotlin.text.MatchResult, which is the argument type of
                // the transform that Kotlin's Regex.replace calls for each match.
                return KsoupNoticeHtmlFilter.removeUntrustedIframeMatch((MatchResult) obj);
            case 15:
                return NoticeIframeSafetyAttributesKt.addIframeSafetyAttributesMatch((MatchResult) obj);
            case 16:
                return NarrowFullLayoutKt.ignoreCommentAction((CommentAction) obj);
            case 17:
                // Indices 17, 19 and 24 cast to Integer. Their targets receive the boxed value, so
                // a null argument is passed through rather than unboxed here.
                return NarrowFullLayoutKt.halveCount((Integer) obj);
            case 18:
                return NarrowFullLayoutKt.ignoreString((String) obj);
            case 19:
                return NarrowFullLayoutKt.halveIndex((Integer) obj);
            case 20:
                return NarrowFullLayoutKt.ignoreTag((String) obj);
            case 21:
                return NarrowFullLayoutKt.ignoreBoolean((Boolean) obj);
            case 22:
                return VerticalControlPanelKt.ignoreBooleanAction((Boolean) obj);
            case 23:
                return VerticalPlayerContentKt.selectEpisodeTab((VerticalSelectEpisodeTab) obj);
            case 24:
                return VerticalPlayerContentKt.mapIntValue((Integer) obj);
            case 25:
                return VerticalPlayerContentKt.setControlsVisible((Boolean) obj);
            case 26:
                return InviteScreenKt.createInviteViewModel((CreationExtras) obj);
            case 27:
                return DefaultLua4Host.configureJson((JsonBuilder) obj);
            case 28:
                return BlockedAuthorSettingsStore.configureJson((JsonBuilder) obj);
            // The default takes a ClientPluginBuilder, the same type as index 6, and configures
            // image request headers.
            default:
                return ImageRequestHeadersKt.configureImageRequestHeaders((ClientPluginBuilder) obj);
        }
    }
}
