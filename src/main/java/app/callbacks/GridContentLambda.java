/*
 * Holds every argument of one of two composable calls and replays it on invoke with the Composer
 * and changed bits it is given. Kind 0 goes to the rating-stars call, and any other kind goes to
 * the film grid.
 */
package app.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import com.yy.myuko.shared.domain.review.model.ReviewRating;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewPageKt;
import com.yy.myuko.shared.presentation.widget.film.FilmGridKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// 重组 lambda：kind=0 评分星级，其他为影片网格
public final class GridContentLambda implements Function2 {

    public final int kind;

    /**
     * A List for the grid branch and a ReviewRating for kind 0.
     */
    public final Object item;

    public final Function1 callback;

    /**
     * A Function3 for the grid branch; for kind 0 it is cast to Color, so it must be a Color
     * instance.
     */
    public final Object content;

    public final Modifier modifier;

    public final float startSize;

    public final float endSize;

    public final int index;

    /**
     * Two stored changed ints, forwarded in order after the callback and before the Composer;
     * neither is altered here.
     */
    public final int changedA;

    public final int changedB;

    public GridContentLambda(Object item, int index, Modifier modifier, float startSize, float endSize,
                      Object content, Function1 callback, int changedA, int changedB, int kind) {
        this.kind = kind;
        this.item = item;
        this.index = index;
        this.modifier = modifier;
        this.startSize = startSize;
        this.endSize = endSize;
        this.content = content;
        this.callback = callback;
        this.changedA = changedA;
        this.changedB = changedB;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changedBits = (Integer) changedArg;
        switch (kind) {
            default:
                return FilmGridKt.d((List) item, index, modifier, startSize, endSize, (Function3) content, callback, changedA, changedB, composer, changedBits);
            case 0:
                return ReviewPageKt.invokeRatingStars((ReviewRating) item, index, modifier, startSize, endSize, (Color) content, callback, changedA, changedB, composer, changedBits);
        }
    }
}
