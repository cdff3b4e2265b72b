/*
 * Wraps a film model as a row-scoped Compose content lambda taking RowScope, Composer and boxed
 * changed flags. Kind 0 renders through filmRowContent and any other kind through
 * filmRowAlternateContent, each receiving the model first.
 */
package app.ui.closures;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.film.component.FilmFlowKt;
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel;

import kotlin.jvm.functions.Function3;

public final class FilmRowContent implements Function3 {
    public final FilmUiModel model;
    public final int kind;

    /**
     * Kind comes before the model here. argument3 must be a non-null Integer because invoke
     * unboxes it.
     */
    public FilmRowContent(int kind, FilmUiModel model) {
        this.kind = kind;
        this.model = model;
    }

    @Override public final Object invoke(Object argument, Object argument2, Object argument3) {
      switch (this.kind) {
        case 0: return FilmFlowKt.filmRowContent(this.model, (RowScope) argument, (Composer) argument2, ((Integer) argument3).intValue());
        default: return FilmFlowKt.filmRowAlternateContent(this.model, (RowScope) argument, (Composer) argument2, ((Integer) argument3).intValue());
      }
    }
}
