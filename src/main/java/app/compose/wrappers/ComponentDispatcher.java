/*
 * Routes one argument to one of many unrelated targets, chosen by an index fixed at construction,
 * so a single Function1 type can stand in for many one-argument callbacks: view-model action and
 * state steps, serializer-cache lookups, reward-ad callbacks, Koin module definitions, list keys,
 * dynamic-layout component registration and Ktor client configuration. Each call casts its
 * argument to the type the selected target takes, so the caller must pair an index with a matching
 * argument or the cast throws ClassCastException. The target's result is returned unchanged as
 * Object.
 */
package app.compose.wrappers;

import com.freeletics.flowredux2.ConditionBuilder;
import com.yy.myuko.business.hotplug.util.Util_jvmKt;
import com.yy.myuko.feature.advertising.types.reward.RewardAd_androidKt;
import com.yy.myuko.feature.cast.proxy.CastProxyServer;
import com.yy.myuko.feature.dynamiclayout.composer.ComponentSpace;
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry;
import com.yy.myuko.shared.data.auth.di.AuthDataModuleKt;
import com.yy.myuko.shared.data.interaction.di.InteractionDataModuleKt;
import com.yy.myuko.shared.domain.calendar.di.CalendarDomainModuleKt;
import com.yy.myuko.shared.domain.cardredeem.di.CardRedeemDomainModuleKt;
import com.yy.myuko.shared.presentation.screen.main.home.HomeAction;
import com.yy.myuko.shared.presentation.screen.main.home.HomeState;
import com.yy.myuko.shared.presentation.screen.main.home.HomeViewModel;
import com.yy.myuko.shared.presentation.screen.main.home.component.banner.BannerImageSliderKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.banner.HomeBannerComponentKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.banner.HomeIndicatorComponentKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.header.ChannelTabRowComponentKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.header.ChannelTabRowKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.header.HomeHeaderComponentKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.header.HomeHeaderShortcutsComponentKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.header.HomeSearchIconComponentKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.header.RankListCellComponentKt;

import io.ktor.client.HttpClientConfig;
import io.ktor.client.plugins.HttpTimeoutConfig;
import io.ktor.client.plugins.cookies.HttpCookies;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

import kotlinx.serialization.SerializersCacheKt;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;

/**
 * Holds no state but the final index, so a given instance calls the same target on every
 * invocation.
 */
public final class ComponentDispatcher implements Function1 {
    /**
     * Cases 0 through 28 each name a target, and every other value, negatives included, falls to
     * the default branch.
     */
    public final int index;

    public ComponentDispatcher(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object value) {
        // For example, new ComponentDispatcher(1).invoke(state) casts state to HomeState and
        // returns HomeViewModel.reduceState(state), while passing a HomeAction to that instance
        // throws at the cast before any view-model code runs.
        switch (this.index) {
            case 0:
                return HomeViewModel.handleAction((HomeAction) value);
            case 1:
                return HomeViewModel.reduceState((HomeState) value);
            case 2:
                return HomeViewModel.refreshState((HomeState) value);
            case 3:
                return HomeViewModel.resetState((HomeState) value);
            case 4:
                return HomeViewModel.configureCondition((ConditionBuilder) value);
            case 5:
                return SerializersCacheKt.a((KClass) value);
            case 6:
                return SerializersCacheKt.c((KClass) value);
            case 7:
                return RewardAd_androidKt.onRewardLoaded((Function0) value);
            case 8:
                return RewardAd_androidKt.onRewardClosed((Function0) value);
            case 9:
                // Indices 9, 10, 21 and 22 all take a Koin Module, so for these the index alone
                // decides which definitions are added to it.
                return AuthDataModuleKt.authDataDefinitions((org.koin.core.module.Module) value);
            case 10:
                return CalendarDomainModuleKt.calendarDomainDefinitions((org.koin.core.module.Module) value);
            case 11:
                // The cast accepts only a boxed Integer, so a Long or another Number fails here
                // even when its value would fit; the same holds for indices 24 and 25.
                return BannerImageSliderKt.bannerPageKey((Integer) value);
            case 12:
                return HomeBannerComponentKt.registerHomeBanner((ComponentSpace) value);
            case 13:
                return HomeIndicatorComponentKt.registerHomeIndicator((ComponentSpace) value);
            case 14:
                return SerialDescriptorsKt.b((ClassSerialDescriptorBuilder) value);
            case 15:
                return SerialDescriptorsKt.a((ClassSerialDescriptorBuilder) value);
            case 16:
                return Util_jvmKt.formatByte((Byte) value);
            case 17:
                // Indices 17 and 18 take the same HttpClientConfig type, so swapping them still
                // passes the cast but applies the other client configuration.
                return CastProxyServer.configureClient((HttpClientConfig) value);
            case 18:
                return CastProxyServer.configureUpstreamClient((HttpClientConfig) value);
            case 19:
                return CastProxyServer.configureTimeout((HttpTimeoutConfig) value);
            case 20:
                return CastProxyServer.configureCookies((HttpCookies.Config) value);
            case 21:
                return InteractionDataModuleKt.interactionDataDefinitions((org.koin.core.module.Module) value);
            case 22:
                return CardRedeemDomainModuleKt.cardRedeemDomainDefinitions((org.koin.core.module.Module) value);
            case 23:
                return ChannelTabRowComponentKt.registerChannelTabRow((ComponentSpace) value);
            case 24:
                return ChannelTabRowComponentKt.channelTabKey((Integer) value);
            case 25:
                return ChannelTabRowKt.tabKey((Integer) value);
            case 26:
                return HomeHeaderComponentKt.registerHomeHeader((ComponentSpace) value);
            case 27:
                return HomeHeaderShortcutsComponentKt.registerHomeHeaderShortcuts((ComponentSpace) value);
            case 28:
                return HomeSearchIconComponentKt.registerHomeSearchIcon((ComponentSpace) value);
            // Reached for index 29 and for any out-of-range index, so a wrong index does not throw
            // here but calls registerRankListCell, and then fails at the ComponentRegistry cast
            // unless the argument is one.
            default:
                return RankListCellComponentKt.registerRankListCell((ComponentRegistry) value);
        }
    }
}
