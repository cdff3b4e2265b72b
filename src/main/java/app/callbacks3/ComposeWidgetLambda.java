/*
 * Packs the arguments of one of six composable calls into a single Function2 object and replays
 * that call when it is invoked with a Composer and an int. Each of the six constructors sets
 * classId and spreads its parameters over the shared fields, reusing the three Object slots for
 * different types. invoke switches on classId, casts those slots back and passes them to the
 * matching target, followed by the incoming composer and the unboxed int. Because every field is
 * final, an instance always replays the same call with the same captured values.
 */
package app.callbacks3;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.CheckboxColors;
import androidx.compose.material3.CheckboxKt;
import androidx.compose.material3.ExposedDropdownMenuBoxScope;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.state.ToggleableState;

import com.multiplatform.webview.web.WebViewKt;
import com.multiplatform.webview.web.WebViewNavigator;
import com.multiplatform.webview.web.WebViewState;
import com.yy.myuko.shared.presentation.screen.episode.widget.VerticalEpisodeTagRowKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Restarts one of several composables with the captured arguments; classId picks which one
 * and the Object fields are cast back to the types that composable expects.
 */
public final class ComposeWidgetLambda implements Function2 {
    /**
     * Set only by the constructors, to a value from 0 to 5. Values 0 to 4 have their own switch
     * cases, and 5 reaches the default branch, which makes the web view call.
     */
    public final int classId;
    /**
     * Holds the list for classId 0, the text for 1, the toggleable state for 2, the dropdown box
     * scope for 3, the icon button colors for 4 and the web view state for 5. invoke casts it
     * back, so a value of the wrong type throws ClassCastException.
     */
    public final Object primary;
    public final boolean enabled;
    public final Function0 onClick;
    public final Modifier modifier;
    /**
     * Holds the selection callback (0), the context menu colors (1), the checkbox colors (2), the
     * scroll state (3), the interaction source (4) or the web view navigator (5).
     */
    public final Object secondary;
    /**
     * Holds the dismiss callback (0), the content lambda (1, 3 and 4), the interaction source (2)
     * or the dispose callback (5).
     */
    public final Object tertiary;
    /**
     * Passed through unchanged, together with defaults, to every target just before the composer.
     */
    public final int changed;
    public final int defaults;

    /**
     * Sets classId 1. Each constructor takes its parameters in the order its target call in invoke
     * expects them.
     */
    public ComposeWidgetLambda(String text, boolean enabled, ContextMenuColors colors, Modifier modifier, Function3 content, Function0 onClick, int changed, int defaults) {
        this.classId = 1;
        this.primary = text;
        this.enabled = enabled;
        this.secondary = colors;
        this.modifier = modifier;
        this.tertiary = content;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Unboxed once before the switch so every branch uses it. A value that is not a Number
        // throws ClassCastException, and null throws NullPointerException.
        int composerUpdatedChanged = ((Number) obj2).intValue();
        switch (this.classId) {
            case 0:
                return VerticalEpisodeTagRowKt.recomposeTagRow((List) this.primary, this.enabled, (Function1) this.secondary, this.onClick, (Function0) this.tertiary, this.modifier, this.changed, this.defaults, (Composer) obj, composerUpdatedChanged);
            case 1:
                return ContextMenuUiKt.h((String) this.primary, this.enabled, (ContextMenuColors) this.secondary, this.modifier, (Function3) this.tertiary, this.onClick, this.changed, this.defaults, (Composer) obj, composerUpdatedChanged);
            case 2:
                return CheckboxKt.b((ToggleableState) this.primary, this.onClick, this.modifier, this.enabled, (CheckboxColors) this.secondary, (MutableInteractionSource) this.tertiary, this.changed, this.defaults, (Composer) obj, composerUpdatedChanged);
            case 3:
                // The scope is passed as the first argument of the static
                // ExposedDropdownMenuBoxScope.a call.
                ExposedDropdownMenuBoxScope exposedDropdownMenuBoxScope = (ExposedDropdownMenuBoxScope) this.primary;
                return ExposedDropdownMenuBoxScope.a(exposedDropdownMenuBoxScope, this.enabled, this.onClick, this.modifier, (ScrollState) this.secondary, (Function3) this.tertiary, this.changed, this.defaults, (Composer) obj, composerUpdatedChanged);
            case 4:
                return IconButtonKt.d(this.onClick, this.modifier, this.enabled, (IconButtonColors) this.primary, (MutableInteractionSource) this.secondary, (Function2) this.tertiary, this.changed, this.defaults, (Composer) obj, composerUpdatedChanged);
            // Reached for any classId outside 0 to 4. Of the constructors, only the web view one
            // sets such a value (5).
            default:
                return WebViewKt.e((WebViewState) this.primary, this.modifier, this.enabled, (WebViewNavigator) this.secondary, this.onClick, (Function0) this.tertiary, this.changed, this.defaults, (Composer) obj, composerUpdatedChanged);
        }
    }

    /**
     * Sets classId 0. For example, the list, the flag and the three callbacks land in primary,
     * enabled, secondary, onClick and tertiary, and invoke case 0 hands them to recomposeTagRow in
     * that same order.
     */
    public ComposeWidgetLambda(List list, boolean enabled, Function1 onSelect, Function0 onClick, Function0 onDismiss, Modifier modifier, int changed, int defaults) {
        this.classId = 0;
        this.primary = list;
        this.enabled = enabled;
        this.secondary = onSelect;
        this.onClick = onClick;
        this.tertiary = onDismiss;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Sets classId 2. Here onClick comes second, and it is passed second to CheckboxKt.b as well.
     */
    public ComposeWidgetLambda(ToggleableState toggleableState, Function0 onClick, Modifier modifier, boolean enabled, CheckboxColors checkboxColors, MutableInteractionSource interactionSource, int changed, int defaults) {
        this.classId = 2;
        this.primary = toggleableState;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.secondary = checkboxColors;
        this.tertiary = interactionSource;
        this.changed = changed;
        this.defaults = defaults;
    }

    public ComposeWidgetLambda(ExposedDropdownMenuBoxScope exposedDropdownMenuBoxScope, boolean enabled, Function0 onClick, Modifier modifier, ScrollState scrollState, Function3 content, int changed, int defaults) {
        this.classId = 3;
        this.primary = exposedDropdownMenuBoxScope;
        this.enabled = enabled;
        this.onClick = onClick;
        this.modifier = modifier;
        this.secondary = scrollState;
        this.tertiary = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Sets classId 5, which invoke handles in its default branch.
     */
    public ComposeWidgetLambda(WebViewState webViewState, Modifier modifier, boolean enabled, WebViewNavigator webViewNavigator, Function0 onClick, Function0 onDispose, int changed, int defaults) {
        this.classId = 5;
        this.primary = webViewState;
        this.modifier = modifier;
        this.enabled = enabled;
        this.secondary = webViewNavigator;
        this.onClick = onClick;
        this.tertiary = onDispose;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Sets classId 4. This is the only constructor that starts with the click callback, so primary
     * holds the colors rather than a state or content value.
     */
    public ComposeWidgetLambda(Function0 onClick, Modifier modifier, boolean enabled, IconButtonColors iconButtonColors, MutableInteractionSource interactionSource, Function2 content, int changed, int defaults) {
        this.classId = 4;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.primary = iconButtonColors;
        this.secondary = interactionSource;
        this.tertiary = content;
        this.changed = changed;
        this.defaults = defaults;
    }
}
