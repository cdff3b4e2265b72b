/*
 * Captures the arguments of one of two composable calls when it is built, so the call can be made
 * later as a Compose content lambda taking a Composer and an Integer. The constructor used fixes
 * the selector: the toast constructor sets 0 and the speed panel constructor sets 1. invoke then
 * casts the shared Object fields back to the types that constructor stored, and appends the
 * Composer and Integer it receives.
 */
package app.ui.dispatch;

import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.core.ui.foundation.widgets.toast.ToastPlatformWindow_androidKt;
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastPosition;
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastStyle;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalSpeedPanelKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * A {@link Function2} taking {@code (Composer, Integer)} that renders either the
 * toast window content or the vertical speed panel with the captured arguments.
 */
public final class ComposableCall implements Function2 {

    /**
     * Set only inside the constructors and never passed in, so the field types always match the
     * branch that invoke takes.
     */
    public final int selector;
    public final boolean showLabel;
    public final boolean checked;
    /**
     * The slots items, action, style and content hold different types for each constructor. For
     * example, items is a ToastPosition under selector 0 and a List under selector 1.
     */
    public final Object items;
    public final int count;
    public final int limit;
    public final float elevation;
    public final Object action;
    public final Object style;
    public final Object content;

    // 9 params: (boolean, boolean, ToastPosition, int, int, float, MutableTransitionState, ToastStyle, Function2)
    public ComposableCall(boolean showLabel, boolean checked, ToastPosition items, int count,
                   int limit, float elevation, MutableTransitionState action,
                   ToastStyle style, Function2 content) {
        this.selector = 0;
        this.showLabel = showLabel;
        this.checked = checked;
        this.items = items;
        this.count = count;
        this.limit = limit;
        this.elevation = elevation;
        this.action = action;
        this.style = style;
        this.content = content;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (selector) {
            case 0:
                // The captured values go in the order the toast window function takes them,
                // followed by the Composer and Integer from invoke.
                return ToastPlatformWindow_androidKt.toastWindowContent(
                        showLabel, checked, (ToastPosition) items, count,
                        limit, elevation, (MutableTransitionState) action, (ToastStyle) style,
                        (Function2) content, (Composer) p0, (Integer) p1);

            default:
                // Here the argument order differs from the field order: checked, count and limit
                // come after the Modifier, matching the second constructor's parameter list.
                return VerticalSpeedPanelKt.invokeVerticalSpeedPanel(showLabel, (List) items, elevation,
                        (Function0) action, (Function1) style, (Modifier) content, checked,
                        count, limit, (Composer) p0, (Integer) p1);

        }
    }

    // 9 params: (boolean, List, float, Function0, Function1, Modifier, boolean, int, int)
    public ComposableCall(boolean showLabel, List items, float elevation, Function0 action,
                   Function1 style, Modifier content, boolean checked, int count,
                   int limit) {
        this.selector = 1;
        this.showLabel = showLabel;
        this.items = items;
        this.elevation = elevation;
        this.action = action;
        this.style = style;
        this.content = content;
        this.checked = checked;
        this.count = count;
        this.limit = limit;
    }
}
