/*
 * Holds the arguments of either an episode intro header (kind 0) or a bottom sheet (kind 1),
 * depending on which constructor ran. invoke replays them when the Compose runtime calls it with a
 * Composer and the changed bitmask. primary, secondary, onChange and onDismiss are typed Object so
 * the two argument shapes can share storage. They hold Strings for kind 0, and Lists or functions
 * for kind 1; invoke casts them back per kind.
 */
package app.callbacks3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeIntroHeaderKt;
import com.yy.myuko.shared.presentation.widget.BottomSheetsKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * 按 kind 分派的重组回调：以构造时捕获的参数及调用时的 Composer、changed 位掩码调用对应的可组合函数。
 */
public final class ParamsBuilderFunction implements Function2 {
    public final String title;
    public final Object primary;
    public final Object secondary;
    /**
     * Set from factor for kind 0 and from height for kind 1. It goes to the fourth parameter of
     * updateEpisodeIntroHeader but the eighth of recomposeBottomSheet.
     */
    public final float weight;
    public final Object onChange;
    public final Object onDismiss;
    /**
     * Receives the constructor's index argument. Inside invoke a local bitmask of the same name
     * hides it, so both calls read the captured value as this.flags.
     */
    public final int flags;
    public final Modifier modifier;
    public final int count;
    public final int offset;
    public final int kind;

    public ParamsBuilderFunction(String title, String episodeId, String scope, float factor,
                                 String paramMessage, String episodeTitle, int index,
                                 Modifier modifier, int count, int offset) {
        this.kind = 0;
        this.title = title;
        this.primary = episodeId;
        this.secondary = scope;
        this.weight = factor;
        this.onChange = paramMessage;
        this.onDismiss = episodeTitle;
        this.flags = index;
        this.modifier = modifier;
        this.count = count;
        this.offset = offset;
    }

    public ParamsBuilderFunction(String title, List items, List labels, Function1 onChange,
                                 Function0 onDismiss, Modifier modifier, int index,
                                 float height, int count, int offset) {
        this.kind = 1;
        this.title = title;
        this.primary = items;
        this.secondary = labels;
        this.onChange = onChange;
        this.onDismiss = onDismiss;
        this.modifier = modifier;
        this.flags = index;
        this.weight = height;
        this.count = count;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        int flags = (int) changed;
        // Only the two constructors set kind, to 0 or 1, so the default branch is what serves kind
        // 1.
        switch (kind) {
            case 0: {
                return EpisodeIntroHeaderKt.updateEpisodeIntroHeader(title, (String) primary, (String) secondary, weight, (String) onChange, (String) onDismiss, this.flags, modifier, count, offset, c, flags);
            }
            default: {
                return BottomSheetsKt.recomposeBottomSheet(title, (List) primary, (List) secondary, (Function1) onChange, (Function0) onDismiss, modifier, this.flags, weight, count, offset, c, flags);
            }
        }
    }
}
