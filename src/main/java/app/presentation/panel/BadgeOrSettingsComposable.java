/*
 * Captures the arguments of one of two composables so Compose can call it again with only a
 * Composer and an Integer. Which composable runs depends on the constructor used.
 */
package app.presentation.panel;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalDanmakuSettingsPanelKt;
import com.yy.myuko.shared.presentation.widget.film.FilmBadgesKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * 按 classId 重组弹幕设置项或影片角标；value 依所用构造函数为 Function0 或 String。
 */
public final class BadgeOrSettingsComposable implements Function2 {
    public final int classId;
    public final int index;
    /**
     * Holds a Function0 after the first constructor and a String after the second; invoke casts it
     * by classId, so the two must stay in step.
     */
    public final Object value;
    public final int changed;

    public BadgeOrSettingsComposable(int i, Function0 function0, int i2) {
        // Each constructor hard-codes its own classId, 0 here and 1 below, which keeps the type of
        // value matched to the cast in invoke.
        this.classId = 0;
        this.index = i;
        this.value = function0;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        switch (this.classId) {
            case 0: return VerticalDanmakuSettingsPanelKt.recomposeSettingHeader(this.index, (Function0) this.value, this.changed, composer, intValue);
            // Here the String comes before the index, the reverse of the order used in case 0.
            default: return FilmBadgesKt.recomposeFilmBadge((String) this.value, this.index, this.changed, composer, intValue);
        }
    }

    public BadgeOrSettingsComposable(String string, int i, int i2) {
        this.classId = 1;
        this.value = string;
        this.index = i;
        this.changed = i2;
    }
}
