/*
 * Maps an integer kind to one of thirty no-argument static methods and exposes that method as a
 * Kotlin Function0. This lets one class stand in for route serializers, home-page actions,
 * home-dynamics builders, reward-ad defaults and icon builders. The class holds no state besides
 * kind. invoke calls the chosen method each time it runs, and whether results are reused is up to
 * that method.
 */
package app.navigation.callbacks;

import com.yy.myuko.business.hotplug.store.HotplugStore;
import com.yy.myuko.feature.advertising.types.reward.RewardAd_androidKt;
import com.yy.myuko.shared.presentation.navigation.SkinStoreRouter;
import com.yy.myuko.shared.presentation.navigation.SubscriptionRouter;
import com.yy.myuko.shared.presentation.navigation.WelfareHubRouter;
import com.yy.myuko.shared.presentation.navigation.WelfareRouter;
import com.yy.myuko.shared.presentation.res.icon.ArrowRightKt;
import com.yy.myuko.shared.presentation.res.icon.AuthLineKt;
import com.yy.myuko.shared.presentation.res.icon.CastScreenDividerKt;
import com.yy.myuko.shared.presentation.res.icon.DeviceKt;
import com.yy.myuko.shared.presentation.res.icon.DeviceMirroringKt;
import com.yy.myuko.shared.presentation.res.icon.DeviceWifiKt;
import com.yy.myuko.shared.presentation.res.icon.EmptyFavoriteItemKt;
import com.yy.myuko.shared.presentation.res.icon.EmptyItem1Kt;
import com.yy.myuko.shared.presentation.res.icon.EmptyItem2Kt;
import com.yy.myuko.shared.presentation.res.icon.EmptyPlaceholder2Kt;
import com.yy.myuko.shared.presentation.screen.main.home.ComposableSingletons$HomePageKt;
import com.yy.myuko.shared.presentation.screen.main.home.HomeDynamicsKt;
import com.yy.myuko.shared.presentation.screen.main.home.HomePageKt;

import kotlin.jvm.functions.Function0;

public final class StaticProviderCallback implements Function0 {
   // Selects which static provider this callback forwards to.
   public final int kind;

   /**
    * kind is not range-checked: 0 to 28 each pick a specific case, and every other value, negative
    * ones included, falls to EmptyPlaceholder2Kt.
    */
   public StaticProviderCallback(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         // Kinds 0 to 3 and kind 14 call createSerializer on SkinStoreRouter, SubscriptionRouter,
         // WelfareHubRouter, WelfareRouter or HotplugStore.Progress.
         case 0:
            return SkinStoreRouter.createSerializer();
         case 1:
            return SubscriptionRouter.createSerializer();
         case 2:
            return WelfareHubRouter.createSerializer();
         case 3:
            return WelfareRouter.createSerializer();
         // Kinds 4 and 7 to 13 call action methods on ComposableSingletons$HomePageKt and
         // HomePageKt. The emptyAction numbers do not follow kind: kind 7 calls emptyAction3 and
         // kind 12 calls emptyAction1.
         case 4:
            return ComposableSingletons$HomePageKt.noopAction();
         // Kinds 5 and 6 call the two HomeDynamicsKt builders, first
         // buildHomePageComponentRegistry and then buildHomeScreenComponentNode.
         case 5:
            return HomeDynamicsKt.buildHomePageComponentRegistry();
         case 6:
            return HomeDynamicsKt.buildHomeScreenComponentNode();
         case 7:
            return HomePageKt.emptyAction3();
         case 8:
            return HomePageKt.emptyAction4();
         case 9:
            return HomePageKt.emptyAction5();
         case 10:
            return HomePageKt.emptyAction6();
         case 11:
            return HomePageKt.emptyAction7();
         case 12:
            return HomePageKt.emptyAction1();
         case 13:
            return HomePageKt.emptyAction2();
         case 14:
            return HotplugStore.Progress.createSerializer();
         // Kinds 15 to 19 call RewardAd_androidKt defaults in order: defaultLoadAndShowRequested
         // first, then defaultCallbackTwo through defaultCallbackFive.
         case 15:
            return RewardAd_androidKt.defaultLoadAndShowRequested();
         case 16:
            return RewardAd_androidKt.defaultCallbackTwo();
         case 17:
            return RewardAd_androidKt.defaultCallbackThree();
         case 18:
            return RewardAd_androidKt.defaultCallbackFour();
         case 19:
            return RewardAd_androidKt.defaultCallbackFive();
         // Kinds 20 to 28 and the default branch call one icon build method each, in the same
         // alphabetical order as the icon imports, from ArrowRight to EmptyPlaceholder2.
         case 20:
            return ArrowRightKt.buildArrowRight();
         case 21:
            return AuthLineKt.buildAuthLine();
         case 22:
            return CastScreenDividerKt.buildCastScreenDivider();
         case 23:
            return DeviceKt.buildDevice();
         case 24:
            return DeviceMirroringKt.buildDeviceMirroring();
         case 25:
            return DeviceWifiKt.buildDeviceWifi();
         case 26:
            return EmptyFavoriteItemKt.buildEmptyFavoriteItem();
         case 27:
            return EmptyItem1Kt.buildEmptyItem1();
         case 28:
            return EmptyItem2Kt.buildEmptyItem2();
         default:
            return EmptyPlaceholder2Kt.buildEmptyPlaceholder2();
      }
   }
}
