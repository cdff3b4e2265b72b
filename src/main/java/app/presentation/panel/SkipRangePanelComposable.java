/*
 * Captures a skip-range draft and a change callback so Compose can re-run either the range editor
 * or the range row of the more-settings panel. Both are forwarded, with the Composer and Integer
 * received, on each two-argument call.
 */
package app.presentation.panel;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalMoreSettingsPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.player.panel.SkipRangeDraft;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * 按 classId 以跳过区间草稿重组更多设置面板中的对应部分。
 */
public final class SkipRangePanelComposable implements Function2 {
    public final int classId;
    /**
     * Held by reference and handed to the callee on every invoke, so both branches work on the
     * same draft instance.
     */
    public final SkipRangeDraft draft;
    public final Function1 onChange;

    public SkipRangePanelComposable(SkipRangeDraft skipRangeDraft, Function1 function1, int i) {
        this.classId = i;
        this.draft = skipRangeDraft;
        this.onChange = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        switch (this.classId) {
            case 0: return VerticalMoreSettingsPanelKt.recomposeSkipRangeEditor(this.draft, this.onChange, composer, intValue);
            
            // Any classId other than 0 renders the row.
            default: return VerticalMoreSettingsPanelKt.recomposeSkipRangeRow(this.draft, this.onChange, composer, intValue);
        }
    }
}
