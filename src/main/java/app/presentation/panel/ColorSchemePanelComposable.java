/*
 * Lets one class stand for six composable bodies that need only the color scheme. On invoke the
 * stored scheme is passed, together with the Composer and Integer that Compose supplies, to the
 * body chosen by classId. The choices are the play-source, report and resolution panels and three
 * parts of the narrow top bar.
 */
package app.presentation.panel;

import androidx.compose.runtime.Composer;

import com.yy.myuko.core.ui.foundation.theme.MyukoColorScheme;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPlaySourcePanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalReportPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalResolutionPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrownormal.NarrowNormalTopBarKt;

import kotlin.jvm.functions.Function2;

/**
 * 按 classId 以配色方案重组对应面板或顶栏中的内容。
 */
public final class ColorSchemePanelComposable implements Function2 {
    public final int classId;
    /**
     * The same scheme instance is handed over on every invoke, so the body renders with whatever
     * it held at capture time.
     */
    public final MyukoColorScheme colors;

    /**
     * The scheme comes before the id in the constructor, unlike the field order.
     */
    public ColorSchemePanelComposable(MyukoColorScheme myukoColorScheme, int i) {
        this.classId = i;
        this.colors = myukoColorScheme;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        switch (this.classId) {
            case 0: return VerticalPlaySourcePanelKt.emptyStateText(this.colors, composer, intValue);

            case 1: return VerticalReportPanelKt.reportPanelHeader(this.colors, composer, intValue);

            case 2: return VerticalResolutionPanelKt.invokeEmptyText(this.colors, composer, intValue);

            case 3: return NarrowNormalTopBarKt.topBarBackButton(this.colors, composer, intValue);

            case 4: return NarrowNormalTopBarKt.topBarTitle(this.colors, composer, intValue);
            // classId 5 and any unlisted value render the top-bar actions.
            default: return NarrowNormalTopBarKt.topBarActions(this.colors, composer, intValue);
        }
    }
}
