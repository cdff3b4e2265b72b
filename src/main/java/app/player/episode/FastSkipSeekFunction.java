/*
 * Adapts fast-skip seeks to Kotlin's Function1. It keeps one PlayerFastSkipState and, on invoke,
 * passes it with the incoming Long to the onFastSkipSeek of the narrow bottom bar (kind 0), the
 * narrow player content (kind 1) or the player content (any other kind).
 */
package app.player.episode;

import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipState;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrownormal.NarrowNormalBottomBarKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrownormal.NarrowNormalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.episode.player.PlayerContentKt;

import kotlin.jvm.functions.Function1;

public final class FastSkipSeekFunction implements Function1 {
  public final int kind;
  public final PlayerFastSkipState state;

  public FastSkipSeekFunction(PlayerFastSkipState state, int kind) {
    this.kind = kind;
    this.state = state;
  }

  @Override
  public final Object invoke(Object l) {
    // Each branch unboxes a Long; other types throw ClassCastException and null throws
    // NullPointerException.
    switch (kind) {
      case 0:
        long seekMs = (Long) l;
        return NarrowNormalBottomBarKt.onFastSkipSeek(state, seekMs);
      case 1:
        long it = (Long) l;
        return NarrowNormalPlayerContentKt.onFastSkipSeek(state, it);
      default:
        long seekMs1 = (Long) l;
        return PlayerContentKt.onFastSkipSeek(state, seekMs1);
    }
  }
}
