/*
 * Wraps one captured Function2 and, by kind, either uses it as the inner content of a composable
 * wrapper or passes it on together with plain values. Most kinds read the two invoke arguments as
 * a Composer and a changed bitmask, and call a wrapper that receives the content last. Kinds 0,
 * 13, 15 and 16 instead read a String followed by a DanmakuSendConfig, Boolean or List, and pass
 * the content first. Every branch passes the stored Function2 on unchanged; only its position in
 * the call differs.
 */
package app.callbacks3;

import androidx.compose.runtime.Composer;

import com.yy.myuko.core.ui.foundation.theme.AppThemeKt;
import com.yy.myuko.core.ui.foundation.widgets.AnimatedDialogKt;
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastComponentsKt;
import com.yy.myuko.feature.videoplayer.ui.sheet.SideSheetLayoutKt;
import com.yy.myuko.shared.presentation.app.MyukoAppKt;
import com.yy.myuko.shared.presentation.navigation.ProvideAppNavigatorKt;
import com.yy.myuko.shared.presentation.screen.auth.SendCodeStateMachineKt;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuSendConfig;
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeContentKt;
import com.yy.myuko.shared.presentation.screen.film.component.FilmFlowKt;
import com.yy.myuko.shared.presentation.screen.main.MainScreenKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.ranking.LoadMoreButtonKt;
import com.yy.myuko.shared.presentation.widget.ButtonWidgetsKt;
import com.yy.myuko.shared.presentation.widget.DialogWidgetsKt;
import com.yy.myuko.shared.presentation.widget.TitleBarKt;

import io.ktor.client.engine.UtilsKt;
import io.ktor.util.StringValuesKt;

import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * 按 kind 分派的双参回调：多数分支以 Composer 与 changed 位掩码调用捕获的内容，
 * 其余分支把字符串与第二个参数连同捕获的 Function2 一起转交。
 */
public final class ThemedContentFunction implements Function2 {
    public final int kind;
    /**
     * Passed to the chosen target as its last argument for the composable wrappers, and as its
     * first argument for kinds 0, 13, 15 and 16.
     */
    public final Function2 content;
    /**
     * kind comes first here, while the sibling callback classes take it last.
     */
    public ThemedContentFunction(int kind, Function2 function) {
        this.kind = kind;
        this.content = function;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Values 0 to 19 select explicit branches. Any other value reaches titleBarContent, which
        // reads the arguments as a Composer and a bitmask.
        switch (kind) {
            case 0: {
                // The String is cast but not checked, so a null id is forwarded as is to
                // sendDanmaku.
                String episodeId = (String) p1;
                DanmakuSendConfig config = (DanmakuSendConfig) p2;
                return EpisodeContentKt.sendDanmaku(content, episodeId, config);
            }
            case 1: {
                Composer composer = (Composer) p1;
                int flags = (int) p2;
                return AppThemeKt.innerThemeContent(composer, flags, content);
            }
            case 2: {
                Composer composer = (Composer) p1;
                int flags = (int) p2;
                return AppThemeKt.motionThemeContent(composer, flags, content);
            }
            case 3: {
                Composer composer = (Composer) p1;
                int flags = (int) p2;
                return SideSheetLayoutKt.renderSlotInBox(composer, flags, content);
            }
            case 4: {
                Composer composer = (Composer) p1;
                int flags = (int) p2;
                return SideSheetLayoutKt.renderBodySlot(composer, flags, content);
            }
            case 5: {
                Composer composer = (Composer) p1;
                // This local is named changed, but it is the same unboxed bitmask the other
                // composable branches call flags.
                int changed = (int) p2;
                return AnimatedDialogKt.invokeDialogContent(composer, changed, content);
            }
            case 6: {
                Composer composer = (Composer) p1;
                int flags = (int) p2;
                return MyukoAppKt.appThemeContent(composer, flags, content);
            }
            case 7: {
                Composer composer = (Composer) p1;
                int flags = (int) p2;
                return MyukoAppKt.toastHostContent(composer, flags, content);
            }
            case 8: {
                Composer composer = (Composer) p1;
                int flags = (int) p2;
                return MyukoAppKt.appContentBody(composer, flags, content);
            }
            case 9: {
                Composer composer = (Composer) p1;
                // Despite its name, this is the second invoke argument unboxed and forwarded in
                // the bitmask position, just as in the other Composer branches.
                int frameVisible = (int) p2;
                return ToastComponentsKt.invokeToastContainerContent(composer, frameVisible, content);
            }
            case 10: {
                Composer composer = (Composer) p1;
                int flags = (int) p2;
                return FilmFlowKt.headerContent(composer, flags, content);
            }
            case 11: {
                Composer composer = (Composer) p1;
                int flags = (int) p2;
                return MainScreenKt.invokeAdaptiveNavigationBar(composer, flags, content);
            }
            case 12: {
                Composer composer = (Composer) p1;
                int flags = (int) p2;
                return ProvideAppNavigatorKt.provideNavigatorContent(composer, flags, content);
            }
            case 13: {
                // Unboxing a null Boolean here throws NullPointerException before
                // postMessageCallback runs.
                String email = (String) p1;
                boolean success = (boolean) p2;
                return SendCodeStateMachineKt.postMessageCallback(content, email, success);
            }
            case 14: {
                Composer composer = (Composer) p1;
                int flags = (int) p2;
                return LoadMoreButtonKt.loadMoreButtonContent(composer, flags, content);
            }
            case 15: {
                // Kinds 15 and 16 take identical argument types but call functions in two
                // different libraries. Swapping the kinds would fail no cast and would call the
                // other library.
                String key = (String) p1;
                List list = (List) p2;
                return UtilsKt.b(content, key, list);
            }
            case 16: {
                String key = (String) p1;
                List list = (List) p2;
                return StringValuesKt.b(content, key, list);
            }
            case 17: {
                Composer composer = (Composer) p1;
                int flags = (int) p2;
                return ButtonWidgetsKt.buttonContent(composer, flags, content);
            }
            case 18: {
                Composer composer = (Composer) p1;
                int flags = (int) p2;
                return DialogWidgetsKt.dialogTitleContent(composer, flags, content);
            }
            case 19: {
                Composer composer = (Composer) p1;
                int flags = (int) p2;
                return DialogWidgetsKt.dialogBodyContent(composer, flags, content);
            }
            default: {
                Composer composer = (Composer) p1;
                int flags = (int) p2;
                return TitleBarKt.titleBarContent(composer, flags, content);
            }
        }
    }
}
