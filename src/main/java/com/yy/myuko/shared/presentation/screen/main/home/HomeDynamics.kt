/*
 * Builds two lazily created values for the home screen: a component registry and a default
 * component tree. The registry is filled by calling each home component with a fresh
 * ComponentRegistry as the receiver. Some calls take lambdas that pass runtime values, such as the
 * channel list, the tab callback and the banner page indices, into nested components. The tree is
 * built through ComponentBuilder and fixes static settings such as colors, hint text and indicator
 * sizing. Kotlin lazy builds each value on first access and by default synchronizes that first
 * build.
 */
package com.yy.myuko.shared.presentation.screen.main.home

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.yy.myuko.feature.dynamiclayout.components.Spacer
import com.yy.myuko.feature.dynamiclayout.composer.ComponentBuilder
import com.yy.myuko.feature.dynamiclayout.models.ComponentNode
import com.yy.myuko.feature.dynamiclayout.models.ComponentTypes
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry
import com.yy.myuko.shared.presentation.res.icon.dynamic.BangdanBlockIcon
import com.yy.myuko.shared.presentation.res.icon.dynamic.VipIcon
import com.yy.myuko.shared.presentation.screen.main.home.component.banner.HomeBanner
import com.yy.myuko.shared.presentation.screen.main.home.component.banner.HomeIndicator
import com.yy.myuko.shared.presentation.screen.main.home.component.header.ChannelMoreIcon
import com.yy.myuko.shared.presentation.screen.main.home.component.header.ChannelTabRow
import com.yy.myuko.shared.presentation.screen.main.home.component.header.HomeHeader
import com.yy.myuko.shared.presentation.screen.main.home.component.header.HomeHeaderShortcuts
import com.yy.myuko.shared.presentation.screen.main.home.component.header.HomeSearchIcon
import com.yy.myuko.shared.presentation.screen.main.home.component.header.RankListCell
import com.yy.myuko.shared.presentation.screen.main.home.component.header.SearchRow
import com.yy.myuko.shared.presentation.screen.main.home.component.ranking.LoadMoreButton2
import com.yy.myuko.shared.presentation.screen.main.home.component.ranking.LoadMoreButton
import com.yy.myuko.shared.presentation.screen.main.home.component.ranking.RankList
import com.yy.myuko.shared.presentation.screen.main.home.component.ranking.RankPager
import com.yy.myuko.shared.presentation.screen.main.home.component.ranking.RankTabs
import com.yy.myuko.shared.presentation.screen.main.home.component.ranking.RankTitle
import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.HomeContent
import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.HomeScaffold
import com.yy.myuko.shared.presentation.screen.main.home.component.vip.HomeVipRow
import com.yy.myuko.shared.presentation.widget.dynamic.BackgroundBox
import com.yy.myuko.shared.presentation.widget.dynamic.SkinsBackgroundBox
import com.yy.myuko.shared.presentation.widget.film.BottomPlayCount
import com.yy.myuko.shared.presentation.widget.film.BottomScore
import com.yy.myuko.shared.presentation.widget.film.FilmItem
import com.yy.myuko.shared.presentation.widget.film.RankFlagBadge

/**
 * 首页动态组件注册表。
 */
val HomePageComponentRegistry: ComponentRegistry by lazy {
    // Every call inside apply runs with the new registry as its receiver, and apply returns that
    // same instance as the lazy value.
    ComponentRegistry().apply {
        // The header lambda receives the channel list and the tab-change callback when it is
        // invoked. It calls HomeHeader first and then passes both values to ChannelTabRow.
        HomeScaffold(header = { channels, onTabChanged ->
            HomeHeader()
            ChannelTabRow(handler = onTabChanged, channels = channels)
        })
        BackgroundBox()
        SearchRow()
        HomeSearchIcon()
        HomeHeaderShortcuts()
        RankListCell()
        ChannelMoreIcon()
        BangdanBlockIcon()
        // HomeIndicator takes pageCount before currentPage, which is the reverse of the lambda's
        // parameter order. Because these arguments are positional, swapping them changes which
        // value serves as the count.
        HomeBanner { currentPage, pageCount ->
            HomeIndicator(pageCount, currentPage)
        }
        VipIcon()
        HomeVipRow()
        HomeContent()
        RankTitle()
        LoadMoreButton()
        RankPager(0)
        RankTabs()
        // Each item this lambda produces is a FilmItem sized at 100 by 130 dp.
        RankList {
            FilmItem(DpSize(100.dp, 130.dp))
        }
        BottomScore()
        RankFlagBadge()
        BottomPlayCount()
        LoadMoreButton2()
    }
}

/**
 * 首页默认组件树。
 */
val HomeScreenComponentNode: ComponentNode by lazy {
    // Inside with(ComponentBuilder), these calls build nested ComponentNode values instead of
    // registering components. The HomeScaffold result becomes the lazy value.
    with(ComponentBuilder) {
        HomeScaffold(
            backgroundBox = ComponentTypes.SkinsBackgroundBox(),
            header = HomeHeader(
                children = listOf(
                    SearchRow(
                        icon = HomeSearchIcon(),
                        searchBgColor = Color.Transparent,
                        searchBorderColor = null,
                        hint = "搜索你感兴趣的内容…",
                        tailer = HomeHeaderShortcuts()
                    ),
                    ChannelTabRow()
                )
            ),
            contents = mapOf(
                "99" to HomeContent {
                    // The indicator uses white for the current page and white at 50% alpha for the
                    // other pages, with 5 dp dots spaced 6 dp apart. The identical settings are
                    // repeated in defaultContent, so any change must be made in both places.
                    HomeBanner(
                        indicator = HomeIndicator(
                            currentColor = Color.White,
                            defaultColor = Color.White.copy(alpha = 0.5f),
                            dotSize = 5.dp,
                            space = 6.dp
                        )
                    )
                    // The contents map has a single entry, keyed "99". It differs from
                    // defaultContent only by this 12-unit spacer and the VIP row that follows the
                    // banner.
                    Spacer(height = 12)
                    HomeVipRow()
                }
            ),
            defaultContent = HomeContent {
                HomeBanner(
                    indicator = HomeIndicator(
                        currentColor = Color.White,
                        defaultColor = Color.White.copy(alpha = 0.5f),
                        dotSize = 5.dp,
                        space = 6.dp
                    )
                )
            }
        )
    }
}
