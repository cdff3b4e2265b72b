/*
 * Selects by index one of three AllFilmState reducers, covering refresh, load-more marking and
 * channel error marking, and applies it to the state passed to invoke.
 */
package com.yy.myuko.shared.presentation.screen.film;

import kotlin.jvm.functions.Function1;

// Applies the film list state reducer chosen by the selector index.
public final class AllFilmStateSelector implements Function1 {
    public final int selector;
    public AllFilmStateSelector(int selectorId) {
        this.selector = selectorId;
    }

    @Override
    public final Object invoke(Object p0) {
        // Index 2 and every unlisted value fall through to markChannelsError.
        switch (selector) {
            case 0:
                return AllFilmViewModel$spec$1$1$12.applyRefresh((AllFilmState) p0);
            case 1:
                return AllFilmViewModel$spec$1$1$13.markLoadingMore((AllFilmState) p0);
            default:
                return AllFilmViewModel$spec$1$1$2$1.markChannelsError((AllFilmState) p0);
        }
    }
}
