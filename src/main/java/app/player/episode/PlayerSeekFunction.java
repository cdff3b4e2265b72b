/*
 * Binds a MediampPlayer so that an Integer from the UI can be applied to it: kind 0 passes the
 * value to skipPlayerBy, and any other kind passes it to seekPlayerTo.
 */
package app.player.episode;

import com.yy.myuko.shared.presentation.screen.episode.layout.narrownormal.NarrowNormalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.episode.player.PlayerContentKt;

import kotlin.jvm.functions.Function1;

import org.openani.mediamp.MediampPlayer;

public final class PlayerSeekFunction implements Function1 {
  public final int kind;
  public final MediampPlayer player;

  public PlayerSeekFunction(MediampPlayer player, int kind) {
    this.kind = kind;
    this.player = player;
  }

  @Override
  public final Object invoke(Object it) {
    // Both branches unbox an Integer, so a null or non-Integer argument throws before either
    // helper is called.
    switch (kind) {
      case 0:
        int positionMs = (Integer) it;
        return NarrowNormalPlayerContentKt.skipPlayerBy(player, positionMs);
      default:
        int positionMs1 = (Integer) it;
        return PlayerContentKt.seekPlayerTo(player, positionMs1);
    }
  }
}
