/*
 * Stores every argument of one of two composable calls and replays them when invoked with a
 * Composer and an int flags value: kind 0 goes to HomePageKt.restartHomeContent and kind 1 to
 * SearchBarKt.k. Both constructors fill the same fifteen fields, whose names fit the search-bar
 * arguments only; for kind 0 they hold home-screen values under those names, so each field must be
 * read according to kind. The order in which a constructor stores its arguments matches the order
 * in which invoke reads them back.
 */
package app.compose.wrappers;

import androidx.compose.animation.core.Animatable;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.SearchBarColors;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import com.yy.myuko.shared.presentation.screen.main.MainScreenWidgets;
import com.yy.myuko.shared.presentation.screen.main.home.HomePageKt;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SearchBarLambda implements Function2 {
    public final int kind;
    public final Object animatable;
    public final Object progress;
    public final Object query;
    public final Object active;
    public final Object modifier;
    /**
     * Typed as Function rather than a fixed arity so it can hold the Function2 trailing icon for
     * kind 1 and the Function0 drawer toggle for kind 0; invoke casts it back by kind.
     */
    public final Function trailingIcon;
    public final Object shape;
    public final Object colors;
    public final float tonalElevation;
    public final float shadowElevation;
    public final Object windowInsets;
    public final Function3 content;
    public final int changed;
    public final int changed1;
    public final int defaultFlags;

    public SearchBarLambda(Animatable target, MutableFloatState progress, MutableState query, MutableState active,
            Modifier modifier, Function2 trailingIcon, Shape shape, SearchBarColors colors,
            float tonalElevation, float shadowElevation, WindowInsets windowInsets,
            Function3 content, int changed, int changed1, int defaultFlags) {
        this.kind = 1;
        this.animatable = target;
        this.progress = progress;
        this.query = query;
        this.active = active;
        this.modifier = modifier;
        this.trailingIcon = (Function) trailingIcon;
        this.shape = shape;
        this.colors = colors;
        this.tonalElevation = tonalElevation;
        this.shadowElevation = shadowElevation;
        this.windowInsets = windowInsets;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Stores mainState in animatable, tabAlpha in tonalElevation, bottomInset in shadowElevation,
     * onTabChange in progress, onNavigate in query, onScrollUp in active, openSearch in modifier,
     * onDrawerToggle in trailingIcon, onNotificationsClick in shape, onBackNavigate in colors and
     * onSearchBarClick in windowInsets. The kind 0 branch of invoke reads the fields back in
     * exactly this order, so changing one side without the other passes a callback to the wrong
     * parameter or fails a cast.
     */
    public SearchBarLambda(MainScreenWidgets mainState, float tabAlpha, float bottomInset, Function1 onTabChange,
            Function0 onNavigate, Function0 onScrollUp, Function0 openSearch, Function0 onDrawerToggle,
            Function0 onNotificationsClick, Function0 onBackNavigate, Function0 onSearchBarClick,
            Function3 searchBarContent, int changed, int changed1, int defaultFlags) {
        this.kind = 0;
        this.animatable = mainState;
        this.tonalElevation = tabAlpha;
        this.shadowElevation = bottomInset;
        this.progress = onTabChange;
        this.query = onNavigate;
        this.active = onScrollUp;
        this.modifier = openSearch;
        this.trailingIcon = onDrawerToggle;
        this.shape = onNotificationsClick;
        this.colors = onBackNavigate;
        this.windowInsets = onSearchBarClick;
        this.content = searchBarContent;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        Composer composer = (Composer) p1;
        // p2 must be a boxed Integer; a null throws NullPointerException when unboxed.
        int flags = ((Integer) p2).intValue();
        switch (kind) {
            case 0:
                return HomePageKt.restartHomeContent((MainScreenWidgets)this.animatable, (float)this.tonalElevation, (float)this.shadowElevation, (Function1)this.progress, (Function0)this.query,
                        (Function0)this.active, (Function0)this.modifier, (Function0)this.trailingIcon, (Function0)this.shape, (Function0)this.colors,
                        (Function0)this.windowInsets, (Function3)this.content, (int)this.changed, (int)this.changed1, (int)this.defaultFlags, (Composer)composer, (int)flags);
            // Reached only for kind 1, since the constructors set kind to 0 or 1.
            default:
                return SearchBarKt.k((Animatable)this.animatable, (MutableFloatState)this.progress, (MutableState)this.query, (MutableState)this.active,
                        (Modifier)this.modifier, (Function2)this.trailingIcon, (Shape)this.shape, (SearchBarColors)this.colors, (float)this.tonalElevation,
                        (float)this.shadowElevation, (WindowInsets)this.windowInsets, (Function3)this.content, (int)this.changed, (int)this.changed1,
                        (int)this.defaultFlags, (Composer)composer, (int)flags);
        }
    }
}
