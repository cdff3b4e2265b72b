/*
 * Draws the splash screen in three forms: a full-screen image from a URL or bundled resource, a
 * themed default layout, and a swipeable new-user guide. SplashExistingUser and SplashNewUserGuide
 * are the public entry points, and both send non-default media through the private SplashMedia
 * dispatcher. For default media, the guide calls the background and foreground pieces directly, so
 * one fixed background stays still behind sliding pages. The guide reports page changes and the
 * final button click upward through onEvent, and callers supply its slider and button composables.
 * Video media draws nothing.
 */
package com.yy.myuko.shared.presentation.screen.splash.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.LocalImageLoader
import com.yy.myuko.core.ui.foundation.widgets.rememberAsyncImagePainter
import com.yy.myuko.shared.Res
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.Splash
import com.yy.myuko.shared.presentation.res.icon.SplashBackgroundIcon
import com.yy.myuko.shared.presentation.screen.splash.SplashConfig
import com.yy.myuko.shared.presentation.screen.splash.SplashEvent
import com.yy.myuko.shared.presentation.screen.splash.SplashMedia
import org.jetbrains.compose.resources.painterResource

@Composable
fun SplashBackgroundIcon() {
    val theme = MyukoTheme
    Box(modifier = Modifier.fillMaxSize()) {
        val iconColor = theme.colorScheme.textAndIconColorBg
        // The vector is rebuilt only when the theme colour changes, so recompositions under the
        // same theme reuse it.
        val icon = remember(iconColor) {
            AppIcons.SplashBackgroundIcon(iconColor)
        }
        // An unspecified tint keeps the colours built into the vector instead of flattening them
        // to one tint colour.
        Icon(
            imageVector = icon,
            contentDescription = "SplashBackgroundIcon",
            modifier = Modifier.align(Alignment.TopEnd),
            tint = Color.Unspecified,
        )
    }
}

@Composable
private fun SplashDefaultBackground(
    isBootPage: Boolean,
) {
    val theme = MyukoTheme
    Box(modifier = Modifier.fillMaxSize()) {
        // Two backgrounds are stacked here: a half-alpha brand colour, then a gradient from
        // transparent at the top to the page colour at 25% of the height. The brand tint therefore
        // shows only in the top quarter, fading out as it goes down.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(theme.colorScheme.brandColor.copy(alpha = 0.5f))
                .background(
                    brush = Brush.verticalGradient(
                        colorStops = arrayOf(
                            0f to Color.Transparent,
                            0.25f to theme.colorScheme.bgColorPage,
                        ),
                    ),
                ),
        )
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(
                    top = theme.paddings.giant,
                    end = theme.paddings.large,
                ),
        ) {
            SplashBackgroundIcon()
        }
        // Only the boot page gets the bottom artwork, which is cropped to fill the lower 40% of
        // the screen.
        if (isBootPage) {
            Image(
                painter = painterResource(Res.drawable.splash_bg_bottom),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .fillMaxHeight(0.4f),
                contentScale = ContentScale.Crop,
            )

            // This overlay has the same bounds as the artwork. It runs from full page colour at
            // its top edge to 80% alpha at the bottom, so the image blends into the page
            // background.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .fillMaxHeight(0.4f)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                theme.colorScheme.bgColorPage,
                                theme.colorScheme.bgColorPage.copy(alpha = 0.8f),
                            ),
                        ),
                    ),
            )
        }
    }
}

@Composable
private fun SplashDefaultForeground(defaultMedia: SplashMedia.Default) {
    val theme = MyukoTheme
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The title is drawn only when it is non-null. It is pinned top-start at a fixed offset,
        // overriding the Box's centre alignment.
        defaultMedia.title?.let { title ->
            Icon(
                imageVector = title,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(
                        start = theme.paddings.colossal,
                        top = 88.dp,
                    )
                    .width(168.dp)
                    .height(76.dp),
                tint = theme.colorScheme.textAndIconColorPrimary,
            )
        }
        // The boot page uses a fixed 88dp side inset and a 328dp height cap. Other pages use the
        // theme's extraColossal inset and a 504dp cap.
        val distance = if (defaultMedia.isBootPage) 88.dp else theme.paddings.extraColossal
        val height = if (defaultMedia.isBootPage) 328.dp else 504.dp
        Column(
            modifier = Modifier.padding(
                horizontal = distance,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val brandColor = theme.colorScheme.brandColor
            val secondaryColor = theme.colorScheme.textAndIconColorSecondary
            // Both colours are keys, so a theme switch regenerates the vector with the new
            // colours.
            val splash: ImageVector = remember(brandColor, secondaryColor) {
                AppIcons.Splash(brandColor, secondaryColor)
            }
            // The boot page always shows the generated splash vector and ignores defaultMedia.pic.
            // Because heightIn comes before fillMaxSize, the image is capped at the chosen height,
            // e.g. 328dp, even on a taller screen.
            Image(
                imageVector = if (defaultMedia.isBootPage) splash else defaultMedia.pic,
                contentDescription = null,
                modifier = Modifier.heightIn(max = height)
                    .fillMaxSize(),
                contentScale = ContentScale.Fit,
            )
        }
    }
}

@Composable
fun SplashExistingUser(existingUser: SplashConfig.ExistingUserSplash) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                // The loop ends only when the pointer-input coroutine is cancelled, which happens
                // when this Box leaves composition.
                awaitPointerEventScope {
                    // Swallow every pointer event while the splash is shown
                    while (true) {
                        awaitPointerEvent().changes.forEach { it.consume() }
                    }
                }
            },
        contentAlignment = Alignment.TopStart,
    ) {
        SplashMedia(existingUser.content)
    }
}

@Composable
private fun SplashMedia(media: SplashMedia) {
    when (media) {
        is SplashMedia.Image -> {
            // The bundled resource is used only when url is blank and res is set. Every other case
            // goes to the async loader, including a blank url with a null res.
            val painter = if (media.url.isBlank() && media.res != null) {
                painterResource(resource = media.res)
            } else {
                rememberAsyncImagePainter(media.url, LocalImageLoader.current)
            }
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }

        is SplashMedia.Video -> Unit

        is SplashMedia.Default -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                // The background is composed first so the foreground draws on top of it.
                SplashDefaultBackground(media.isBootPage)
                SplashDefaultForeground(media)
            }
        }
    }
}

@Composable
fun SplashNewUserGuide(
    newUserGuide: SplashConfig.NewUserGuide,
    pagerSlider: @Composable (PagerState) -> Unit,
    button: @Composable (onButtonEvent: (SplashButtonEvent) -> Unit) -> Unit,
    onEvent: (SplashEvent) -> Unit,
) {
    val theme = MyukoTheme
    val pages = newUserGuide.pages
    val pagerState = rememberPagerState(pageCount = { pages.size })
    // Keyed on pagerState, so one collector runs for the pager's lifetime. snapshotFlow emits the
    // starting page and then each change, converted to 1-based: page 0 is reported as pageIndex 1.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .collect { currentPage ->
                onEvent(
                    SplashEvent.PageIndexChanged(
                        pageIndex = currentPage + 1,
                    ),
                )
            }
    }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The shared background is drawn once, outside the pager, and only when the first page is
        // Default. Default pages further in therefore get this background only if the first page
        // is also Default.
        if ((pages.firstOrNull()?.content as? SplashMedia.Default) != null) {
            SplashDefaultBackground(false)
        }
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
        ) { index ->
            val content = pages[index].content
            // Default pages render just their foreground, since the background sits outside the
            // pager. Any other media goes through the dispatcher, which draws full-screen.
            when (content) {
                is SplashMedia.Default -> SplashDefaultForeground(content)
                else -> SplashMedia(content)
            }
        }
        // The controls sit above the bottom edge by four times the theme's huge padding.
        Box(
            modifier = Modifier
                .padding(bottom = theme.paddings.huge * 4)
                .align(Alignment.BottomCenter),
            contentAlignment = Alignment.TopStart,
        ) {
            // The slider is shown on every page except the last, and the last page shows the
            // button. With three pages, pages 0 and 1 show the slider and page 2 shows the button.
            // With zero pages, 0 < -1 is false, so the button is shown.
            if (pagerState.currentPage < pagerState.pageCount - 1) {
                pagerSlider(pagerState)
            } else {
                // Only Clicked events are forwarded, as EnterClicked. Any other SplashButtonEvent
                // is dropped here.
                button { event ->
                    if (event is SplashButtonEvent.Clicked) {
                        onEvent(SplashEvent.EnterClicked)
                    }
                }
            }
        }
    }
}
