/*
 * Captures a label and an index and, on each invoke, forwards them with the Composer and Integer
 * to one section composable chosen by the selector. Every target takes the same argument shape
 * (String, int, Composer, Integer), so only the called function changes between branches.
 */
package app.callbacks3;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuBlockedWordsContentKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeIntroHeaderKt;
import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListScreenKt;
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.banner.BannerMaskKt;
import com.yy.myuko.shared.presentation.screen.skinstore.SkinStoreScreenKt;
import com.yy.myuko.shared.presentation.screen.subscription.SubscriptionScreenKt;
import com.yy.myuko.shared.presentation.widget.DateGroupHeaderKt;

import kotlin.jvm.functions.Function2;

// Composable lambda; the selector picks which of nine screen sections receives the captured label and index.
public final class SectionRouterLambda implements Function2 {
  /**
   * Values 0 to 7 each pick one target; any other value, negative ones included, falls through to
   * DateGroupHeaderKt.a.
   */
  public final int selector;
  public final String label;
  public final int index;

  public SectionRouterLambda(String label, int index, int selector) {
    this.selector = selector;
    this.label = label;
    this.index = index;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    // A non-Composer p1 or non-Integer p2 throws ClassCastException before dispatch.
    Composer composer = (Composer) p1;
    switch (selector) {
      case 0:
        return EpisodeIntroHeaderKt.b(label, index, composer, (Integer) p2);
      case 1:
        return FavoriteListScreenKt.g(label, index, composer, (Integer) p2);
      case 2:
        return FeedbackDetailScreenKt.e(label, index, composer, (Integer) p2);
      // Cases 2 and 3 call two different functions of the same feedback detail screen with
      // identical arguments.
      case 3:
        return FeedbackDetailScreenKt.n(label, index, composer, (Integer) p2);
      case 4:
        return BannerMaskKt.a(label, index, composer, (Integer) p2);
      case 5:
        return SkinStoreScreenKt.i(label, index, composer, (Integer) p2);
      case 6:
        return DanmakuBlockedWordsContentKt.t(label, index, composer, (Integer) p2);
      case 7:
        return SubscriptionScreenKt.m(label, index, composer, (Integer) p2);
      default:
        return DateGroupHeaderKt.a(label, index, composer, (Integer) p2);
    }
  }
}
