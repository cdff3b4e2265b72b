/*
 * Acts as a four-argument item content lambda taking scope, model, composer and an Integer, and
 * passes the captured click callback as the first argument of each renderer call. kind 0 and 1
 * both draw a FilmUiModel inside a BoxScope through different functions. kind 2 draws a
 * FeedbackRecord in a lazy list item, and any other value draws a FilmUiModel in a lazy grid item.
 */
package app.callbacks3;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.domain.feedback.model.FeedbackRecord;
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeRecommendationsSectionKt;
import com.yy.myuko.shared.presentation.screen.feedback.list.FeedbackListScreenKt;
import com.yy.myuko.shared.presentation.screen.film.component.FilmFlowKt;
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

// Item content lambda: renders one scoped item and forwards clicks to the captured callback; kind picks the list.
public final class ScopedItemLambda implements Function4 {
  public final int kind;
  public final Function1 onItemClick;

  public ScopedItemLambda(Function1 onItemClick, int kind) {
    this.kind = kind;
    this.onItemClick = onItemClick;
  }

  @Override
  public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
    // scope and model stay untyped until a branch casts them, so a scope or model that does not
    // match the kind's cast, such as a BoxScope with kind 2, throws ClassCastException.
    Object scope = p1;
    Object model = p2;
    Composer composer = (Composer) p3;
    // Only 0, 1 and 2 are explicit; every other kind, negative ones included, falls to the grid
    // branch.
    switch (kind) {
      case 0:
        return EpisodeRecommendationsSectionKt.c(onItemClick, (BoxScope) scope, (FilmUiModel) model, composer, (Integer) p4);
      case 1:
        return EpisodeRecommendationsSectionKt.b(onItemClick, (BoxScope) scope, (FilmUiModel) model, composer, (Integer) p4);
      case 2:
        return FeedbackListScreenKt.a(onItemClick, (LazyItemScope) scope, (FeedbackRecord) model, composer, (Integer) p4);
      default:
        return FilmFlowKt.n(onItemClick, (LazyGridItemScope) scope, (FilmUiModel) model, composer, (Integer) p4);
    }
  }
}
