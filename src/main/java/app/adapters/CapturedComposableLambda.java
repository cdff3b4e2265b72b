/*
 * Adapts a captured callback to Kotlin's three-argument function interface, so one class can stand
 * in for nine composable content bodies from the reset-password, search-result and settings
 * screens. The constructor fixes the callback and an index. Each invoke call switches on that
 * index, casts the untyped arguments to the scope, Composer and Integer the chosen target expects,
 * and forwards them with the stored callback.
 */
package app.adapters;

/** Invokes one of several composable lambda bodies that capture a callback, chosen by index. */
public final class CapturedComposableLambda implements kotlin.jvm.functions.Function3 {
    /**
     * Passed unchanged as the first argument to whichever target the index selects; this class
     * does not call it itself.
     */
    public final kotlin.jvm.functions.Function0 function;
    /**
     * Values 0 to 7 pick explicit cases, and any other value, including negatives, reaches the
     * settings second-column body in the default branch.
     */
    public final int index;
    public CapturedComposableLambda(kotlin.jvm.functions.Function0 function, int index) { this.index = index; this.function = function; }
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Arguments are cast only inside the chosen branch, so p1 must be a ColumnScope for cases
        // 0, 1, 7 and default and a LazyItemScope for 2 to 6; a mismatch throws
        // ClassCastException, and a null p3 throws NullPointerException on unboxing.
        switch (index) {
            case 0: return com.yy.myuko.shared.presentation.screen.reset.ResetPassWordKt.firstColumnContent(function, ((androidx.compose.foundation.layout.ColumnScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 1: return com.yy.myuko.shared.presentation.screen.reset.ResetPassWordKt.secondColumnContent(function, ((androidx.compose.foundation.layout.ColumnScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 2: return com.yy.myuko.shared.presentation.screen.search.component.SearchResultKt.firstItemContent(function, ((androidx.compose.foundation.lazy.LazyItemScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 3: return com.yy.myuko.shared.presentation.screen.search.component.SearchResultKt.secondItemContent(function, ((androidx.compose.foundation.lazy.LazyItemScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 4: return com.yy.myuko.shared.presentation.screen.search.component.SearchResultKt.thirdItemContent(function, ((androidx.compose.foundation.lazy.LazyItemScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 5: return com.yy.myuko.shared.presentation.screen.search.component.SearchResultKt.fourthItemContent(function, ((androidx.compose.foundation.lazy.LazyItemScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 6: return com.yy.myuko.shared.presentation.screen.search.component.SearchResultKt.fifthItemContent(function, ((androidx.compose.foundation.lazy.LazyItemScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 7: return com.yy.myuko.shared.presentation.screen.setting.SettingScreenKt.firstColumnContent(function, ((androidx.compose.foundation.layout.ColumnScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            default: return com.yy.myuko.shared.presentation.screen.setting.SettingScreenKt.secondColumnContent(function, ((androidx.compose.foundation.layout.ColumnScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
        }
    }
}
