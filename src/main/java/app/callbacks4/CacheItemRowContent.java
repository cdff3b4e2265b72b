/*
 * Adapts a three-argument function call into one of two CacheListScreenKt row-content calls for a
 * single cache item. invoke unpacks the scope, composer and change mask, then forwards them with
 * the stored item, choosing the target by kind.
 */
package app.callbacks4;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.download.CacheListScreenKt;
import com.yy.myuko.shared.presentation.screen.download.CacheVideoItem;

import kotlin.jvm.functions.Function3;

public final class CacheItemRowContent implements Function3 {
    // selects which lambda body invoke runs
    public final int kind;

    /**
     * The cache item passed unchanged as the first argument to whichever target invoke selects.
     */
    public final CacheVideoItem item;

    public CacheItemRowContent(CacheVideoItem item, int kind) {
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int kind = this.kind;
        RowScope scope = (RowScope) p1;
        Composer composer = (Composer) p2;
        // p3 must be a Number, and its int value is forwarded as the change mask; a non-Number
        // argument throws ClassCastException before any target runs.
        int changed = ((Number) p3).intValue();
        // Kind 0 routes to the leading content. Every other value, including negatives, falls to
        // the trailing content, so kind 5 behaves like kind 1.
        switch (kind) {
            case 0: {
                return CacheListScreenKt.cacheItemLeadingContent(this.item, scope, composer, changed);
            }
            default: {
                return CacheListScreenKt.cacheItemTrailingContent(this.item, scope, composer, changed);
            }
        }
    }
}
