/*
 * Routes one argument, together with a stored State, to one of nine lambdas chosen by kind. Most
 * branches pass the State first, while kinds 2, 6 and 7 pass the Integer argument first. Unlike
 * the sibling adapters, this constructor takes kind as its first parameter.
 */
package app.compose.lambdas;

/**
 * 持有一个 State 的 Function1:按 kind 把参数连同该 State 分发到对应 lambda。
 */
public final class StateSlotAdapter implements kotlin.jvm.functions.Function1 {

    public final int kind;

    public final androidx.compose.runtime.State state;

    public StateSlotAdapter(int kind, androidx.compose.runtime.State state) {
        this.kind  = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0:
                return com.yy.myuko.shared.presentation.screen.episode.player.panel.DanmakuSettingsPanelKt.disposableEffectLambda(state, (androidx.compose.runtime.DisposableEffectScope) p0);
            case 1:
                return com.yy.myuko.feature.videoplayer.ui.gesture.PlayerGestureHostKt.focusChangeLambda(state, (androidx.compose.ui.focus.FocusState) p0);
            case 2:
                // Cast to Integer only, with no unboxing, so a null argument reaches the lambda as
                // null; kinds 6 and 7 behave the same.
                return com.yy.myuko.feature.videoplayer.ui.gesture.SwipeSeekerStateKt.swipeValueLambda((java.lang.Integer) p0, state);
            case 3:
                // Unboxes a Long, so an Integer argument throws ClassCastException and a null
                // throws NullPointerException.
                long value = (java.lang.Long) p0;
                return com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSliderKt.positionChangeLambda(state, value);
            case 4:
                return com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSliderKt.seekCommitLambda(state, (com.yy.myuko.feature.videoplayer.ui.progress.ProgressSeekCommit) p0);
            case 5:
                return com.yy.myuko.feature.videoplayer.ui.progress.PlayerControllerDefaults.focusChangeLambda(state, (androidx.compose.ui.focus.FocusState) p0);
            case 6:
                return com.yy.myuko.shared.presentation.screen.bindingemail.BindEmailDialogKt.valueChangeLambda((java.lang.Integer) p0, state);
            case 7:
                return com.yy.myuko.shared.presentation.screen.bindingemail.BindingEmailKt.valueChangeLambda((java.lang.Integer) p0, state);
            default:
                // Kind 8 and any unlisted value reach this branch, which requires a
                // DisposableEffectScope argument.
                return com.yy.myuko.shared.presentation.screen.episode.EpisodeScreenKt.disposableEffectLambda(state, (androidx.compose.runtime.DisposableEffectScope) p0);
        }
    }
}
