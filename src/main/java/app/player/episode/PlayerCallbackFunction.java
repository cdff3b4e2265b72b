/*
 * Wraps a caller-supplied Function1 and, on invoke, passes it together with the event value to one
 * of three helpers. Speed changes and seek commits go to the narrow player content helpers, and
 * quality option picks go to the player content helper.
 */
package app.player.episode;

import com.yy.myuko.feature.videoplayer.ui.progress.ProgressSeekCommit;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrownormal.NarrowNormalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.episode.model.QualityOptionUiModel;
import com.yy.myuko.shared.presentation.screen.episode.player.PlayerContentKt;

import kotlin.jvm.functions.Function1;

public final class PlayerCallbackFunction implements Function1 {
  public final int kind;
  public final Function1 function;

  public PlayerCallbackFunction(Function1 function, int kind) {
    this.kind = kind;
    this.function = function;
  }

  @Override
  public final Object invoke(Object it) {
    // Kind fixes the expected argument: 0 needs a Float, which is unboxed so null throws, 1 needs
    // a ProgressSeekCommit, and any other value needs a QualityOptionUiModel; a mismatch throws
    // ClassCastException.
    switch (kind) {
      case 0:
        float speed = (Float) it;
        return NarrowNormalPlayerContentKt.onSpeedChange(function, speed);
      case 1:
        ProgressSeekCommit commit = (ProgressSeekCommit) it;
        return NarrowNormalPlayerContentKt.onSeekCommit(function, commit);
      default:
        QualityOptionUiModel option = (QualityOptionUiModel) it;
        return PlayerContentKt.onQualityOptionSelected(function, option);
    }
  }
}
