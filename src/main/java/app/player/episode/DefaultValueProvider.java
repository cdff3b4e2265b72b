/*
 * Supplies default values on demand through Kotlin's Function0. The kind fixed at construction
 * selects one of 22 suppliers, and each invoke returns that supplier's result as an untyped
 * Object. The suppliers cover player UI initial states, a default local platform, the
 * childSerializers results of three review API models and a default user title badge style.
 */
package app.player.episode;

import com.yy.myuko.core.system.LocalPlatformKt;
import com.yy.myuko.shared.data.review.model.ReviewApiItem;
import com.yy.myuko.shared.data.review.model.ReviewListApiData;
import com.yy.myuko.shared.data.review.model.ReviewSummaryApiData;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrownormal.NarrowNormalBottomBarKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrownormal.NarrowNormalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.episode.player.PlayerBottomBarKt;
import com.yy.myuko.shared.presentation.screen.episode.player.PlayerContentKt;
import com.yy.myuko.shared.presentation.widget.film.FilmItemKt;
import com.yy.myuko.shared.presentation.widget.theme.UserTitleBadgeStyleKt;

import kotlin.jvm.functions.Function0;

public final class DefaultValueProvider implements Function0 {
  /**
   * 0 to 20 each name one branch; any other value, negative or above 20, returns the default user
   * title badge style.
   */
  public final int kind;

  public DefaultValueProvider(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke() {
    // Nothing is cached, so every invoke calls the supplier again, and the caller must cast the
    // result to whatever its own kind yields.
    switch (kind) {
      case 0:
        return NarrowNormalBottomBarKt.initialBottomBarState();
      case 1:
        return NarrowNormalPlayerContentKt.initialPlayerContentState();
      case 2:
        return LocalPlatformKt.defaultLocalPlatform();
      case 3:
        return FilmItemKt.initialFilmItemState();
      case 4:
        return ReviewApiItem.childSerializers();
      case 5:
        return ReviewListApiData.childSerializers();
      case 6:
        return ReviewSummaryApiData.childSerializers();
      // Kinds 7 to 15 map in order onto the nine PlayerBottomBar defaults, so kind 12 gives the
      // sixth (12 minus 7 plus 1); kinds 16 to 20 likewise give the five PlayerContent defaults.
      case 7:
        return PlayerBottomBarKt.firstDefaultValue();
      case 8:
        return PlayerBottomBarKt.secondDefaultValue();
      case 9:
        return PlayerBottomBarKt.thirdDefaultValue();
      case 10:
        return PlayerBottomBarKt.fourthDefaultValue();
      case 11:
        return PlayerBottomBarKt.fifthDefaultValue();
      case 12:
        return PlayerBottomBarKt.sixthDefaultValue();
      case 13:
        return PlayerBottomBarKt.seventhDefaultValue();
      case 14:
        return PlayerBottomBarKt.eighthDefaultValue();
      case 15:
        return PlayerBottomBarKt.ninthDefaultValue();
      case 16:
        return PlayerContentKt.firstDefaultValue();
      case 17:
        return PlayerContentKt.secondDefaultValue();
      case 18:
        return PlayerContentKt.thirdDefaultValue();
      case 19:
        return PlayerContentKt.fourthDefaultValue();
      case 20:
        return PlayerContentKt.fifthDefaultValue();
      default:
        return UserTitleBadgeStyleKt.getDefaultUserTitleBadgeStyle();
    }
  }
}
