package app.player.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSliderColors;
import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSliderKt;

import kotlin.jvm.functions.Function2;

/**
 * Covers the two functions that share the {@code (MediaProgressSliderColors, State, ...)}
 * signature in {@code MediaProgressSliderKt}: {@code primaryStateRestart} and
 * {@code secondaryStateRestart}. The kind tag picks which one to forward to at invoke time.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SliderStateComposableLambda implements Function2 {
  // 0 selects primaryStateRestart. Any other value selects secondaryStateRestart.
  public final int kind;
  public final MediaProgressSliderColors colors;
  public final State state;

  public SliderStateComposableLambda(MediaProgressSliderColors colors, State state, int kind) {
    super();
    this.kind = kind;
    this.colors = colors;
    this.state = state;
  }

  /**
   * @see MediaProgressSliderKt#primaryStateRestart
   * @see MediaProgressSliderKt#secondaryStateRestart
   */
  public final Object invoke(Object obj, Object changedValue) {
    int kind = this.kind;
    Composer composer = (Composer) obj;
    // The cast and unboxing run before the switch, so a wrong obj type or a null changedValue
    // fails the same way for both kinds.
    int i = (Integer) changedValue;
    switch (kind) {
      case 0:
        Object primaryResult = MediaProgressSliderKt.primaryStateRestart(colors, state, composer, i);
        return primaryResult;
      default:
        return MediaProgressSliderKt.secondaryStateRestart(colors, state, composer, i);
    }
  }
}
