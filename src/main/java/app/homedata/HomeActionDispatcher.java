package app.homedata;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.sqlite.SQLiteConnection;

import com.yy.myuko.business.skins.data.models.SkinsConfig;
import com.yy.myuko.core.ui.navigation.NavOptionsBuilder;
import com.yy.myuko.feature.advertising.preload.AdPreloaders_androidKt;
import com.yy.myuko.feature.advertising.types.reward.RewardAdRequest;
import com.yy.myuko.feature.dynamiclayout.composer.ComponentSpace;
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry;
import com.yy.myuko.shared.data.app.di.AppDataModuleKt;
import com.yy.myuko.shared.data.home.local.HomeCacheDao_Impl;
import com.yy.myuko.shared.domain.cache.di.CacheDomainModuleKt;
import com.yy.myuko.shared.domain.playhistory.model.ContinueWatchingItem;
import com.yy.myuko.shared.presentation.navigation.AppNavGraphProviderKt;
import com.yy.myuko.shared.presentation.screen.main.MainScreenKt;
import com.yy.myuko.shared.presentation.screen.main.home.CategoryContentState;
import com.yy.myuko.shared.presentation.screen.main.home.CategoryContentStateMachine;
import com.yy.myuko.shared.presentation.screen.main.home.ComposableSingletons$HomePageKt;
import com.yy.myuko.shared.presentation.screen.main.home.HomeDynamicsKt;
import com.yy.myuko.shared.presentation.screen.main.home.HomePageKt;
import com.yy.myuko.shared.presentation.screen.main.home.HomeState;
import com.yy.myuko.shared.presentation.screen.main.home.HomeViewModel;

import kotlin.jvm.functions.Function1;

import org.koin.core.module.Module;

/**
 * One-argument callback in which [kind] chooses among 29 targets. The argument is cast to the type
 * each target expects, so an argument of the wrong type throws ClassCastException before the
 * target runs.
 */
public final class HomeActionDispatcher implements Function1 {
    public final int kind;

    public HomeActionDispatcher(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 to 28 are explicit. Any other value, including a negative one, reaches the
        // default and casts its argument to HomeState.
        switch (this.kind) {
            case 0:
                // Kinds 0 to 2 run against the SQLiteConnection passed in. The callback holds no
                // connection of its own.
                return HomeCacheDao_Impl.loadAllCacheRows((SQLiteConnection) obj);
            case 1:
                return HomeCacheDao_Impl.countCacheRows((SQLiteConnection) obj);
            case 2:
                return HomeCacheDao_Impl.clearCacheRows((SQLiteConnection) obj);
            case 3:
                return MainScreenKt.handleStringInput((String) obj);
            case 4:
                return MainScreenKt.getSideBarBackground((SkinsConfig) obj);
            case 5:
                return MainScreenKt.createPageTransition((AnimatedContentTransitionScope) obj);
            case 6:
                return MainScreenKt.getBottomBarBackground((SkinsConfig) obj);
            case 7:
                return AdPreloaders_androidKt.rewardPlacementId((RewardAdRequest) obj);
            case 8:
                return AdPreloaders_androidKt.rewardOptions((RewardAdRequest) obj);
            case 9:
                // Kinds 9 to 12 take no real input. Only a null argument is accepted, and anything
                // else throws ClassCastException before the target is called.
                if (obj != null) {
                    throw new ClassCastException();
                }
                return AdPreloaders_androidKt.interstitialPlacementId();
            case 10:
                if (obj != null) {
                    throw new ClassCastException();
                }
                return AdPreloaders_androidKt.interstitialOptions();
            case 11:
                if (obj != null) {
                    throw new ClassCastException();
                }
                return AdPreloaders_androidKt.splashPlacementId();
            case 12:
                if (obj != null) {
                    throw new ClassCastException();
                }
                return AdPreloaders_androidKt.splashOptions();
            case 13:
                return AppDataModuleKt.defineAppDataModule((Module) obj);
            case 14:
                return CacheDomainModuleKt.defineModule((Module) obj);
            case 15:
                return AppNavGraphProviderKt.taskNavOptions((NavOptionsBuilder) obj);
            case 16:
                return CategoryContentStateMachine.toLoadedFromLoadingMore((CategoryContentState.Content.LoadingMore) obj);
            case 17:
                return ComposableSingletons$HomePageKt.noopContinueWatchingItemAction((ContinueWatchingItem) obj);
            case 18:
                return HomeDynamicsKt.populateHomeContentWithVipRow((ComponentSpace) obj);
            case 19:
                return HomeDynamicsKt.populateHomeBannerIndicator((ComponentSpace) obj);
            case 20:
                return HomeDynamicsKt.addRankListFilmItems((ComponentRegistry) obj);
            case 21:
                return HomePageKt.ignoreString((String) obj);
            case 22:
                return HomePageKt.createHomeViewModel((CreationExtras) obj);
            case 23:
                // Kinds 23 and 24 expect a boxed Integer. Any other type throws ClassCastException
                // here.
                return HomePageKt.halveIntB((Integer) obj);
            case 24:
                return HomePageKt.halveIntA((Integer) obj);
            case 25:
                return HomeViewModel.shouldExecuteInterstitial((HomeState) obj);
            case 26:
                return HomeViewModel.shouldRequestAdFreeIncentive((HomeState) obj);
            case 27:
                return HomeViewModel.isScreenActiveWithSession((HomeState) obj);
            case 28:
                return HomeViewModel.subscriptionAuthSessionKey((HomeState) obj);
            default:
                return HomeViewModel.categoryIndexIdentity((HomeState) obj);
        }
    }
}
