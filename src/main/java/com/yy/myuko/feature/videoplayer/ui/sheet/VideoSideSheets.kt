package com.yy.myuko.feature.videoplayer.ui.sheet

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * The side sheets opened over the player, as a stack of pages: [navigateTo] opens a page over the
 * current one, [goBack] returns to the page below, [closeSideSheet] closes them all.
 */
@Stable
class VideoSideSheetsController<T : Any> {
    private val pages = mutableStateListOf<T>()

    /** The page shown, null while no sheet is open. */
    val currentPage: T? get() = pages.lastOrNull()

    val hasPage: Boolean get() = pages.isNotEmpty()

    /** Opens [page]; a page already open below moves to the top. */
    fun navigateTo(page: T) {
        pages.remove(page)
        pages.add(page)
    }

    fun goBack() {
        pages.removeLastOrNull()
    }

    fun closeSideSheet() {
        pages.clear()
    }
}

@Composable
fun <T : Any> rememberVideoSideSheetsController(): VideoSideSheetsController<T> =
    remember { VideoSideSheetsController() }

/** Whether any sheet is open, as a state that changes only when that flips. */
@Composable
fun VideoSideSheetsController<*>.hasPageAsState(): State<Boolean> =
    remember(this) { derivedStateOf { hasPage } }

/** What a page's content can do with the sheets it is shown in. */
interface VideoSideSheetScope {
    /** Returns to the page below; the last page closes the sheets. */
    fun goBack()

    /** Closes every sheet. */
    fun close()
}

/**
 * Shows the [controller]'s current page, if it is one of [pages], through [content]; pages slide
 * in from the end and out again.
 */
@Composable
fun <T : Any> VideoSideSheets(
    controller: VideoSideSheetsController<T>,
    pages: List<T>,
    modifier: Modifier = Modifier,
    content: @Composable VideoSideSheetScope.(T) -> Unit,
) {
    val scope = remember(controller) {
        object : VideoSideSheetScope {
            override fun goBack() = controller.goBack()

            override fun close() = controller.closeSideSheet()
        }
    }
    AnimatedContent(
        targetState = controller.currentPage?.takeIf { it in pages },
        modifier = modifier,
        transitionSpec = { sheetTransition() },
        label = "VideoSideSheets",
    ) { page ->
        if (page != null) {
            Box(Modifier.fillMaxSize()) {
                scope.content(page)
            }
        }
    }
}

private fun <T> AnimatedContentTransitionScope<T>.sheetTransition(): ContentTransform =
    (slideInHorizontally { it } + fadeIn()) togetherWith (slideOutHorizontally { it } + fadeOut())
