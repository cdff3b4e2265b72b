/*
 * Returns, for the id fixed at construction, the result of one of thirty no-argument static
 * factories. Ids 0 to 5 call field-serializer getters on home data model classes, and ids 6 onward
 * call createSerializer on navigation router classes. Each invoke makes a fresh call to the
 * selected factory and adds no caching of its own.
 */
package app.factory;

import com.yy.myuko.shared.data.home.model.GuessYouLikeVideoApiItem;
import com.yy.myuko.shared.data.home.model.RecommendRequest;
import com.yy.myuko.shared.data.home.model.VideoModuleInfo;
import com.yy.myuko.shared.data.home.model.VideoModulesApiData;
import com.yy.myuko.shared.presentation.navigation.AboutUsRouter;
import com.yy.myuko.shared.presentation.navigation.AuthRouter;
import com.yy.myuko.shared.presentation.navigation.BindingEmailRouter;
import com.yy.myuko.shared.presentation.navigation.CacheListRouter;
import com.yy.myuko.shared.presentation.navigation.CachingEpisodeDetailRouter;
import com.yy.myuko.shared.presentation.navigation.CalendarRouter;
import com.yy.myuko.shared.presentation.navigation.CardRedeemRouter;
import com.yy.myuko.shared.presentation.navigation.DeviceManageRouter;
import com.yy.myuko.shared.presentation.navigation.FavoriteListRouter;
import com.yy.myuko.shared.presentation.navigation.FeedbackListRouter;
import com.yy.myuko.shared.presentation.navigation.ForgetPasswordRouter;
import com.yy.myuko.shared.presentation.navigation.GoldCoinDetailRouter;
import com.yy.myuko.shared.presentation.navigation.HistoryRouter;
import com.yy.myuko.shared.presentation.navigation.InteractionRouter;
import com.yy.myuko.shared.presentation.navigation.InviteRouter;
import com.yy.myuko.shared.presentation.navigation.LikeListRouter;
import com.yy.myuko.shared.presentation.navigation.MainRouter;
import com.yy.myuko.shared.presentation.navigation.MemberCenterRouter;
import com.yy.myuko.shared.presentation.navigation.MsgRouter;
import com.yy.myuko.shared.presentation.navigation.MyCommentsRouter;
import com.yy.myuko.shared.presentation.navigation.NotificationRouter;
import com.yy.myuko.shared.presentation.navigation.ProfileEditRouter;
import com.yy.myuko.shared.presentation.navigation.ResetPasswordRouter;
import com.yy.myuko.shared.presentation.navigation.SettingThemeRouter;

import kotlin.jvm.functions.Function0;

/** Supplies the value selected by {@code id}. */
public final class SupplierDispatcher0 implements Function0 {
  /**
   * Final, so an instance always yields the same factory's result; because the mapping lives only
   * in the switch, renumbering a case changes what every existing instance returns.
   */
  public final int id;

  public SupplierDispatcher0(int i) {
    this.id = i;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    // Every id returns a value: 0 to 28 match explicit cases and anything else reaches the
    // default.
    switch (id) {
      // Ids 0 and 1 both target GuessYouLikeVideoApiItem but return different list serializers, so
      // they are not interchangeable.
      case 0:
        return GuessYouLikeVideoApiItem.videoTagListSerializer();
      case 1:
        return GuessYouLikeVideoApiItem.playerInfoListSerializer();
      case 2:
        return RecommendRequest.fieldSerializer();
      case 3:
        // Ids 3 and 4 likewise come from one class, VideoModuleInfo, through two distinct getters.
        return VideoModuleInfo.firstFieldSerializer();
      case 4:
        return VideoModuleInfo.secondFieldSerializer();
      case 5:
        return VideoModulesApiData.fieldSerializer();
      // Router ids run alphabetically from AboutUsRouter at 6 to ResetPasswordRouter at 28;
      // inserting a router mid-list would shift the ids of all routers after it.
      case 6:
        return AboutUsRouter.createSerializer();
      case 7:
        return AuthRouter.createSerializer();
      case 8:
        return BindingEmailRouter.createSerializer();
      case 9:
        return CacheListRouter.createSerializer();
      case 10:
        return CachingEpisodeDetailRouter.createSerializer();
      case 11:
        return CalendarRouter.createSerializer();
      case 12:
        return CardRedeemRouter.createSerializer();
      case 13:
        return DeviceManageRouter.createSerializer();
      case 14:
        return FavoriteListRouter.createSerializer();
      case 15:
        return FeedbackListRouter.createSerializer();
      case 16:
        return ForgetPasswordRouter.createSerializer();
      case 17:
        return GoldCoinDetailRouter.createSerializer();
      case 18:
        return HistoryRouter.createSerializer();
      case 19:
        return InteractionRouter.createSerializer();
      case 20:
        return InviteRouter.createSerializer();
      case 21:
        return LikeListRouter.createSerializer();
      case 22:
        return MainRouter.createSerializer();
      case 23:
        return MemberCenterRouter.createSerializer();
      case 24:
        return MsgRouter.createSerializer();
      case 25:
        return MyCommentsRouter.createSerializer();
      case 26:
        return NotificationRouter.createSerializer();
      case 27:
        return ProfileEditRouter.createSerializer();
      case 28:
        return ResetPasswordRouter.createSerializer();
      // Id 29 and any out-of-range id, such as -1, yield the SettingThemeRouter serializer rather
      // than an error.
      default:
        return SettingThemeRouter.createSerializer();
    }
  }
}
