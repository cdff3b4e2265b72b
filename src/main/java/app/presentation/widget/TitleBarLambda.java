/*
 * Runs one of two title bar button content functions with a captured icon and click callback when
 * called with a Composer and an Integer, choosing by the variant given at construction.
 */
package app.presentation.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.yy.myuko.shared.presentation.widget.TitleBarKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * TitleBar 透传 lambda 的统一实体。
 */
public final class TitleBarLambda implements Function2 {

    /**
     * 0 selects iconButtonContent, and any other value selects actionButtonContent.
     */
    public final int variant;

    public final ImageVector icon;

    public final Function0 onClick;

    public TitleBarLambda(
            ImageVector icon,
            Function0 onClick,
            int variant) {
        this.variant = variant;
        this.icon = icon;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        // A null changedObj fails while unboxing, before either function is called.
        int changed = (Integer) changedObj;
        switch (variant) {
            case 0: return TitleBarKt.iconButtonContent(icon, onClick, composer, changed);
            default: return TitleBarKt.actionButtonContent(icon, onClick, composer, changed);
        }
    }
}
