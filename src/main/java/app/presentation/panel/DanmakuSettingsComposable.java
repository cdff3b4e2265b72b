/*
 * Captures an index, a change callback and a MutableState so Compose can re-run one of four
 * setting controls in the danmaku settings panel. On invoke these three are passed unchanged and
 * in that order, followed by the Composer and Integer received.
 */
package app.presentation.panel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalDanmakuSettingsPanelKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * 按 classId 以捕获的参数重组弹幕设置面板中的对应设置项。
 */
public final class DanmakuSettingsComposable implements Function2 {
    public final int classId;
    public final int index;
    public final Function1 onChange;
    /**
     * Every invoke of this instance hands over the same MutableState, so all of them see one
     * shared state.
     */
    public final MutableState localState;

    public DanmakuSettingsComposable(int i, Function1 function1, MutableState mutableState, int i2) {
        // classId is the last constructor argument while index is the first; swapping them picks
        // the wrong control.
        this.classId = i2;
        this.index = i;
        this.onChange = function1;
        this.localState = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        switch (this.classId) {
            case 0: return VerticalDanmakuSettingsPanelKt.recomposeSettingSlider(this.index, this.onChange, this.localState, composer, intValue);

            case 1: return VerticalDanmakuSettingsPanelKt.recomposeSettingSelector(this.index, this.onChange, this.localState, composer, intValue);

            case 2: return VerticalDanmakuSettingsPanelKt.recomposeSettingStepper(this.index, this.onChange, this.localState, composer, intValue);
            // The default branch covers classId 3 and any other value.
            default: return VerticalDanmakuSettingsPanelKt.recomposeSettingOptions(this.index, this.onChange, this.localState, composer, intValue);
        }
    }
}
