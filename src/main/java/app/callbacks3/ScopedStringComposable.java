/*
 * Serves as the content lambda of a scoped layout slot that needs only one string. invoke receives
 * the layout scope, a Composer and an int, then passes the captured string with them to one of
 * eleven rendering functions chosen by selector. The scope arrives untyped and is cast to the
 * receiver each target expects: a BoxScope, RowScope, ColumnScope or LazyItemScope.
 */
package app.callbacks3;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import com.yy.myuko.feature.videoplayer.ui.progress.PlayerControllerDefaults;
import com.yy.myuko.feature.videoplayer.ui.vertical.VerticalTopBarKt;
import com.yy.myuko.shared.presentation.screen.episode.component.PlayerCenterOverlayKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrownormal.NarrowNormalBottomBarKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.MovablePlayerWrapperKt;
import com.yy.myuko.shared.presentation.screen.search.component.RecommendFilmGridKt;
import com.yy.myuko.shared.presentation.widget.ConfirmDialogKt;
import com.yy.myuko.shared.presentation.widget.SliderCaptchaDialogKt;
import com.yy.myuko.shared.presentation.widget.StatusPlaceholderKt;

import kotlin.jvm.functions.Function3;

// Scoped content lambda capturing one string; selector picks the composable body.
public final class ScopedStringComposable implements Function3 {
    public final int   selector;
    /**
     * The one captured string, passed first and unchanged to every target.
     */
    public final String label;

    public ScopedStringComposable(String label, int selector) {
        this.selector = selector;
        this.label = label;
    }

    @Override
    public final Object invoke(Object _a, Object _b, Object _c) {
        // The scope stays an Object until the chosen case casts it, so a scope that is not a
        // BoxScope, given with selector 0, fails there with ClassCastException.
        Object scope = _a;
        Composer composer = (Composer) _b;
        // Unboxing throws NullPointerException for a null third argument.
        int changed = (Integer) _c;
        switch (selector) {
            case 0:
                return MovablePlayerWrapperKt.renderSkinsThumbnail(label, (BoxScope) scope, composer, changed);
            case 1:
                return PlayerControllerDefaults.labelRowContent(label, (RowScope) scope, composer, changed);
            case 2:
                return PlayerControllerDefaults.textRowContent(label, (RowScope) scope, composer, changed);
            case 3:
                return VerticalTopBarKt.titleRowContent(label, (RowScope) scope, composer, changed);
            case 4:
                return RecommendFilmGridKt.itemContent(label, (LazyItemScope) scope, composer, changed);
            case 5:
                return RecommendFilmGridKt.rowContent(label, (RowScope) scope, composer, changed);
            case 6:
                return PlayerCenterOverlayKt.renderOutlinedButtonLabel(label, (RowScope) scope, composer, changed);
            case 7:
                return ConfirmDialogKt.invokeConfirmDialogTitle(label, (ColumnScope) scope, composer, changed);
            case 8:
                return SliderCaptchaDialogKt.CaptionText(label, (BoxScope) scope, composer, changed);
            case 9:
                return StatusPlaceholderKt.rowContent(label, (RowScope) scope, composer, changed);
            // Every selector outside 0 to 9 draws the progress thumb image and therefore needs a
            // BoxScope.
            default:
                return NarrowNormalBottomBarKt.ProgressThumbImage(label, (BoxScope) scope, composer, changed);
        }
    }
}
