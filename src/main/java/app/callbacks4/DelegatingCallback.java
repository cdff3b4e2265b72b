/*
 * Adapts one captured single-argument callback into another single-argument function. Each invoke
 * casts the incoming value to the type the chosen helper expects, then hands it, together with the
 * captured callback, to one static helper on a screen or web-view class. The integer kind is fixed
 * at construction and selects the helper, so a given instance always takes the same branch. The
 * caller must pair each kind with an argument of the matching runtime type, since nothing checks
 * this beyond the casts themselves.
 */
package app.callbacks4;

import com.multiplatform.webview.web.AccompanistWebViewKt;
import com.multiplatform.webview.web.WebView_androidKt;
import com.yy.myuko.feature.danmaku.config.DanmakuConfig;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.comment.ReportReason;
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentItemCardKt;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuSendConfig;
import com.yy.myuko.shared.presentation.screen.episode.component.MoreSettingsPanelHostKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.NarrowNormalLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.WideNormalLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.PanelCardItemsScope;
import com.yy.myuko.shared.presentation.screen.episode.model.EpisodeUiItem;
import com.yy.myuko.shared.presentation.screen.episode.model.VideoQualityUi;
import com.yy.myuko.shared.presentation.screen.splash.component.SplashButtonEvent;
import com.yy.myuko.shared.presentation.screen.splash.component.SplashMediaKt;
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel;

import kotlin.jvm.functions.Function1;

// Single-argument callback that forwards its argument and the captured callback
// to one of several screen helpers, chosen by kind.
public final class DelegatingCallback implements kotlin.jvm.functions.Function1 {
    /**
     * Branch selector read on every invoke. Values 0 to 28 pick a listed helper; any other value,
     * including negatives, takes the default branch.
     */
    public final int kind;
    /**
     * Passed on unchanged to every helper, either first or second in the argument list depending
     * on that helper's parameter order.
     */
    public final Function1 callback;

    public DelegatingCallback(Function1 callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        // Each case casts arg before calling, so an argument of the wrong type throws
        // ClassCastException. A null String or object argument passes the cast and reaches the
        // helper as null.
        switch (kind) {
            case 0: return DownloadSelectScreenKt.T((String) arg, callback);
            case 1: return DownloadSelectScreenKt.J(callback, (com.yy.myuko.shared.domain.playback.model.VideoQuality) arg);
            case 2: return DownloadSelectScreenKt.S((Integer) arg, callback);
            case 3: return CommentItemCardKt.q(callback, (PanelCardItemsScope) arg);
            case 4: return SplashMediaKt.g(callback, (SplashButtonEvent) arg);
            // Cases 5, 22 and the default unbox a Boolean into a primitive before the call, so a
            // null arg throws NullPointerException here rather than inside the helper.
            case 5: return MoreSettingsPanelHostKt.n(callback, ((Boolean) arg).booleanValue());
            case 6: return MoreSettingsPanelHostKt.h((String) arg, callback);
            case 7: return MoreSettingsPanelHostKt.o((String) arg, callback);
            case 8: return MoreSettingsPanelHostKt.b(callback, (com.yy.myuko.shared.presentation.screen.episode.model.SkipConfigurationUpdate) arg);
            case 9: return MoreSettingsPanelHostKt.e(callback, (DanmakuConfig) arg);
            case 10: return AccompanistWebViewKt.f(callback, (android.webkit.WebView) arg);
            case 11: return WebView_androidKt.b(callback, (android.content.Context) arg);
            case 12: return NarrowNormalLayoutKt.h((String) arg, callback);
            case 13: return NarrowNormalLayoutKt.q(callback, (DanmakuSendConfig) arg);
            case 14: return NarrowNormalLayoutKt.v((String) arg, callback);
            case 15: return NarrowNormalLayoutKt.g(callback, (EpisodeUiItem) arg);
            case 16: return NarrowNormalLayoutKt.i(callback, (FilmUiModel) arg);
            case 17: return WideNormalLayoutKt.r(callback, (DanmakuSendConfig) arg);
            case 18: return WideNormalLayoutKt.h((String) arg, callback);
            case 19: return WideNormalLayoutKt.x((String) arg, callback);
            case 20: return WideNormalLayoutKt.i(callback, (ReportReason) arg);
            case 21: return WideNormalLayoutKt.C((String) arg, callback);
            case 22: return WideNormalLayoutKt.b(callback, ((Boolean) arg).booleanValue());
            case 23: return WideNormalLayoutKt.n(callback, (EpisodeUiItem) arg);
            case 24: return WideNormalLayoutKt.p(callback, (FilmUiModel) arg);
            // The boxed Float is unboxed to a primitive float; for example, a boxed 1.5f reaches
            // the helper as the primitive 1.5f.
            case 25: return VerticalPlayerContentKt.S(callback, ((Float) arg).floatValue());
            case 26: return VerticalPlayerContentKt.T(callback, (VideoQualityUi) arg);
            case 27: return VerticalPlayerContentKt.o(callback, (com.yy.myuko.shared.presentation.screen.episode.model.SkipConfigurationUpdate) arg);
            case 28: return VerticalPlayerContentKt.e0(callback, (DanmakuConfig) arg);
            // Any kind outside 0 to 28, for example 29 or -1, lands here and then needs a Boolean
            // argument.
            default: return VerticalPlayerContentKt.C0(callback, ((Boolean) arg).booleanValue());
        }
    }
}
