/*
 * Lazy list item callback that forwards a captured float, the LazyItemScope, the Composer and an
 * unboxed int to one of three spacing item functions chosen by mode.
 */
package app.composables2;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.HomeContentKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.VideoModulesListKt;

import kotlin.jvm.functions.Function3;

/**
 * Lazy list item content that only needs a captured float; {@code mode} selects the body.
 */
public final class ItemContentLambda implements Function3 {
    /**
     * Supplied by the caller: 0 selects HomeContentKt.spacingItem, 1 the leading video module
     * item, and any other value the trailing one.
     */
    public final int mode;

    public final float spacing;

    public ItemContentLambda(float f, int i) {
        this.mode = i;
        this.spacing = f;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.mode;
        LazyItemScope lazyItemScope = (LazyItemScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        switch (i) {
            case 0:
                return HomeContentKt.spacingItem(this.spacing, lazyItemScope, composer, intValue);
            case 1:
                return VideoModulesListKt.leadingSpacingItem(this.spacing, lazyItemScope, composer, intValue);
            default:
                return VideoModulesListKt.trailingSpacingItem(this.spacing, lazyItemScope, composer, intValue);
        }
    }
}
