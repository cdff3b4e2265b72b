/*
 * Stores one settings row's arguments and, on invoke, forwards all of them with the caller's
 * Composer and int to the row composable of one of two panels. Kind 0 selects the player panel and
 * any other value selects the vertical panel. Both panels receive the same arguments in the same
 * order.
 */
package app.compose.lambdas;

/**
 * 按 kind 把 (Composer, int) 分发到弹幕设置面板(横向 / 纵向)设置行 composable 的 Function2。
 */
public final class SettingsRowAdapter implements kotlin.jvm.functions.Function2 {

    /**
     * Only 0 is told apart here, so kind 1 and kind 5 behave the same.
     */
    public final int kind;

    public final java.lang.String title;

    public final java.lang.String subtitle;

    public final int primaryValue;

    public final int secondaryValue;

    public final kotlin.jvm.functions.Function1 onChange;

    public final androidx.compose.ui.Modifier modifier;

    public final int changedFlags;

    public final int defaultFlags;

    public SettingsRowAdapter(
            java.lang.String titleText,
            java.lang.String valueSummary,
            int currentValue,
            int maxValue,
            kotlin.jvm.functions.Function1 onChange,
            androidx.compose.ui.Modifier modifier,
            int changedFlags,
            int defaultFlags,
            int kind) {
        this.kind         = kind;
        // Parameter names differ from the field names: titleText becomes title, valueSummary
        // subtitle, currentValue primaryValue and maxValue secondaryValue. invoke passes them in
        // that order.
        this.title        = titleText;
        this.subtitle     = valueSummary;
        this.primaryValue = currentValue;
        this.secondaryValue  = maxValue;
        this.onChange  = onChange;
        this.modifier     = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (kind) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                // `(int) p1` unboxes, so a null second argument throws NullPointerException in
                // either branch.
                int changedFlags = (int) p1;
                int n = this.changedFlags;
                int n2 = defaultFlags;
                return com.yy.myuko.shared.presentation.screen.episode.player.panel.DanmakuSettingsPanelKt.settingsRowContent(title, subtitle, primaryValue, secondaryValue, onChange, modifier, n, n2, composer, changedFlags);
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                int changedFlags = (int) p1;
                int n = this.changedFlags;
                int n2 = defaultFlags;
                return com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalDanmakuSettingsPanelKt.settingsRowContent(title, subtitle, primaryValue, secondaryValue, onChange, modifier, n, n2, composer, changedFlags);
            }
        }
    }
}
