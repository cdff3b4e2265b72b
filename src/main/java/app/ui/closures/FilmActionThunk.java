/*
 * Captures a navigator, a title, a film model and a click callback so a film click can be handled
 * later as a no-argument Function0. Kind 0 sends them to the film flow click helper, and every
 * other kind sends them to the film item click helper. Both helpers receive the four values in the
 * same order.
 */
package app.ui.closures;

import com.yy.myuko.core.ui.navigation.MyukoNavigator;
import com.yy.myuko.shared.presentation.screen.film.component.FilmFlowKt;
import com.yy.myuko.shared.presentation.widget.film.FilmItemKt;
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FilmActionThunk implements Function0 {
    public final MyukoNavigator navigator;
    public final String title;
    public final FilmUiModel model;
    public final Function1 onClick;
    public final int kind;

    public FilmActionThunk(
        MyukoNavigator navigator,
        String title,
        FilmUiModel model,
        Function1 onClick,
        int kind
    ) {
        this.kind = kind;
        this.navigator = navigator;
        this.title = title;
        this.model = model;
        this.onClick = onClick;
    }

    /**
     * Returns the helper's result unchanged. None of the captured values is null-checked before
     * forwarding.
     */
    @Override public final Object invoke() {
      switch (this.kind) {
        case 0: {
        FilmUiModel model = this.model;
        return FilmFlowKt.onFilmFlowItemClick(this.navigator, this.title, model, this.onClick);
      }

        default: {
        FilmUiModel model = this.model;
        return FilmItemKt.onFilmItemClick(this.navigator, this.title, model, this.onClick);
      }
      }
    }
}
