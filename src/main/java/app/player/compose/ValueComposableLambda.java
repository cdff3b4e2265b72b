/*
 * Stores a string, a long and a caller-chosen kind. invoke passes the string and long, then the
 * Composer and the unboxed invoke-time int, to one of three targets. The target is picked by kind,
 * and its result is returned unchanged.
 */
package app.player.compose;

import androidx.compose.runtime.Composer;

import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSliderKt;
import com.yy.myuko.shared.presentation.membership.component.MemberPromoBannerKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.ranking.RankTabsKt;

import kotlin.jvm.functions.Function2;

/**
 * Covers the three {@code (String, long, ...)} composables with the same invoke contract;
 * dispatches on an internal {@code kind}.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ValueComposableLambda implements Function2 {
  public final int kind;
  public final String text;
  public final long value;

  // Kind is not validated. 0 selects labelRestart, 1 selects promoLabelRestart, and anything else,
  // such as 2, selects rankTabRestart.
  public ValueComposableLambda(String text, long value, int kind) {
    super();
    this.kind = kind;
    this.text = text;
    this.value = value;
  }

  /**
   * @see RankTabsKt#rankTabRestart
   * @see MediaProgressSliderKt#labelRestart
   * @see MemberPromoBannerKt#promoLabelRestart
   */
  public final Object invoke(Object obj, Object changedValue) {
    int kind = this.kind;
    Composer composer = (Composer) obj;
    int i = (Integer) changedValue;
    // The Composer cast and Integer unboxing happen before the switch, so a bad argument fails
    // before any target is called.
    switch (kind) {
      case 0:
        Object labelResult = MediaProgressSliderKt.labelRestart(text, value, composer, i);
        return labelResult;
      case 1:
        Object promoResult = MemberPromoBannerKt.promoLabelRestart(text, value, composer, i);
        return promoResult;
      default:
        return RankTabsKt.rankTabRestart(text, value, composer, i);
    }
  }
}
