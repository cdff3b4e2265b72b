/*
 * Turns one argument into a call on one of thirteen lambdas, each given the stored callback and
 * MutableState plus the argument cast to that kind's type. Kinds 0 to 4 target the player settings
 * panel and kinds 8 to 12 the vertical panel. The two ranges pair up at the same offset for
 * position, alpha, speed, density and config, so kind 1 and kind 9 both handle alpha. Kinds 5, 6
 * and 7 go to episode selection, the send config bar and the lock control. kind comes from the
 * caller, so any value outside 0 to 11 takes the default vertical config branch.
 */
package app.compose.lambdas;

/**
 * 持有一个 Function1 回调和一个 MutableState 的 Function1:按 kind 把参数分发到对应 lambda。
 */
public final class MutableStateAdapter implements kotlin.jvm.functions.Function1 {

    /**
     * Set by the caller. Values 0 to 11 have their own case, and everything else, including 12, is
     * treated as a vertical config change.
     */
    public final int kind;

    public final kotlin.jvm.functions.Function1 callback;

    public final androidx.compose.runtime.MutableState state;

    public MutableStateAdapter(
            kotlin.jvm.functions.Function1 callback,
            androidx.compose.runtime.MutableState state,
            int kind) {
        this.kind     = kind;
        this.callback = callback;
        this.state    = state;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0: {
                // Cast to Integer and then unboxed, so a null argument throws NullPointerException
                // and a Long throws ClassCastException. Kinds 1 to 3 and 8 to 11 behave the same
                // way.
                int position = (java.lang.Integer) p0;
                return com.yy.myuko.shared.presentation.screen.episode.player.panel.DanmakuSettingsPanelKt.positionChangeLambda(callback, state, position);
            }
            case 1: {
                int alpha = (java.lang.Integer) p0;
                return com.yy.myuko.shared.presentation.screen.episode.player.panel.DanmakuSettingsPanelKt.alphaChangeLambda(callback, state, alpha);
            }
            case 2: {
                int speed = (java.lang.Integer) p0;
                return com.yy.myuko.shared.presentation.screen.episode.player.panel.DanmakuSettingsPanelKt.speedChangeLambda(callback, state, speed);
            }
            case 3: {
                int density = (java.lang.Integer) p0;
                return com.yy.myuko.shared.presentation.screen.episode.player.panel.DanmakuSettingsPanelKt.densityChangeLambda(callback, state, density);
            }
            case 4: {
                // The argument must be a DanmakuConfig; the cast leaves a null unchanged and
                // passes it on.
                com.yy.myuko.feature.danmaku.config.DanmakuConfig config = (com.yy.myuko.feature.danmaku.config.DanmakuConfig) p0;
                return com.yy.myuko.shared.presentation.screen.episode.player.panel.DanmakuSettingsPanelKt.configChangeLambda(callback, state, config);
            }
            case 5: {
                com.yy.myuko.shared.presentation.screen.episode.model.EpisodeUiItem item = (com.yy.myuko.shared.presentation.screen.episode.model.EpisodeUiItem) p0;
                return com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeContentKt.episodeSelectedLambda(callback, state, item);
            }
            case 6: {
                com.yy.myuko.shared.presentation.screen.episode.component.DanmakuSendConfig sendCfg = (com.yy.myuko.shared.presentation.screen.episode.component.DanmakuSendConfig) p0;
                return com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputBarKt.sendConfigChangeLambda(callback, state, sendCfg);
            }
            case 7: {
                // `(boolean) p0` unboxes a Boolean, so a null argument throws
                // NullPointerException.
                boolean lock = (boolean) p0;
                return com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalControlPanelKt.lockChangeLambda(callback, state, lock);
            }
            case 8: {
                int position = (java.lang.Integer) p0;
                return com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalDanmakuSettingsPanelKt.positionChangeLambda(callback, state, position);
            }
            case 9: {
                int alpha = (java.lang.Integer) p0;
                return com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalDanmakuSettingsPanelKt.alphaChangeLambda(callback, state, alpha);
            }
            case 10: {
                int speed = (java.lang.Integer) p0;
                return com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalDanmakuSettingsPanelKt.speedChangeLambda(callback, state, speed);
            }
            case 11: {
                int density = (java.lang.Integer) p0;
                return com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalDanmakuSettingsPanelKt.densityChangeLambda(callback, state, density);
            }
            // Kind 12 and any unlisted value, such as 20 or -1, reach this branch, and the
            // argument must then be a DanmakuConfig.
            default: {
                com.yy.myuko.feature.danmaku.config.DanmakuConfig config = (com.yy.myuko.feature.danmaku.config.DanmakuConfig) p0;
                return com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalDanmakuSettingsPanelKt.configChangeLambda(callback, state, config);
            }
        }
    }
}
