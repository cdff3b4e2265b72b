package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme

/**
 * Page frame of the cached-episode lists: [navBar] on top, then [header], then [content] taking
 * the height left, and [bottomBar] (e.g. the edit bar) pinned below it.
 */
@Composable
fun EpisodeDetailScaffold(
    navBar: @Composable () -> Unit,
    header: @Composable () -> Unit,
    content: @Composable () -> Unit,
    bottomBar: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxSize().background(MyukoTheme.colorScheme.bgColorPage)) {
        navBar()
        header()
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) { content() }
        bottomBar()
    }
}
