/*
 * Supplies item content for lazy lists and grids as a three-argument Compose lambda. It pairs a
 * float size with one captured object whose type depends on kind. Kind 0 renders a film grid item
 * from a Function2 slot, and kind 1 renders a video module item in a lazy list. Any other kind
 * renders a report reason cell from a color scheme and an enabled flag.
 */
package app.ui.closures;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;

import com.yy.myuko.core.ui.foundation.theme.MyukoColorScheme;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuReportReasonGridKt;
import com.yy.myuko.shared.presentation.screen.film.component.FilmFlowKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.VideoModulesListKt;
import com.yy.myuko.shared.presentation.screen.main.home.model.VideoModuleUiModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ItemContentLambda implements Function3 {
    public final float size;
    public final Object target;
    public final int kind;

    /**
     * Takes kind as given, so the caller must supply a matching target. That means a
     * VideoModuleUiModel for kind 1, or a MyukoColorScheme for any kind other than 0 or 1.
     */
    public ItemContentLambda(float size, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.size = size;
    }

    /**
     * Shortcut for kind 0 with a Function2 slot as target.
     */
    public ItemContentLambda(float size, Function2 target) {
        this.kind = 0;
        this.size = size;
        this.target = target;
    }

    @Override public final Object invoke(Object argument, Object argument2, Object argument3) {
      switch (this.kind) {
        case 0: {
        LazyGridItemScope $this$GridItem = (LazyGridItemScope) argument;
        Composer $composer = (Composer) argument2;
        int $changed = ((Integer) argument3).intValue();
        return FilmFlowKt.filmGridItemContent(this.size, (Function2) this.target, $this$GridItem, $composer, $changed);
      }

        case 1: {
        LazyItemScope $this$Item = (LazyItemScope) argument;
        Composer $composer = (Composer) argument2;
        int $changed = ((Integer) argument3).intValue();
        VideoModuleUiModel module = (VideoModuleUiModel) this.target;
        return VideoModulesListKt.videoModuleItemContent(module, this.size, $this$Item, $composer, $changed);
      }

        // Unlike the other branches, the first argument here is a boxed Boolean rather than a
        // scope, and a null value throws when unboxed.
        default: {
        boolean enabled = ((Boolean) argument).booleanValue();
        Composer $composer = (Composer) argument2;
        int $changed = ((Integer) argument3).intValue();
        MyukoColorScheme colorScheme = (MyukoColorScheme) this.target;
        return DanmakuReportReasonGridKt.reportReasonItemContent(colorScheme, this.size, enabled, $composer, $changed);
      }
      }
    }
}
