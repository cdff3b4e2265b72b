/*
 * Wraps one of four composable calls as a Function2 that takes a Composer and an Integer of change
 * flags; every other argument is captured in fields at construction. Kind 0 calls
 * callMyukoNavHost, 1 calls recomposeAuthScaffold, 2 calls PaneKt.b, and any other kind calls
 * invokeDynamicLayout. The field names fit kind 0, while the other kinds reuse the same slots for
 * other roles, so each branch's casts show what a slot holds.
 */
package app.ui2;

import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.material3.adaptive.layout.ExtendedPaneScaffoldPaneScope;
import androidx.compose.material3.adaptive.layout.PaneKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import com.yy.myuko.core.ui.navigation.MyukoNavigator;
import com.yy.myuko.core.ui.navigation.NavTransitionProvider;
import com.yy.myuko.core.ui.navigation.NavigationKt;
import com.yy.myuko.feature.dynamiclayout.DynamicLayoutKt;
import com.yy.myuko.feature.dynamiclayout.composition.RenderMode;
import com.yy.myuko.feature.dynamiclayout.datasource.DataSourceRegistry;
import com.yy.myuko.feature.dynamiclayout.event.EventRouter;
import com.yy.myuko.feature.dynamiclayout.models.ComponentNode;
import com.yy.myuko.feature.dynamiclayout.support.BindsValue;
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry;
import com.yy.myuko.shared.presentation.screen.auth.AuthScreenKt;
import com.yy.myuko.shared.presentation.screen.auth.AuthUiState;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class NavigationContentLambda implements Function2 {
    // Selects which of the merged composable bodies invoke runs.
    public final int kind;
    public final Object $navigator;
    public final Object $route;
    public final Object $transitionProvider;
    public final Object $modifier;
    public final Object $defaultTab;
    public final Object $contentMap;
    public final Object $content;
    /**
     * Both ints are fixed when the lambda is built and forwarded unchanged to the target, next to
     * the Composer and flags supplied by each invoke.
     */
    public final int $changed;
    public final int $default;

    /**
     * Fixes kind at 0. $defaultTab receives the Alignment here.
     */
    public NavigationContentLambda(MyukoNavigator myukoNavigator, Object obj, NavTransitionProvider navTransitionProvider, Modifier modifier, Alignment alignment, Map map, Function1 function1, int i, int i2) {
        this.kind = 0;
        this.$navigator = myukoNavigator;
        this.$route = obj;
        this.$transitionProvider = navTransitionProvider;
        this.$modifier = modifier;
        this.$defaultTab = alignment;
        this.$contentMap = map;
        this.$content = function1;
        this.$changed = i;
        this.$default = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    // Unboxing throws NullPointerException if obj2 is null, and a non-Integer
                    // throws ClassCastException; the same holds in every branch.
                    int changedFlags = (Integer) obj2;
                    int $changed = this.$changed;
                    int $default = this.$default;
                    return NavigationKt.callMyukoNavHost((MyukoNavigator) this.$navigator, this.$route, (NavTransitionProvider) this.$transitionProvider, (Modifier) this.$modifier, (Alignment) this.$defaultTab, (Map) this.$contentMap, (Function1) this.$content, $changed, $default, composer, changedFlags);
                }
            case 1:
                {
                    Composer composer = (Composer) obj;
                    int changedFlags = (Integer) obj2;
                    int $changed = this.$changed;
                    int $default = this.$default;
                    // $content is passed before $contentMap, which matches the kind 1 constructor:
                    // it stores onAction in $content and onNavigate in $contentMap. Swapping
                    // either side would exchange the two callbacks.
                    return AuthScreenKt.recomposeAuthScaffold((Function2) this.$navigator, (Function2) this.$route, (Function2) this.$transitionProvider, (Function2) this.$modifier, (AuthUiState) this.$defaultTab, (Function1) this.$content, (Function1) this.$contentMap, $changed, $default, composer, changedFlags);
                }
            case 2:
                {
                    Composer composer = (Composer) obj;
                    int changedFlags = (Integer) obj2;
                    int $changed = this.$changed;
                    int $default = this.$default;
                    // Here $route and $transitionProvider carry the enter and exit transitions and
                    // $defaultTab carries the animation spec, so the kind-taking constructor must
                    // receive them as second, third and fourth.
                    return PaneKt.b((ExtendedPaneScaffoldPaneScope) this.$navigator, (Modifier) this.$modifier, (EnterTransition) this.$route, (ExitTransition) this.$transitionProvider, (FiniteAnimationSpec) this.$defaultTab, (Function3) this.$contentMap, (Function3) this.$content, $changed, $default, composer, changedFlags);
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    int changedFlags = (Integer) obj2;
                    int $changed = this.$changed;
                    int $default = this.$default;
                    // Reached for kind 3 and for any other kind not matched above. The slots now
                    // hold a ComponentRegistry, BindsValue, DataSourceRegistry, EventRouter and
                    // RenderMode, in constructor order second to sixth.
                    return DynamicLayoutKt.invokeDynamicLayout((ComponentNode) this.$navigator, (Modifier) this.$modifier, (ComponentRegistry) this.$route, (BindsValue) this.$transitionProvider, (DataSourceRegistry) this.$defaultTab, (EventRouter) this.$contentMap, (RenderMode) this.$content, $changed, $default, composer, changedFlags);
                }
        }
    }

    /**
     * The only constructor that takes kind as a parameter. modifier is its second argument, and
     * receiver, then second to sixth, fill $navigator, $route, $transitionProvider, $defaultTab,
     * $contentMap and $content in turn.
     */
    public NavigationContentLambda(Object receiver, Modifier modifier, Object second, Object third, Object fourth, Object fifth, Object sixth, int changed, int defaults, int kind) {
        this.kind = kind;
        this.$navigator = receiver;
        this.$modifier = modifier;
        this.$route = second;
        this.$transitionProvider = third;
        this.$defaultTab = fourth;
        this.$contentMap = fifth;
        this.$content = sixth;
        this.$changed = changed;
        this.$default = defaults;
    }

    /**
     * Fixes kind at 1 and stores header, title, body and footer in $navigator, $route,
     * $transitionProvider and $modifier.
     */
    public NavigationContentLambda(Function2 header, Function2 title, Function2 body, Function2 footer, AuthUiState uiState, Function1 onAction, Function1 onNavigate, int changed, int defaults) {
        this.kind = 1;
        this.$navigator = header;
        this.$route = title;
        this.$transitionProvider = body;
        this.$modifier = footer;
        this.$defaultTab = uiState;
        this.$content = onAction;
        this.$contentMap = onNavigate;
        this.$changed = changed;
        this.$default = defaults;
    }
}
