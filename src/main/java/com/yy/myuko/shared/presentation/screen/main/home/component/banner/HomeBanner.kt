/*
 * Renders the home screen's banner carousel by passing each banner's image URL to
 * BannerImageSlider, which auto-scrolls every three seconds. A tap on a page is sent to the caller
 * as a BannerClicked event for that banner. Each page also gets a BannerMask showing its banner's
 * title. An optional overlay composable receives the current page and the page count and is drawn
 * over the slider.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.banner

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.screen.main.home.HomeUiEvent
import com.yy.myuko.shared.presentation.screen.main.home.model.BannerUiModel

import kotlin.time.Duration.Companion.seconds

@Composable
fun HomeBanner(
    height: Dp,
    banners: List<BannerUiModel>,
    overlay: (@Composable (page: Int, count: Int) -> Unit)? = null,
    onClicked: (HomeUiEvent) -> Unit,
) {
    BannerImageSlider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = MyukoTheme.paddings.extraSmall),
        height = height,
        images = banners.map(BannerUiModel::imageUrl),
        autoScrollDuration = 3.seconds,
        onPageClick = { index -> dispatchBannerClick(banners, index, onClicked) },
        itemContent = { index -> renderBannerMask(banners, index) },
    ) { page, count ->
        // Nothing is drawn over the slider without an overlay
        if (overlay == null) return@BannerImageSlider

        // The overlay box is aligned to the slider's bottom-end corner and inset by the theme's
        // huge end padding and large bottom padding.
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(
                    end = MyukoTheme.paddings.huge,
                    bottom = MyukoTheme.paddings.large
                ),
            contentAlignment = Alignment.TopStart
        ) {
            overlay(page, count)
        }
    }
}

/**
 * Sends the tapped banner to onClicked wrapped in a BannerClicked event; when the list is empty,
 * nothing is sent.
 */
private fun dispatchBannerClick(
    banners: List<BannerUiModel>,
    index: Int,
    onClicked: (HomeUiEvent) -> Unit
) {
    if (banners.isEmpty()) return
    onClicked(HomeUiEvent.BannerClicked(banners[index]))
}

@Composable
private fun renderBannerMask(
    banners: List<BannerUiModel>,
    index: Int
) {
    // Looks up the banner by the slider's page index, so the index must lie within banners.
    BannerMask(banners[index].title)
}
