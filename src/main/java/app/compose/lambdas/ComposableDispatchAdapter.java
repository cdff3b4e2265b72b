/*
 * Wraps ten composable calls as one two-argument function that takes a Composer and an int. Each
 * constructor stores a kind, two Object slots, a flag and two ints. On every call, invoke casts
 * the two slots back to the types that kind's target expects and forwards them. The first two
 * constructors take kind from the caller, while the other four fix it at 0, 4, 6 or 8. All fields
 * are final, so an instance always reaches the same target with the same stored arguments; only
 * the Composer and the trailing int come from each call.
 */
package app.compose.lambdas;

/**
 * 按 kind 把 (Composer, int) 分发到对应 composable 的 Function2;
 * first / second 的实际类型随 kind 而定,部分构造函数固定 kind。
 */
public final class ComposableDispatchAdapter implements kotlin.jvm.functions.Function2 {

    /**
     * Picks the branch in invoke. Values 0 to 8 each have their own case, and any other value,
     * such as 9 or -1, takes the default branch.
     */
    public final int kind;

    /**
     * Types each branch expects in first and second: 0 Function1 and Function0; 1 slider state and
     * Modifier; 2 Modifier and Function3; 3 String and Function0; 4 List and Map; 5 the dropdown
     * defaults object and Modifier; 6 Modifier and time picker state; 7 back state and Function0;
     * 8 Modifier and Function0; default Function1 and Modifier. Because the slots are typed
     * Object, a mismatch is not caught at construction and only fails with ClassCastException when
     * invoke runs.
     */
    public final java.lang.Object first;

    public final java.lang.Object second;

    /**
     * A stored int handed to the target next to defaultFlags. It is separate from, and never
     * combined with, the int that invoke receives.
     */
    public final int changedFlags;

    public final boolean flag;

    public final int defaultFlags;

    /**
     * General form: the caller picks kind, and flag, first and second are stored as given. Any
     * branch can be built this way as long as the slot types match the table on first.
     */
    public ComposableDispatchAdapter(
            boolean   flag,
            java.lang.Object first,
            java.lang.Object second,
            int       changed,
            int       mask,
            int       kind) {
        this.kind         = kind;
        this.flag         = flag;
        this.first        = first;
        this.second       = second;
        this.changedFlags = changed;
        this.defaultFlags = mask;
    }

    /**
     * Fills the same fields as the first constructor, with the first two parameters swapped. Java
     * picks between the two by whether a boolean or an Object comes first.
     */
    public ComposableDispatchAdapter(
            java.lang.Object spec,
            boolean  hasAction,
            java.lang.Object dismissAction,
            int      changed,
            int      mask,
            int      kind) {
        this.kind         = kind;
        this.first        = spec;
        this.flag         = hasAction;
        this.second       = dismissAction;
        this.changedFlags = changed;
        this.defaultFlags = mask;
    }

    /**
     * Fixes kind 4, so first holds the List and second the Map that the kind 4 branch casts back.
     */
    public ComposableDispatchAdapter(
            java.util.List list,
            java.util.Map  map,
            boolean  flag,
            int      changed,
            int      mask) {
        this.kind         = 4;
        this.first        = list;
        this.second       = map;
        this.flag         = flag;
        this.changedFlags = changed;
        this.defaultFlags = mask;
    }

    /**
     * Fixes kind 0. Its parameter order (flag, changed, callback, dismiss, mask) is the order the
     * kind 0 branch rebuilds when it calls its target.
     */
    public ComposableDispatchAdapter(
            boolean  dismissToggle,
            int      changed,
            kotlin.jvm.functions.Function1 callback,
            kotlin.jvm.functions.Function0 dismissAction,
            int      mask) {
        this.kind         = 0;
        this.flag         = dismissToggle;
        this.changedFlags = changed;
        this.first        = callback;
        this.second       = dismissAction;
        this.defaultFlags = mask;
    }


    /**
     * Fixes kind 6. The kind 6 branch passes modifier, state, changed, flag and mask in this same
     * order.
     */
    public ComposableDispatchAdapter(
            androidx.compose.ui.Modifier modifier,
            androidx.compose.material3.AnalogTimePickerState state,
            int      changed,
            boolean  flag,
            int      mask) {
        this.kind         = 6;
        this.first        = modifier;
        this.second       = state;
        this.changedFlags = changed;
        this.flag         = flag;
        this.defaultFlags = mask;
    }

    /**
     * Fixes kind 8 but stores the modifier in first and the prompt in second, the reverse of its
     * parameter order. The kind 8 branch reads second before first to restore the flag, prompt,
     * modifier order.
     */
    public ComposableDispatchAdapter(
            boolean  isEnabled,
            kotlin.jvm.functions.Function0 prompt,
            androidx.compose.ui.Modifier modifier,
            int      changed,
            int      mask) {
        this.kind         = 8;
        this.flag         = isEnabled;
        this.second       = prompt;
        this.first        = modifier;
        this.changedFlags = changed;
        this.defaultFlags = mask;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (kind) {
            case 0: {
                // Every branch repeats this pair of casts. `(int) p1` unboxes an Integer, so a
                // null second argument throws NullPointerException and any other boxed type throws
                // ClassCastException.
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                int changedFlags = (int) p1;
                java.lang.Object second = this.second;
                int n = defaultFlags;
                // Unlike the other branches, the stored changed value goes second and defaultFlags
                // fifth, matching the order of the fixed-kind-0 constructor.
                return com.yy.myuko.shared.presentation.screen.episode.player.panel.DanmakuSettingsPanelKt.settingsPanelContent(flag, this.changedFlags, (kotlin.jvm.functions.Function1) first, (kotlin.jvm.functions.Function0) second, n, composer, changedFlags);
            }
            case 1: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                int changedFlags = (int) p1;
                int n = this.changedFlags;
                int n2 = defaultFlags;
                return com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressIndicatorTextKt.indicatorTextContent(flag, (com.yy.myuko.feature.videoplayer.ui.progress.PlayerProgressSliderState) first, (androidx.compose.ui.Modifier) second, n, n2, composer, changedFlags);
            }
            case 2: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                int changedFlags = (int) p1;
                int n = this.changedFlags;
                int n2 = defaultFlags;
                return com.yy.myuko.shared.presentation.screen.main.MainScreenKt.mainLayoutContent(flag, (androidx.compose.ui.Modifier) first, (kotlin.jvm.functions.Function3) second, n, n2, composer, changedFlags);
            }
            case 3: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                int changedFlags = (int) p1;
                int n = this.changedFlags;
                int n2 = defaultFlags;
                return com.yy.myuko.shared.presentation.screen.main.home.component.ranking.RankTabsKt.rankTabContent((java.lang.String) first, flag, (kotlin.jvm.functions.Function0) second, n, n2, composer, changedFlags);
            }
            case 4: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                int changedFlags = (int) p1;
                int n = this.changedFlags;
                int n2 = defaultFlags;
                return com.yy.myuko.shared.presentation.screen.auth.component.AuthTitleKt.authTitleContent((java.util.List) first, (java.util.Map) second, flag, n, n2, composer, changedFlags);
            }
            case 5: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                int changedFlags = (int) p1;
                java.lang.Object scope = first;
                int n = this.changedFlags;
                int n2 = defaultFlags;
                // Arguments go in stored order: first as the leading object, then flag, second and
                // the two stored ints.
                return androidx.compose.material3.ExposedDropdownMenuDefaults.b((androidx.compose.material3.ExposedDropdownMenuDefaults) scope, flag, (androidx.compose.ui.Modifier) second, n, n2, composer, changedFlags);
            }
            case 6: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                int changedFlags = (int) p1;
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) first;
                java.lang.Object     c        = second;
                int         dismiss    = this.changedFlags;
                int         changedSlot   = defaultFlags;
                // Follows the order of the fixed-kind-6 constructor: modifier, state, stored
                // changed value, then flag, then defaultFlags.
                return androidx.compose.material3.TimePickerKt.m(modifier, (androidx.compose.material3.AnalogTimePickerState) c, dismiss, flag, changedSlot, composer, changedFlags);
            }
            case 7: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                int changedFlags = (int) p1;
                int n = this.changedFlags;
                // changedFlags2 is only a copy of the caller's int, so the call receives the same
                // value the other branches pass directly.
                int changedFlags2 = changedFlags;
                int n2 = defaultFlags;
                return androidx.compose.material3.internal.BasicEdgeToEdgeDialogKt.a((androidx.compose.material3.internal.PredictiveBackState) first, flag, (kotlin.jvm.functions.Function0) second, n, n2, composer, changedFlags2);
            }
            case 8: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                int changedFlags = (int) p1;
                int n = this.changedFlags;
                int n2 = defaultFlags;
                return com.yy.myuko.shared.presentation.screen.calendar.component.FilmCardKt.filmCardContent(flag, (kotlin.jvm.functions.Function0) second, (androidx.compose.ui.Modifier) first, n, n2, composer, changedFlags);
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                int changedFlags = (int) p1;
                int n = this.changedFlags;
                int n2 = defaultFlags;
                // Reached by kind 9 and by every value without its own case. A wrong kind
                // therefore lands here and fails only if first and second do not cast to Function1
                // and Modifier.
                return com.yy.myuko.shared.presentation.screen.episode.component.DanmakuBlockedWordsContentKt.blockedWordsContent(flag, (kotlin.jvm.functions.Function1) first, (androidx.compose.ui.Modifier) second, n, n2, composer, changedFlags);
            }
        }
    }
}
