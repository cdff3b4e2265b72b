/*
 * Row-content lambda: invoke receives a RowScope, a Composer and a boxed int, then forwards them
 * with the captured episode ui to one of two DownloadedEpisodeDetailScreenKt helpers.
 */
package app.callbacks4;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.download.DownloadedEpisodeDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.download.DownloadedEpisodeUi;

import kotlin.jvm.functions.Function3;

// (RowScope, Composer, changed) content lambda delegating with the captured `ui`.
public final class DownloadedEpisodeRowContent implements Function3 {
  public final int kind;
  public final DownloadedEpisodeUi ui;

  public DownloadedEpisodeRowContent(DownloadedEpisodeUi ui, int kind) {
    this.ui = ui;
    this.kind = kind;
  }

  @Override
  public Object invoke(Object rowScope, Object composer, Object changed) {
    // Kind 0 takes the first helper; any other kind, for example 1, takes the second. Both
    // branches need a RowScope receiver.
    switch (kind) {
      case 0:
        return DownloadedEpisodeDetailScreenKt.l(ui, (RowScope) rowScope,
            (Composer) composer, ((Integer) changed).intValue());
      default:
        return DownloadedEpisodeDetailScreenKt.f(ui, (RowScope) rowScope,
            (Composer) composer, ((Integer) changed).intValue());
    }
  }
}
