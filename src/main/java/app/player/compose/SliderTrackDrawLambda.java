/*
 * Holds only slider colors and a kind. When invoked with a DrawScope, it passes both to one of two
 * color-only drawing functions.
 */
package app.player.compose;

import androidx.compose.ui.graphics.drawscope.DrawScope;

import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSliderColors;
import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSliderKt;

import kotlin.jvm.functions.Function1;

/**
 * Same interface as {@link SliderDrawLambda}, but the drawing only depends on the slider colors.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SliderTrackDrawLambda implements Function1 {
  public final int kind;
  public final MediaProgressSliderColors colors;

  // Kind is not checked: 0 selects drawColorLayer and every other value selects drawColorOverlay.
  public SliderTrackDrawLambda(MediaProgressSliderColors colors, int kind) {
    super();
    this.kind = kind;
    this.colors = colors;
  }

  /**
   * @see MediaProgressSliderKt#drawColorLayer
   * @see MediaProgressSliderKt#drawColorOverlay
   */
  public final Object invoke(Object drawScope) {
    // Casts the argument to DrawScope inside each branch, so a wrong argument type fails with
    // ClassCastException whichever kind is set.
    switch (this.kind) {
      case 0:
        Object layerResult = MediaProgressSliderKt.drawColorLayer(colors, (DrawScope) drawScope);
        return layerResult;
      default:
        Object overlayResult = MediaProgressSliderKt.drawColorOverlay(colors, (DrawScope) drawScope);
        return overlayResult;
    }
  }
}
