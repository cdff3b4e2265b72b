/*
 * Wraps three composable calls as one function of a Composer and an int, using nine fields that a
 * constructor sets once. Each constructor fixes its own kind (0, 1 or 2) and stores the same set
 * of fields. Their parameter orders differ, which keeps the three overloads distinct. invoke casts
 * content back to DanmakuConfig or String, then forwards every stored field plus the caller's
 * Composer and int.
 */
package app.compose.lambdas;

/**
 * 按 kind 把 (Composer, int) 分发到弹幕设置面板(横向 / 纵向)或评论输入组件 composable 的 Function2;
 * kind 由所用构造函数决定,content 在 kind 0/1 时是 DanmakuConfig,kind 2 时是 String。
 */
public final class DanmakuSettingsContentAdapter implements kotlin.jvm.functions.Function2 {

    /**
     * Only the three constructors set this, to 0, 1 or 2, so the default branch in invoke is
     * reached only by kind 2.
     */
    public final int kind;

    public final java.lang.Object content;

    public final int sizeValue;

    public final boolean enabled;

    public final kotlin.jvm.functions.Function1 onValueChange;

    public final kotlin.jvm.functions.Function1 onSelect;

    public final kotlin.jvm.functions.Function0 onClick;

    public final androidx.compose.ui.Modifier modifier;

    public final int changedFlags;

    public final int defaultFlags;

    /**
     * Fixes kind 0. The kind 0 target receives arguments in this parameter order, with content
     * first.
     */
    public DanmakuSettingsContentAdapter(
            com.yy.myuko.feature.danmaku.config.DanmakuConfig  config,
            int  sizeValue,
            boolean  enabled,
            kotlin.jvm.functions.Function1  onValueChange,
            kotlin.jvm.functions.Function1  onSelect,
            kotlin.jvm.functions.Function0  onClick,
            androidx.compose.ui.Modifier  modifier,
            int  changedFlags,
            int  defaultFlags) {
        this.kind        = 0;
        this.content     = config;
        this.sizeValue   = sizeValue;
        this.enabled     = enabled;
        this.onValueChange  = onValueChange;
        this.onSelect    = onSelect;
        this.onClick     = onClick;
        this.modifier    = modifier;
        this.changedFlags= changedFlags;
        this.defaultFlags= defaultFlags;
    }

    /**
     * Fixes kind 1. onValueChange is the second parameter here, yet the kind 1 branch passes it
     * after sizeValue and enabled, in the same order as kind 0.
     */
    public DanmakuSettingsContentAdapter(
            com.yy.myuko.feature.danmaku.config.DanmakuConfig  config,
            kotlin.jvm.functions.Function1  onValueChange,
            int  sizeValue,
            boolean  enabled,
            kotlin.jvm.functions.Function1  onSelect,
            kotlin.jvm.functions.Function0  onClick,
            androidx.compose.ui.Modifier  modifier,
            int  changedFlags,
            int  defaultFlags) {
        this.kind        = 1;
        this.content     = config;
        this.onValueChange  = onValueChange;
        this.sizeValue   = sizeValue;
        this.enabled     = enabled;
        this.onSelect    = onSelect;
        this.onClick     = onClick;
        this.modifier    = modifier;
        this.changedFlags= changedFlags;
        this.defaultFlags= defaultFlags;
    }

    /**
     * Fixes kind 2. The parameter order matches the call in the default branch, with onClick third
     * and sizeValue fourth.
     */
    public DanmakuSettingsContentAdapter(
            java.lang.String  text,
            kotlin.jvm.functions.Function1  onValueChange,
            kotlin.jvm.functions.Function0  onClick,
            int  sizeValue,
            boolean  enabled,
            kotlin.jvm.functions.Function1  onSelect,
            androidx.compose.ui.Modifier  modifier,
            int  changedFlags,
            int  defaultFlags) {
        this.kind        = 2;
        this.content     = text;
        this.onValueChange  = onValueChange;
        this.onClick     = onClick;
        this.sizeValue   = sizeValue;
        this.enabled     = enabled;
        this.onSelect    = onSelect;
        this.modifier    = modifier;
        this.changedFlags= changedFlags;
        this.defaultFlags= defaultFlags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (kind) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                // `(int) p1` unboxes, so a null int argument throws NullPointerException before
                // the target runs.
                int changedFlags = (int) p1;
                int n = this.changedFlags;
                int n1 = defaultFlags;
                // content is cast back to DanmakuConfig. It holds a String only for kind 2, which
                // never reaches this branch.
                return com.yy.myuko.shared.presentation.screen.episode.player.panel.DanmakuSettingsPanelKt.settingsContent((com.yy.myuko.feature.danmaku.config.DanmakuConfig) this.content, sizeValue, enabled, onValueChange, onSelect, onClick, modifier, n, n1, composer, changedFlags);
            }
            case 1: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                int changedFlags = (int) p1;
                int n = this.changedFlags;
                int n1 = defaultFlags;
                // Same arguments in the same order as kind 0; only the target panel differs.
                return com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalDanmakuSettingsPanelKt.settingsContent((com.yy.myuko.feature.danmaku.config.DanmakuConfig) this.content, sizeValue, enabled, onValueChange, onSelect, onClick, modifier, n, n1, composer, changedFlags);
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                int changedFlags = (int) p1;
                int n = this.changedFlags;
                int n1 = defaultFlags;
                // Casts content to String, which the kind 2 constructor stored from its text
                // parameter.
                return com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentInputComponentKt.commentInputContent((java.lang.String) content, onValueChange, onClick, sizeValue, enabled, onSelect, modifier, n, n1, composer, changedFlags);
            }
        }
    }
}
