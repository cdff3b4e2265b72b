package app.mainscreen;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.yy.myuko.feature.danmaku.ui.DanmakuActionPopupKt;
import com.yy.myuko.shared.presentation.screen.main.MainScreenKt;

import kotlin.jvm.functions.Function2;

/**
 * Passes [vector] to one of four icon composables. Kind 0 goes to navigation. Kinds 1 and 2 go to
 * the popup action and leading slots. Any other value uses the trailing slot.
 */
public final class IconComposable implements Function2 {
    public final int kind;
    public final ImageVector vector;

    public IconComposable(ImageVector imageVector, int i) {
        this.kind = i;
        this.vector = imageVector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is unboxed before the switch, so it must be a non-null Integer for
        // every kind.
        int i = this.kind;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return MainScreenKt.invokeNavigationIcon(this.vector, composer, intValue);
            case 1:
                return DanmakuActionPopupKt.invokePopupActionIcon(this.vector, composer, intValue);
            case 2:
                return DanmakuActionPopupKt.invokePopupLeadingIcon(this.vector, composer, intValue);
            default:
                return DanmakuActionPopupKt.invokePopupTrailingIcon(this.vector, composer, intValue);
        }
    }
}
