/*
 * Content lambda for the downloaded-episode detail screen: invoke takes a Composer and a boxed int
 * and passes them, after the captured state and action callback, to one of four
 * DownloadedEpisodeDetailScreenKt helpers chosen by kind.
 */
package app.callbacks4;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.download.DownloadedEpisodeDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.download.DownloadedEpisodeDetailState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Forwards (state, onAction, composer, changed) to DownloadedEpisodeDetailScreenKt composables.
public final class DownloadedEpisodeDetailContent implements Function2 {
  public final int kind;
  public final DownloadedEpisodeDetailState state;
  /**
   * Given unchanged to every helper, so all four branches share the same action callback.
   */
  public final Function1 onAction;

  public DownloadedEpisodeDetailContent(DownloadedEpisodeDetailState state,
      Function1 onAction, int kind) {
    this.state = state;
    this.onAction = onAction;
    this.kind = kind;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    // Kinds 0, 1 and 2 are explicit; 3 and every other value fall to the default. A changed value
    // that is not an Integer throws ClassCastException.
    switch (kind) {
      case 0:
        return DownloadedEpisodeDetailScreenKt.x(state, onAction, (Composer) composer, ((Integer) changed).intValue());
      case 1:
        return DownloadedEpisodeDetailScreenKt.e(state, onAction, (Composer) composer, ((Integer) changed).intValue());
      case 2:
        return DownloadedEpisodeDetailScreenKt.t(state, onAction, (Composer) composer, ((Integer) changed).intValue());
      default:
        return DownloadedEpisodeDetailScreenKt.d(state, onAction, (Composer) composer, ((Integer) changed).intValue());
    }
  }
}
