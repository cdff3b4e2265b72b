/*
 * Supplies a no-argument click handler that forwards the stored callback and search-result item to
 * one of four SearchResultKt functions, picked by kind. Both fields are final and set at
 * construction, so each instance always acts on the same item.
 */
package lorsanix;

import com.yy.myuko.shared.presentation.screen.search.SearchResultUiItem;
import com.yy.myuko.shared.presentation.screen.search.component.SearchResultKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SearchResultClickAction implements Function0 {
    // selects which lambda body invoke runs
    public final int kind;

    public final Function1 onClick;

    public final SearchResultUiItem item;

    public SearchResultClickAction(Function1 onClick, SearchResultUiItem item, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 2 map to invokeItemCallback, invokeItemCallbackAlt and
        // invokeNestedItemCallback. Any other value, including negatives, reaches
        // invokeNestedItemCallbackAlt.
        switch (this.kind) {
            case 0:
                return SearchResultKt.invokeItemCallback(this.onClick, this.item);
            case 1:
                return SearchResultKt.invokeItemCallbackAlt(this.onClick, this.item);
            case 2:
                return SearchResultKt.invokeNestedItemCallback(this.onClick, this.item);
            default:
                return SearchResultKt.invokeNestedItemCallbackAlt(this.onClick, this.item);
        }
    }
}
