/*
 * Stores a text value, its change callback, a Modifier and two ints. On invoke it forwards them,
 * with the caller's Composer and int, to the text field composable of one of two report panels.
 * Kind 0 selects the player panel; any other value selects the narrowfull panel with the same
 * arguments in the same order.
 */
package app.compose.lambdas;

/**
 * 按 kind 把 (Composer, int) 分发到举报面板(player 与 narrowfull 两版)输入区 composable 的 Function2。
 */
public final class TextFieldAdapter implements kotlin.jvm.functions.Function2 {

    /**
     * Only 0 is told apart, so kind 1 and kind 7 behave the same.
     */
    public final int kind;

    public final java.lang.String text;

    public final kotlin.jvm.functions.Function1 onChange;

    public final androidx.compose.ui.Modifier modifier;

    public final int changedFlags;

    public final int defaultFlags;

    public TextFieldAdapter(
            java.lang.String text,
            kotlin.jvm.functions.Function1 onChange,
            androidx.compose.ui.Modifier modifier,
            int changedFlags,
            int defaultFlags,
            int kind) {
        this.kind         = kind;
        this.text         = text;
        this.onChange     = onChange;
        this.modifier     = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (kind) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                // `(int) p1` unboxes, so a null second argument throws NullPointerException before
                // either panel is called.
                int changedFlags = (int) p1;
                int n = this.changedFlags;
                int n1 = defaultFlags;
                return com.yy.myuko.shared.presentation.screen.episode.player.panel.DanmakuReportPanelKt.textFieldContent(text, onChange, modifier, n, n1, composer, changedFlags);
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                int changedFlags = (int) p1;
                int n = this.changedFlags;
                int n1 = defaultFlags;
                return com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.DanmakuReportPanelKt.textFieldContent(text, onChange, modifier, n, n1, composer, changedFlags);
            }
        }
    }
}
