/*
 * Forwards one argument, with a stored flag and callback, to one of seven lambdas chosen by kind.
 * Kinds 0 to 2 and 4 to 6 mirror each other for the two report panels, covering reason, checked
 * and text changes, so kind 1 and kind 5 both handle checked. Kind 3 handles a text layout result
 * for the introduction section. Every call passes flag and callback ahead of the cast argument.
 */
package app.compose.lambdas;

/**
 * 按 kind 把单个参数分发到举报面板(player 与 narrowfull 两版)或简介区对应 lambda 的 Function1。
 */
public final class ReportCallbackAdapter implements kotlin.jvm.functions.Function1 {

    /**
     * Set by the caller. Values other than 0 to 5 take the default narrowfull text branch, so the
     * argument must then be a String.
     */
    public final int kind;

    public final boolean flag;

    public final kotlin.jvm.functions.Function1 callback;

    public ReportCallbackAdapter(
            boolean flag,
            kotlin.jvm.functions.Function1 callback,
            int kind) {
        this.kind     = kind;
        this.flag     = flag;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0: {
                com.yy.myuko.shared.presentation.screen.episode.comment.ReportReason p = (com.yy.myuko.shared.presentation.screen.episode.comment.ReportReason) p0;
                return com.yy.myuko.shared.presentation.screen.episode.player.panel.DanmakuReportPanelKt.reasonSelectedLambda(flag, callback, p);
            }
            case 1: {
                // Unboxes a Boolean, so a null argument throws NullPointerException; kind 5 does
                // the same.
                boolean p = (boolean) p0;
                return com.yy.myuko.shared.presentation.screen.episode.player.panel.DanmakuReportPanelKt.checkedChangeLambda(flag, callback, p);
            }
            case 2: {
                java.lang.String p = (java.lang.String) p0;
                return com.yy.myuko.shared.presentation.screen.episode.player.panel.DanmakuReportPanelKt.textChangeLambda(flag, callback, p);
            }
            case 3: {
                androidx.compose.ui.text.TextLayoutResult layout = (androidx.compose.ui.text.TextLayoutResult) p0;
                // The only branch outside the report panels; it receives the layout result
                // together with the same flag and callback.
                return com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeIntroductionSectionKt.textLayoutLambda(flag, callback, layout);
            }
            case 4: {
                com.yy.myuko.shared.presentation.screen.episode.comment.ReportReason p = (com.yy.myuko.shared.presentation.screen.episode.comment.ReportReason) p0;
                return com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.DanmakuReportPanelKt.reasonSelectedLambda(flag, callback, p);
            }
            case 5: {
                boolean p = (boolean) p0;
                return com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.DanmakuReportPanelKt.checkedChangeLambda(flag, callback, p);
            }
            default: {
                java.lang.String p = (java.lang.String) p0;
                return com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.DanmakuReportPanelKt.textChangeLambda(flag, callback, p);
            }
        }
    }
}
