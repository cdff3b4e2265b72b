/*
 * Holds a string, a long and an int together with a caller-chosen kind. invoke forwards exactly
 * those three values, followed by the Composer and the unboxed invoke-time int, to one target. The
 * stored values reach every target in the same order, so only kind changes the outcome.
 */
package app.player.compose;

import androidx.compose.runtime.Composer;

import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSliderKt;
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareContentKt;

import kotlin.jvm.functions.Function2;

/**
 * Covers the three same-signature composables: {@code MediaProgressSliderKt.countedLabelRestart},
 * {@code FeedbackDetailScreenKt.infoRowRestart}, and {@code WelfareContentKt.welfareLabelRestart}.
 * Each takes {@code (String, long, int, Composer, int)}; the kind tag picks which underlying call
 * to forward to.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class LabeledComposableLambda implements Function2 {
  public final int kind;
  public final String text;
  public final long value;
  public final int count;

  // Kind comes from the caller and is not checked. 0 selects countedLabelRestart, 1 selects
  // infoRowRestart, and any other value, such as 2 or -1, selects welfareLabelRestart.
  public LabeledComposableLambda(String text, long value, int count, int kind) {
    super();
    this.kind = kind;
    this.text = text;
    this.value = value;
    this.count = count;
  }

  /**
   * @see MediaProgressSliderKt#countedLabelRestart
   * @see FeedbackDetailScreenKt#infoRowRestart
   * @see WelfareContentKt#welfareLabelRestart
   */
  public final Object invoke(Object obj, Object changedValue) {
    // Every branch casts and unboxes the same way. A null second argument throws
    // NullPointerException before any target runs.
    switch (this.kind) {
      case 0:
        Composer composer = (Composer) obj;
        int i = (Integer) changedValue;
        Object labelResult = MediaProgressSliderKt.countedLabelRestart(text, value, count, composer, i);
        return labelResult;
      case 1:
        Composer composer2 = (Composer) obj;
        int i2 = (Integer) changedValue;
        Object infoRowResult = FeedbackDetailScreenKt.infoRowRestart(text, value, count, composer2, i2);
        return infoRowResult;
      default:
        Composer composer3 = (Composer) obj;
        int i3 = (Integer) changedValue;
        Object welfareResult = WelfareContentKt.welfareLabelRestart(text, value, count, composer3, i3);
        return welfareResult;
    }
  }
}
