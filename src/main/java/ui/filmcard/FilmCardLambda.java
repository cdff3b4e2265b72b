/*
 * Wraps a FilmUiModel as a three-argument Compose row lambda, and caseIndex chooses between the
 * primary and the secondary row content in FilmCardKt.
 */
package ui.filmcard;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.calendar.FilmUiModel;
import com.yy.myuko.shared.presentation.screen.calendar.component.FilmCardKt;

import kotlin.jvm.functions.Function3;

public final class FilmCardLambda implements Function3 {

    // Selects which of the bundled lambda bodies invoke runs.
    public final int caseIndex;
    /**
     * Captured film data, passed unchanged as the first argument to whichever row content runs.
     */
    public final FilmUiModel model;

    public FilmCardLambda(FilmUiModel filmUiModel, int i) {
        this.caseIndex = i;
        this.model = filmUiModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The arguments arrive as a RowScope, a Composer and a boxed Integer; a null third
        // argument fails on unboxing with a NullPointerException. Index 0 selects the main row and
        // any other value the secondary one.
        switch (this.caseIndex) {
            case 0:
                androidx.compose.foundation.layout.RowScope rowScope = (androidx.compose.foundation.layout.RowScope) obj;
                Composer composer = (Composer) obj2;
                int i = (Integer) obj3;
                return FilmCardKt.filmCardRowContent(
                        this.model, rowScope, composer, i);
            default:
                androidx.compose.foundation.layout.RowScope rowScope2 = (androidx.compose.foundation.layout.RowScope) obj;
                Composer composer2 = (Composer) obj2;
                int i2 = (Integer) obj3;
                return FilmCardKt.filmCardSecondaryRowContent(
                        this.model, rowScope2, composer2, i2);
        }
    }
}
