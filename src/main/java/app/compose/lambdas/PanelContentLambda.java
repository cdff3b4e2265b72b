/*
 * Defers either the resolution or the speed panel content until Compose calls it with a Composer
 * and changed bits. Its one constructor captures a callback, a list, a selected id, a select
 * callback and two ints, all forwarded unchanged in that order.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.episode.player.panel.ResolutionPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.player.panel.SpeedPanelKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that wraps a panel's content.
 *
 * The kind flag chooses which panel content to invoke.
 */
public final class PanelContentLambda implements Function2 {

    /**
     * 0 resolutionPanelContent; any other value speedPanelContent.
     */
    public final int kind;
    public final Function0 callback;
    public final List items;
    public final int selectedId;
    public final Function1 onSelect;
    /**
     * flagsA and flagsB are forwarded ahead of the composer, separately from the integer that
     * invoke receives.
     */
    public final int flagsA;
    public final int flagsB;

    public PanelContentLambda(Function0 callback, List items, int selectedId,
            Function1 onSelect, int flagsA, int flagsB, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.items = items;
        this.selectedId = selectedId;
        this.onSelect = onSelect;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        // arg2 must be a non-null Integer, or unboxing throws.
        int flags = (Integer) arg2;
        switch (this.kind) {
            case 0: {
                Composer composer2 = composer;
                Function0 function0 = this.callback;
                Function1 function1 = this.onSelect;
                // Example: callback, [x, y], selectedId 0, flagsA 3, flagsB 0 with
                // invoke(composer, 1) calls resolutionPanelContent(callback, [x, y], 0, onSelect,
                // 3, 0, composer, 1).
                return ResolutionPanelKt.resolutionPanelContent(function0, this.items, this.selectedId, function1, this.flagsA, this.flagsB, composer2, flags);
            }
            default: {
                Composer composer2 = composer;
                Function0 function0 = this.callback;
                Function1 function1 = this.onSelect;
                return SpeedPanelKt.speedPanelContent(function0, this.items, this.selectedId, function1, this.flagsA, this.flagsB, composer2, flags);
            }
        }
    }
}
