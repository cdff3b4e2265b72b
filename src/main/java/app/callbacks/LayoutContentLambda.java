/*
 * Replays one of four composable calls that share a float size, a stored changed int and one
 * object argument. The call is chosen by kind, and the Composer and changed bits received on
 * invoke are appended.
 */
package app.callbacks;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import com.yy.myuko.core.ui.foundation.widgets.SpacerKt;
import com.yy.myuko.shared.domain.review.model.ReviewRating;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewPageKt;
import com.yy.myuko.shared.presentation.screen.film.component.FilmFlowKt;

import kotlin.jvm.functions.Function2;

// 3-param 重组 lambda：kind 区分
// 0 ⟨rating, size, changed⟩ → invokeRatingDistributionRow
// 1 ColumnScope 间距，2 RowScope 间距，其他 ⟨size, content: Function2, changed⟩ → 影片流
public final class LayoutContentLambda implements Function2 {

    /**
     * Type depends on kind: ReviewRating for 0, ColumnScope for 1, RowScope for 2, and Function2
     * for 3 or any other value. A mismatch throws ClassCastException in invoke.
     */
    public final Object content;

    public final float size;

    public final int changed;

    public final int kind;

    /**
     * Sets kind to 3, which no case names, so instances built here always take the default
     * film-flow branch. content is typed Function2 here, matching the cast in that branch.
     */
    public LayoutContentLambda(float size, Function2 content, int changed) {
        this.kind = 3;
        this.size = size;
        this.content = content;
        this.changed = changed;
    }

    /**
     * General constructor; the caller must pair kind with a content of the matching type.
     */
    public LayoutContentLambda(int changed, float size, int kind, Object content) {
        this.kind = kind;
        this.content = content;
        this.size = size;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        int changedBits = (Integer) changedArg;
        return switch (kind) {
            default -> {
                float size1 = size;
                Function2 content2 = (Function2) content;
                int changed1 = changed;
                yield FilmFlowKt.recomposeFilmFlow(size1, content2, changed1, composer, changedBits);
            }
            case 1 -> {
                float size1 = size;
                int changed1 = changed;
                // For the spacer calls the scope object comes first and the size second, the
                // reverse of the film-flow call.
                yield SpacerKt.recomposeColumnSpacer((ColumnScope) content, size1, changed1, composer, changedBits);
            }
            case 2 -> {
                float size1 = size;
                int changed1 = changed;
                yield SpacerKt.recomposeRowSpacer((RowScope) content, size1, changed1, composer, changedBits);
            }
            case 0 -> {
                float size1 = size;
                int changed1 = changed;
                yield ReviewPageKt.invokeRatingDistributionRow((ReviewRating) content, size1, changed1, composer, changedBits);
            }
        };
    }
}
