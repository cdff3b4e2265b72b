/*
 * Wraps a slider state and its colors as a one-argument function. invoke casts its argument to
 * DrawScope and passes the stored pair to one of two drawing functions chosen by kind. Both
 * functions receive identical inputs.
 */
package app.player.compose;

import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSliderColors;
import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSliderKt;
import com.yy.myuko.feature.videoplayer.ui.progress.PlayerProgressSliderState;

import kotlin.jvm.functions.Function1;

/**
 * Draw lambda over a slider's state and colors; {@code kind} picks which drawing runs on the
 * given {@link androidx.compose.ui.graphics.drawscope.DrawScope}.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SliderDrawLambda implements Function1 {
  public final int kind;
  public final PlayerProgressSliderState state;
  public final MediaProgressSliderColors colors;

  // Kind is not checked: 0 selects drawStateLayer and any other value selects drawStateOverlay.
  public SliderDrawLambda(PlayerProgressSliderState state, MediaProgressSliderColors colors, int kind) {
    super();
    this.kind = kind;
    this.state = state;
    this.colors = colors;
  }

  // Returns whatever the chosen drawing function returns. An argument that is not a DrawScope
  // throws ClassCastException.
  public final Object invoke(Object drawScope) {
    int kind = this.kind;
    androidx.compose.ui.graphics.drawscope.DrawScope drawScope2 =
        (androidx.compose.ui.graphics.drawscope.DrawScope) drawScope;
    switch (kind) {
      case 0:
        Object layerResult = MediaProgressSliderKt.drawStateLayer(state, colors, drawScope2);
        return layerResult;
      default:
        Object overlayResult = MediaProgressSliderKt.drawStateOverlay(state, colors, drawScope2);
        return overlayResult;
    }
  }
}
