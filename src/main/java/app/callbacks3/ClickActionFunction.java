/*
 * Bundles one int, one Function0 and a selector so that a single class can act as the Compose
 * restart lambda for seventeen different composables. The caller fixes the int, the click action
 * and kind at construction. Later the Compose runtime calls invoke with a Composer and the changed
 * bitmask. invoke unboxes both and passes the captured pair, followed by those two values, to the
 * composable that kind selects. kind is final, so each instance always calls the same target.
 */
package app.callbacks3;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.component.exchange.ExchangeBottomSheetKt;
import com.yy.myuko.shared.presentation.screen.aboutus.AboutUsKt;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuBlockedWordsContentKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalDanmakuSettingsPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeContentKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.VerticalEpisodeTagRowKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.notice.NoticeDialogKt;
import com.yy.myuko.shared.presentation.screen.main.me.MePageKt;
import com.yy.myuko.shared.presentation.screen.mycomment.MyCommentsScreenKt;
import com.yy.myuko.shared.presentation.screen.notification.NotificationScreenKt;
import com.yy.myuko.shared.presentation.screen.search.component.SearchResultKt;
import com.yy.myuko.shared.presentation.screen.setting.DarkModeScreenKt;
import com.yy.myuko.shared.presentation.screen.setting.SettingScreenKt;
import com.yy.myuko.shared.presentation.screen.splash.SplashScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * 按 kind 分派的重组回调：捕获一个 int 与一个 Function0，调用时传入 Composer 与 changed 位掩码。
 */
public final class ClickActionFunction implements Function2 {
    /**
     * Passed unchanged as the first argument in every branch. Both constructors fill this slot:
     * the second one stores its flags parameter here.
     */
    public final int index;
    public final Function0 onClick;
    public final int kind;

    public ClickActionFunction(int index, Function0 onClick, int kind) {
        this.kind = kind;
        this.index = index;
        this.onClick = onClick;
    }

    /**
     * Gives the same result as the first constructor with the first two arguments swapped, because
     * the int lands in index either way. For example, new ClickActionFunction(f, 3, 5) behaves
     * exactly like new ClickActionFunction(3, f, 5).
     */
    public ClickActionFunction(Function0 onClick, int flags, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.index = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        // Casting Object to int unboxes an Integer. A null argument throws NullPointerException
        // and a non-Integer throws ClassCastException, before any branch runs.
        int flags = (int) changed;
        // Values 0 to 15 each select one target. Any other value, such as 16 or -1, falls to the
        // default branch and calls recomposeDanmakuSettingsPanel.
        switch (kind) {
            case 0: {
                return EpisodeContentKt.redrawSheetHeader(index, onClick, c, flags);
            }
            case 1: {
                return VerticalEpisodeTagRowKt.recomposeTagRow(index, onClick, c, flags);
            }
            case 2: {
                return ExchangeBottomSheetKt.restartExchangeHeader(index, onClick, c, flags);
            }
            case 3: {
                return AboutUsKt.recomposeAboutUsItem(index, onClick, c, flags);
            }
            case 4: {
                return NoticeDialogKt.recomposeNoticeDialogHeader(index, onClick, c, flags);
            }
            case 5: {
                return MePageKt.forwardVipPromoCard(index, onClick, c, flags);
            }
            case 6: {
                return MyCommentsScreenKt.recomposeMyCommentsScreen(index, onClick, c, flags);
            }
            case 7: {
                return NotificationScreenKt.recomposeNotificationScreen(index, onClick, c, flags);
            }
            // Kinds 8, 9 and 10 all target SearchResultKt but call three different functions, so
            // the numbers cannot be swapped. A wrong one still passes every cast and silently runs
            // the wrong function.
            case 8: {
                return SearchResultKt.vipPromotionBannerUpdate(index, onClick, c, flags);
            }
            case 9: {
                return SearchResultKt.resultHeaderRestart(index, onClick, c, flags);
            }
            case 10: {
                return SearchResultKt.vipPromotionBannerRestart(index, onClick, c, flags);
            }
            case 11: {
                return DarkModeScreenKt.recomposeDarkModeScreen(index, onClick, c, flags);
            }
            // Kinds 12 and 13 both reach SettingScreenKt, through invokeLogoutButton and
            // invokeLoginPromptButton respectively.
            case 12: {
                return SettingScreenKt.invokeLogoutButton(index, onClick, c, flags);
            }
            case 13: {
                return SettingScreenKt.invokeLoginPromptButton(index, onClick, c, flags);
            }
            case 14: {
                return SplashScreenKt.recomposeSplashScreen(index, onClick, c, flags);
            }
            case 15: {
                return DanmakuBlockedWordsContentKt.recomposeBlockedWordsHeader(index, onClick, c, flags);
            }
            default: {
                return VerticalDanmakuSettingsPanelKt.recomposeDanmakuSettingsPanel(index, onClick, c, flags);
            }
        }
    }
}
