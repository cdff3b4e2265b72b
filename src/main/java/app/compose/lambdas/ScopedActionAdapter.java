/*
 * Holds one Function1 callback and routes a two-argument call to one of seventeen targets picked
 * by kind. The argument pair has a different shape per kind. Kinds 0 to 2, 7 to 10 and the default
 * take a CoroutineScope and a String, and kinds 3, 5, 6, 11 and 12 take a Composer and an int.
 * Kind 4 takes two Strings, and kinds 13 to 15 take a String and a send config. The caller must
 * pass the shape its kind expects, or the first cast fails with ClassCastException. Kind 0 and the
 * default branch mirror each other for the player and narrowfull report panels.
 */
package app.compose.lambdas;

/**
 * 持有一个 Function1 回调的 Function2:按 kind 把两个参数分发到对应页面的 lambda。
 */
public final class ScopedActionAdapter implements kotlin.jvm.functions.Function2 {

    /**
     * Chosen by the caller. Any value outside 0 to 15, such as 16, takes the default narrowfull
     * report branch.
     */
    public final int kind;

    public final kotlin.jvm.functions.Function1 callback;

    public ScopedActionAdapter(
            kotlin.jvm.functions.Function1 callback,
            int kind) {
        this.kind     = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (kind) {
            case 0: {
                kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) p0;
                java.lang.String value = (java.lang.String) p1;
                // Scope-and-String branches all pass the callback first, then the scope, then the
                // string.
                return com.yy.myuko.shared.presentation.screen.episode.player.panel.DanmakuReportPanelKt.scopedTextLambda(callback, scope, value);
            }
            case 1: {
                kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) p0;
                java.lang.String key = (java.lang.String) p1;
                return com.yy.myuko.shared.presentation.screen.cardredeem.CardRedeemKt.cardInputLambda(callback, scope, key);
            }
            case 2: {
                kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) p0;
                java.lang.String key = (java.lang.String) p1;
                return com.yy.myuko.shared.presentation.screen.cardredeem.CardRedeemKt.redeemLambda(callback, scope, key);
            }
            case 3: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                // `(int) p1` unboxes, so a null second argument throws NullPointerException; kinds
                // 5, 6, 11 and 12 do the same.
                int changedFlags = (int) p1;
                return com.yy.myuko.shared.presentation.screen.cardredeem.CardRedeemKt.redeemContent(callback, composer, changedFlags);
            }
            case 4: {
                String nickname = (java.lang.String) p0;
                String email = (java.lang.String) p1;
                // The only branch that passes the callback last, after both strings.
                return com.yy.myuko.shared.presentation.screen.profileedit.ProfileEditScreenKt.textPairLambda(nickname, email, callback);
            }
            case 5: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                int changedFlags = (int) p1;
                return com.yy.myuko.shared.presentation.screen.cast.CastScreenKt.screenContent(callback, composer, changedFlags);
            }
            case 6: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                int changedFlags = (int) p1;
                return com.yy.myuko.shared.presentation.screen.cast.CastScreenKt.listContent(callback, composer, changedFlags);
            }
            case 7: {
                kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) p0;
                java.lang.String key = (java.lang.String) p1;
                return com.yy.myuko.shared.presentation.screen.reset.ResetPassWordKt.sendCodeLambda(callback, scope, key);
            }
            case 8: {
                kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) p0;
                java.lang.String key = (java.lang.String) p1;
                return com.yy.myuko.shared.presentation.screen.reset.ResetPassWordKt.verifyLambda(callback, scope, key);
            }
            case 9: {
                kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) p0;
                java.lang.String key = (java.lang.String) p1;
                return com.yy.myuko.shared.presentation.screen.reset.ResetPassWordKt.resetLambda(callback, scope, key);
            }
            case 10: {
                kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) p0;
                java.lang.String key = (java.lang.String) p1;
                return com.yy.myuko.shared.presentation.screen.device.DeviceManageScreenKt.scopedTextLambda(callback, scope, key);
            }
            case 11: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                int changedFlags = (int) p1;
                return com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentItemCardKt.actionsContent(callback, composer, changedFlags);
            }
            case 12: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                int changedFlags = (int) p1;
                return com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentItemCardKt.menuContent(callback, composer, changedFlags);
            }
            case 13: {
                java.lang.String color = (java.lang.String) p0;
                com.yy.myuko.shared.presentation.screen.episode.component.DanmakuSendConfig sendCfg = (com.yy.myuko.shared.presentation.screen.episode.component.DanmakuSendConfig) p1;
                // Kinds 13, 14 and 15 share this argument shape and differ only in which layout's
                // lambda they call.
                return com.yy.myuko.shared.presentation.screen.episode.layout.NarrowNormalLayoutKt.sendDanmakuLambda(callback, color, sendCfg);
            }
            case 14: {
                java.lang.String color = (java.lang.String) p0;
                com.yy.myuko.shared.presentation.screen.episode.component.DanmakuSendConfig sendCfg = (com.yy.myuko.shared.presentation.screen.episode.component.DanmakuSendConfig) p1;
                return com.yy.myuko.shared.presentation.screen.episode.layout.WideNormalLayoutKt.sendDanmakuLambda(callback, color, sendCfg);
            }
            case 15: {
                java.lang.String color = (java.lang.String) p0;
                com.yy.myuko.shared.presentation.screen.episode.component.DanmakuSendConfig sendCfg = (com.yy.myuko.shared.presentation.screen.episode.component.DanmakuSendConfig) p1;
                return com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalPlayerContentKt.sendDanmakuLambda(callback, color, sendCfg);
            }
            default: {
                kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) p0;
                java.lang.String key = (java.lang.String) p1;
                // Besides its own narrowfull case, this branch takes every unlisted kind, which
                // then must come with a CoroutineScope and a String.
                return com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.DanmakuReportPanelKt.scopedTextLambda(callback, scope, key);
            }
        }
    }
}
