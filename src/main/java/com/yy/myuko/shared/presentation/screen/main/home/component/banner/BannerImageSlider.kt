/*
 * Shows a looping carousel of banner images: a horizontal pager with a huge page count, where each
 * page index is folded into an image index by modulo. It optionally auto-advances on a timer and
 * jumps back to the middle of the range near either integer limit. The pager's placed height is
 * kept in a state holder so a centered overlay of the same height can host the caller's indicator.
 * When the list is empty, every page shows a placeholder and no indicator is drawn.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.unit.Dp
import com.yy.myuko.core.ui.foundation.extension.toDp
import com.yy.myuko.core.ui.foundation.layout.currentAppWindowAdaptiveInfo
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.AsyncImage
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.imagePlaceholder
import kotlin.time.Duration
import kotlinx.coroutines.delay

/**
 * A near-unbounded page count makes the pager appear endless, and starting at half of it lets the
 * user swipe either way.
 */
private const val MAX_PAGE_COUNT = Int.MAX_VALUE

// 20:9
private const val IMAGE_RADIO = 20f / 9f

@Composable
fun BannerImageSlider(
    modifier: Modifier = Modifier,
    height: Dp,
    images: List<String>,
    pagerState: PagerState = rememberPagerState(initialPage = MAX_PAGE_COUNT / 2, pageCount = { MAX_PAGE_COUNT }),
    autoScrollDuration: Duration? = null,
    onPageClick: (Int) -> Unit = { _ -> },
    itemContent: @Composable BoxScope.(pageInPool: Int) -> Unit = {},
    indicatorContent: @Composable BoxScope.(currentPageInPool: Int, pageSizeInPool: Int) -> Unit = { _, _ -> },
) {
    // Holds the pager's placed height in pixels, written from onPlaced; changes to it resize the
    // indicator overlay.
    val heightState = remember { mutableStateOf(0) }

    // Chooses between two padding layouts, using a window width breakpoint of 600.
    val isMediumWindow =
        currentAppWindowAdaptiveInfo().windowSizeClass.isWidthAtLeastBreakpoint(600)

    // 在正常的 WindowSizeClass 下，按照 20:9 截宽图显示，height 作为最高高度
    val boxHeight = height * 0.5f

    // 为了避免 pagerState 的 Int 溢出，造成不可预估的滑动才做此处理
    PreventIntOverflowEffect(pagerState, images.size)

    // 根据 images 的大小来决定是否自动定时滚动
    if (images.size > 1) {
        // Called only for two or more images, so when the list shrinks to one, this effect leaves
        // composition and its loop is cancelled.
        AutoScrollPageEffect(autoScrollDuration, pagerState)
    }

    Box {
        // Narrow windows pad the pager itself, clipping pages to the inset. Wider windows use
        // contentPadding, so neighbouring pages can show in the padded area.
        HorizontalPager(
            state = pagerState,
            modifier = modifier
                .onPlaced { onHeightMeasured(heightState, it) }
                .then(if (!isMediumWindow) Modifier.padding(horizontal = MyukoTheme.paddings.huge) else Modifier),
            contentPadding = if (isMediumWindow) PaddingValues(horizontal = MyukoTheme.paddings.huge) else PaddingValues(),
            pageSize = AspectRatioPageSize(
                widthToHeight = IMAGE_RADIO,
                maxItemHeight = boxHeight,
            ),
            beyondViewportPageCount = 0,
            pageSpacing = MyukoTheme.paddings.mediumLarge,
            snapPosition = SnapPosition.Center,
        ) {
            val pageSizeInPool = images.size
            // Folds any page index into 0 until size, even for a negative one. With 3 images, page
            // 7 gives 1, and page -4 gives (-1 + 3) % 3 = 2. The value -1 marks an empty list.
            val pageInPool = when {
                images.isEmpty() -> -1
                else -> ((it % pageSizeInPool) + pageSizeInPool) % pageSizeInPool
            }

            Box(
                modifier = run {
                    Modifier
                        .heightIn(max = boxHeight)
                        .aspectRatio(IMAGE_RADIO, matchHeightConstraintsFirst = true)
                        .clickable { onPageClick(pageInPool) }
                },
            ) {
                when {
                    pageInPool == -1 -> {
                        BannerEmptyPlaceholder(modifier = Modifier.fillMaxSize())
                    }

                    else -> {
                        AsyncImage(
                            model = images[pageInPool],
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop,
                        )

                        // Drawn after the image, so caller content sits on top of it.
                        itemContent(pageInPool)
                    }
                }
            }
        }

        // 如果没有图片，则无需显示指示器
        when {
            images.isEmpty() -> {
                /* NO-OP */
            }

            else -> {
                // Centered over the pager and sized from its measured height at 20:9, so the
                // indicator lays out relative to the centered page.
                Box(
                    modifier = Modifier
                        .align(alignment = Alignment.Center)
                        .height(heightState.value.toDp())
                        .aspectRatio(IMAGE_RADIO),
                    content = {
                        val pageSizeInPool = images.size
                        val currentPage = pagerState.currentPage
                        val currentPageInPool = ((currentPage % pageSizeInPool) + pageSizeInPool) % pageSizeInPool
                        indicatorContent(this, currentPageInPool, images.size)
                    },
                )
            }
        }
    }
}

/**
 * 为了避免 pagerState 的 Int 溢出，造成不可预估的滑动。
 */
@Composable
private fun PreventIntOverflowEffect(pagerState: PagerState, pageCount: Int) {
    // Keyed on currentPage, so the limit check runs again after every page change.
    LaunchedEffect(key1 = pagerState.currentPage) {
        val threshold = 1000
        val currentPage = pagerState.currentPage
        // 防止整型 Int 溢出
        if (currentPage > Int.MAX_VALUE - threshold ||
            currentPage < Int.MIN_VALUE + threshold
        ) {
            // 为了保证循环效果，需要一个新的 Int 池
            val firstLoopPageSize = currentPage.mod(pageCount)
            val initialPage = MAX_PAGE_COUNT / 2
            // 再计算新的 page 页码
            val newPage = initialPage - initialPage.mod(pageCount) + firstLoopPageSize
            // Jumps with no animation and zero offset, so the user sees the same image.
            pagerState.scrollToPage(newPage, 0f)
        }
        Unit
    }
}

@Composable
private fun AutoScrollPageEffect(autoScrollDuration: Duration?, pagerState: PagerState) {
    if (autoScrollDuration == null) {
        return
    }

    // Restarts whenever the pager state or the interval changes. The first advance waits one full
    // interval.
    LaunchedEffect(key1 = pagerState, key2 = autoScrollDuration) {
        delay(autoScrollDuration)
        while (true) {
            // 兼容用户的手动滑动
            if (!pagerState.isScrollInProgress) {
                val newPage = pagerState.currentPage + 1
                // Moves one page forward with no upper wrap. Very large pages are pulled back by
                // PreventIntOverflowEffect.
                pagerState.animateScrollToPage(newPage)
            }

            delay(autoScrollDuration)
        }
    }
}

private fun onHeightMeasured(heightState: MutableState<Int>, it: LayoutCoordinates) {
    // The size here is in pixels, not dp.
    heightState.value = it.size.height
}

@Composable
private fun BannerEmptyPlaceholder(modifier: Modifier = Modifier) {
    // Fills the page's box with a centered icon and label on the secondary container colour.
    Column(
        modifier = modifier.background(MyukoTheme.colorScheme.bgColorSecondaryContainer),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(AppIcons.imagePlaceholder, contentDescription = null)
        Text(
            text = "敬请期待",
            modifier = Modifier.padding(top = MyukoTheme.paddings.small),
            color = MyukoTheme.colorScheme.textAndIconColorAverage,
            style = MyukoTheme.typography.bodyMedium,
        )
    }
}
