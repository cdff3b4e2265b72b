/*
 * Defers a panel list composable until Compose calls it with a Composer and changed bits,
 * forwarding a list, a selected id and two callbacks. kind picks the resolution list, the speed
 * list, or one of two MePage contents. Both constructors fill the same fields and differ only in
 * parameter order, so either can be used for any kind.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.episode.player.panel.ResolutionPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.player.panel.SpeedPanelKt;
import com.yy.myuko.shared.presentation.screen.main.me.MePageKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that passes a list, a selected index and two callbacks
 * to the panel content chosen by kind.
 */
public final class PanelComposableLambda implements Function2 {

    /**
     * 0 resolutionListContent, 1 speedListContent, 2 mePageItemsContent, and any other value
     * mePageOptionsContent.
     */
    public final int kind;
    public final List items;
    public final int selectedId;
    public final Function1 onSelect;
    public final Function0 onDismiss;

    public PanelComposableLambda(List items, int selectedId,
            Function1 onSelect, Function0 onDismiss, int kind) {
        this.kind = kind;
        this.items = items;
        this.selectedId = selectedId;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
    }

    /**
     * Fills the same fields as the first constructor, but takes onDismiss before onSelect and
     * selectedId after both.
     */
    public PanelComposableLambda(List items, Function0 onDismiss, Function1 onSelect,
            int selectedId, int kind) {
        this.kind = kind;
        this.items = items;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.selectedId = selectedId;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        // arg2 must be a non-null Integer; it passes straight through as the helper's last
        // argument, since this class keeps no captured changed value of its own.
        int flags = (Integer) arg2;
        switch (this.kind) {
            case 0: {
                Composer composer2 = composer;
                Function1 function1 = this.onSelect;
                Function0 function0 = this.onDismiss;
                // Example: items [a, b], selectedId 1, kind 0, invoked with (composer, 0), calls
                // resolutionListContent([a, b], 1, onSelect, onDismiss, composer, 0).
                return ResolutionPanelKt.resolutionListContent(this.items, this.selectedId, function1, function0, composer2, flags);
            }
            case 1: {
                Composer composer2 = composer;
                Function1 function1 = this.onSelect;
                Function0 function0 = this.onDismiss;
                return SpeedPanelKt.speedListContent(this.items, this.selectedId, function1, function0, composer2, flags);
            }
            case 2: {
                Composer composer2 = composer;
                Function1 function1 = this.onSelect;
                int i = this.selectedId;
                return MePageKt.mePageItemsContent(this.items, i, function1, this.onDismiss, composer2, flags);
            }
            default: {
                Composer composer2 = composer;
                Function1 function1 = this.onSelect;
                int i = this.selectedId;
                return MePageKt.mePageOptionsContent(this.items, i, function1, this.onDismiss, composer2, flags);
            }
        }
    }
}
