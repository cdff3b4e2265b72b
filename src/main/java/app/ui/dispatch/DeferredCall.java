/*
 * Wraps a captured Function0 so it can be passed on as another Function0. invoke hands the
 * callback to the helper chosen by the selector and returns that helper's result. The selector and
 * callback are both set when the object is built and never change, so an instance always reaches
 * the same helper. Twenty-six helpers can be reached, spread across toast, film, danmaku, login,
 * navigation, search, comment, player panel and widget code.
 */
package app.ui.dispatch;

import androidx.navigation.internal.NavControllerImpl;

import com.yy.myuko.core.ui.foundation.widgets.toast.ToastPlatformWindow_androidKt;
import com.yy.myuko.feature.danmaku.api.TimeBasedDanmakuSession;
import com.yy.myuko.shared.presentation.screen.auth.component.LoginPageKt;
import com.yy.myuko.shared.presentation.screen.auth.component.RegisterPageKt;
import com.yy.myuko.shared.presentation.screen.device.LoginDeviceEmailVerifyDialogKt;
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentDetailContentKt;
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentListContentKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalControlPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalMoreSettingsPanelKt;
import com.yy.myuko.shared.presentation.screen.film.AllFilmScreenKt;
import com.yy.myuko.shared.presentation.screen.film.component.FilmFlowKt;
import com.yy.myuko.shared.presentation.screen.reset.ResetPassWordKt;
import com.yy.myuko.shared.presentation.screen.search.SearchScreenKt;
import com.yy.myuko.shared.presentation.screen.search.component.SearchHistoryKt;
import com.yy.myuko.shared.presentation.widget.BottomSheetsKt;
import com.yy.myuko.shared.presentation.widget.ButtonWidgetsKt;
import com.yy.myuko.shared.presentation.widget.CaptchaTextFieldKt;
import com.yy.myuko.shared.presentation.widget.TitleBarKt;

import kotlin.jvm.functions.Function0;

import okhttp3.Handshake;

/**
 * A {@link Function0} that passes the captured {@link Function0} to one of
 * several callback wrappers, chosen by the selector.
 */
public final class DeferredCall implements Function0 {

    /**
     * Each value from 0 through 24 names one helper. Any other value, negatives included, takes
     * the default TitleBarKt branch.
     */
    public final int selector;
    /**
     * Never called directly in this class. Only the chosen helper decides whether and when it
     * runs.
     */
    public final Function0 callback;

    /**
     * The callback parameter comes first and the selector second, the reverse of the field order.
     */
    public DeferredCall(Function0 callback, int selector) {
        this.selector = selector;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Every branch receives the same callback object, so the selector alone decides which
        // helper runs and what value invoke returns.
        switch (selector) {
            case 0: return ToastPlatformWindow_androidKt.invokeAsUnit(callback);
            case 1: return AllFilmScreenKt.invokeBack(callback);
            case 2: return FilmFlowKt.invokeCallback(callback);
            case 3: return FilmFlowKt.invokeReturningTrue(callback);
            case 4: return TimeBasedDanmakuSession.invokeCallback(callback);
            case 5: return LoginPageKt.invokeRegisterAction(callback);
            case 6: return LoginPageKt.invokeForgetPasswordAction(callback);
            case 7: return RegisterPageKt.invokeAction(callback);
            case 8: return NavControllerImpl.h(callback);
            case 9: return ResetPassWordKt.onForgotPasswordClick(callback);
            case 10: return SearchScreenKt.invokeCallback(callback);
            case 11: return LoginDeviceEmailVerifyDialogKt.invokeCallback(callback);
            case 12: return SearchHistoryKt.runOnClear(callback);
            case 13: return Handshake.a(callback);
            case 14: return CommentDetailContentKt.invokeCallback(callback);
            case 15: return CommentListContentKt.invokeOrFalse(callback);
            case 16: return CommentListContentKt.invokeIfPresent(callback);
            // VerticalControlPanelKt, VerticalMoreSettingsPanelKt and TitleBarKt each use two
            // adjacent selectors. Each pair reaches two different helpers in the same file.
            case 17: return VerticalControlPanelKt.invokeFirstClickAction(callback);
            case 18: return VerticalControlPanelKt.invokeSecondClickAction(callback);
            case 19: return VerticalMoreSettingsPanelKt.invokeFirstCallback(callback);
            case 20: return VerticalMoreSettingsPanelKt.invokeSecondCallback(callback);
            case 21: return BottomSheetsKt.invokeCallback(callback);
            case 22: return ButtonWidgetsKt.invokeCallback(callback);
            case 23: return CaptchaTextFieldKt.invokeCallback(callback);
            case 24: return TitleBarKt.invokeFirstCallback(callback);
            default: return TitleBarKt.invokeSecondCallback(callback);
        }
    }
}
