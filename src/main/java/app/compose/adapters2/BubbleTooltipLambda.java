/*
 * Keeps the arguments for one of two scoped composables and forwards them, together with the
 * scope, Composer and Integer given to invoke. Each constructor fixes its own kind, so kind 0
 * always comes with the bubble constructor's types and kind 1 with the privilege grid's. The long
 * colorValue is the only typed slot shared by both: it is passed first to the bubble renderer and
 * third to the grid renderer.
 */
package app.compose.adapters2;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;

import com.yy.myuko.core.ui.foundation.theme.MyukoColorScheme;
import com.yy.myuko.core.ui.foundation.widgets.BubbleShape;
import com.yy.myuko.core.ui.foundation.widgets.BubbleTooltipKt;
import com.yy.myuko.shared.presentation.screen.membercenter.component.MemberPrivilegeCardKt;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Scoped composable content that dispatches on {@code kind}:
 * - kind=0: AnimatedVisibilityScope → bubble tooltip content
 * - kind=1: BoxWithConstraintsScope → member privilege grid
 */
public final class BubbleTooltipLambda implements Function3 {
    @Override
    public final Object invoke(Object p, Object g, Object p1) {
        switch (kind) {
            case 0 -> {
                AnimatedVisibilityScope scope = (AnimatedVisibilityScope) p;
                Composer composer = (Composer) g;
                int gLong = ((Integer) p1);
                // For kind 0, secondary holds the PaddingValues and tertiary the content lambda,
                // as written by the first constructor.
                PaddingValues padding = (PaddingValues) secondary;
                Function2 content = (Function2) tertiary;
                return BubbleTooltipKt.renderBubbleContent(colorValue, (BubbleShape) primary, padding, content, scope, composer, gLong);
            }
            default -> {
                BoxWithConstraintsScope scope = (BoxWithConstraintsScope) p;
                Composer composer = (Composer) g;
                int gLong = ((Integer) p1);
                // For kind 1, primary and tertiary are both Lists, so swapping them at
                // construction fails no cast and simply hands them to renderPrivilegeGrid in
                // swapped positions.
                return MemberPrivilegeCardKt.renderPrivilegeGrid((List) primary, (MyukoColorScheme) secondary, colorValue, (List) tertiary, scope, composer, gLong);
            }
        }
    }




    public final int kind;
    public final Object primary;
    public final Object secondary;
    /**
     * Typed as long rather than placed in a generic slot, so it needs no cast in either branch.
     */
    public final long colorValue;
    public final Object tertiary;

    public BubbleTooltipLambda(long colorValue, BubbleShape primary, PaddingValues secondary, Function2 tertiary) {
        this.kind = 0;
        this.colorValue = colorValue;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public BubbleTooltipLambda(List primary, MyukoColorScheme secondary, long colorValue, List tertiary) {
        this.kind = 1;
        this.primary = primary;
        this.secondary = secondary;
        this.colorValue = colorValue;
        this.tertiary = tertiary;
    }
}
