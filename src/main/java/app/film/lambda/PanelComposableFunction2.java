/*
 * Re-invokes one of two composables with the modifier, content block and two ints captured at
 * construction, taking only a Composer and an Integer from the call. Case 0 calls
 * AllFilmScreenKt.updateFilmFilterColumn and any other index calls
 * VerticalPanelComponentsKt.panelContainer. Both targets receive their arguments in the same
 * order, so the captured values are reused unchanged on every invocation.
 */
package app.film.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPanelComponentsKt;
import com.yy.myuko.shared.presentation.screen.film.AllFilmScreenKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * 面板的 2 参数 Composable 调用点。
 *
 * <p>按 {@code caseIndex} 分派，带上修饰符、内容块和两个 int 参数重新调用组合函数。
 */
public final class PanelComposableFunction2 implements Function2<Object, Object, Object> {
    public final int caseIndex;

    public final Modifier modifier;

    /**
     * Raw Function3 handed straight through; its parameter types are not checked here.
     */
    public final Function3 content;

    /** 传给目标组合函数的第一个 int 参数。 */
    public final int intArg1;

    /** 传给目标组合函数的第二个 int 参数。 */
    public final int intArg2;

    public PanelComposableFunction2(
            Modifier modifier,
            Function3 content,
            int intArg1,
            int intArg2,
            int caseIndex
    ) {
        this.caseIndex = caseIndex;
        this.modifier = modifier;
        this.content = content;
        this.intArg1 = intArg1;
        this.intArg2 = intArg2;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        // Both arms cast arg1 to Composer and arg2 to Integer, so the caller supplies the same
        // argument shapes whichever case is set.
        int caseIndex = this.caseIndex;
        switch (caseIndex) {
            case 0:
                return AllFilmScreenKt.updateFilmFilterColumn(
                        modifier,
                        content,
                        intArg1,
                        intArg2,
                        (Composer) arg1,
                        (Integer) arg2
                );
            // Every index except 0 reaches panelContainer.
            default:
                return VerticalPanelComponentsKt.panelContainer(
                        modifier,
                        content,
                        intArg1,
                        intArg2,
                        (Composer) arg1,
                        (Integer) arg2
                );
        }
    }
}
