/*
 * Adapts four film-item event handlers to one Function1. Each instance captures a callback, a
 * FilmUiModel and a kind, and invoke passes the first two, with the incoming FilmItemEvent, to the
 * handler that kind selects.
 */
package app.callbacks3;

import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeRecommendationsSectionKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.VideoModulesListKt;
import com.yy.myuko.shared.presentation.widget.film.FilmGridKt;
import com.yy.myuko.shared.presentation.widget.film.FilmItemEvent;
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel;

import kotlin.jvm.functions.Function1;

/**
 * Forwards a {@link FilmItemEvent} together with the captured callback and film model
 * to the handler selected by {@code kind}.
 */
public final class FilmEventHandler implements Function1 {
    public final int kind;
    public final Function1 callback;
    public final FilmUiModel model;

    public FilmEventHandler(Function1 callback, int kind, FilmUiModel model) {
        this.kind = kind;
        this.callback = callback;
        this.model = model;
    }

    @Override
    public final Object invoke(Object value) {
        int i = this.kind;
        // The cast runs before the switch, so a value that is not a FilmItemEvent throws
        // ClassCastException for every kind. Kinds other than 0, 1 and 2 all go to the FilmGridKt
        // handler.
        FilmItemEvent event = (FilmItemEvent) value;
        switch (i) {
            case 0: return EpisodeRecommendationsSectionKt.onRecommendFilmEvent(this.callback, this.model, event);
            case 1: return EpisodeRecommendationsSectionKt.onRecommendationItemEvent(this.callback, this.model, event);
            case 2: return VideoModulesListKt.onVideoModuleFilmEvent(this.callback, this.model, event);
            default: return FilmGridKt.onFilmGridItemEvent(this.callback, this.model, event);
        }
    }
}
