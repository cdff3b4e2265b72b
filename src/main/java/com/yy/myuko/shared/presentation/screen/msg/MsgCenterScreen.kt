/*
 * A message center screen. MsgCenterScreen collects the view model's state, reloads it on every
 * resume and passes it to the stateless MsgCenterScreenContent. That composable draws the state's
 * grid sessions as equal-width columns in one row, then its dynamic sessions as cards below, all
 * inside a single scrolling column. Both lists report a tapped SessionOverview through the same
 * callback, which the outer screen reduces to its sessionId. MsgCenterIndicator draws nothing for
 * counts of zero or below and caps the text at 99+.
 */
package com.yy.myuko.shared.presentation.screen.msg

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.ui.foundation.layout.MyukoWindowInsets
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.shared.domain.notification.model.SessionOverview
import com.yy.myuko.shared.presentation.widget.NavBar
import com.yy.myuko.shared.presentation.widget.SingleText

/**
 * 消息中心：顶部固定会话网格（回复、赞、追剧、系统通知），其下是其余会话；点开一个会话交给
 * [onOpenMessage]（会话 id）。每次回到本页都重新拉取，读过的会话不再显示未读数。
 */
@Composable
fun MsgCenterScreen(
    onBack: () -> Unit = {},
    onOpenMessage: (sessionId: String) -> Unit = {},
    viewModel: MsgCenterViewModel = viewModel { MsgCenterViewModel() },
) {
    // The state is collected in a lifecycle-aware way through the view model's own helper.
    val state by viewModel.stateCollectAsStateWithLifecycle()
    // load runs on every ON_RESUME, including the first time the screen is shown. The effect
    // restarts if a different viewModel instance is passed. onPauseOrDispose is what the effect
    // block must return; here it does nothing on pause.
    LifecycleResumeEffect(viewModel) {
        viewModel.load()
        onPauseOrDispose {}
    }
    // The content reports the whole session, but only its sessionId goes on to onOpenMessage.
    MsgCenterScreenContent(state = state, onBack = onBack, onSessionClick = { onOpenMessage(it.sessionId) })
}

/**
 * This composable renders only from state and sends every event to its callbacks.
 */
@Composable
fun MsgCenterScreenContent(
    state: MsgCenterUiState,
    onBack: () -> Unit,
    onSessionClick: (SessionOverview) -> Unit,
) {
    // The status-bar inset padding keeps the nav bar below the system status bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MyukoTheme.colorScheme.bgColorSecondaryPage)
            .windowInsetsPadding(MyukoWindowInsets.statusBars),
    ) {
        NavBar(title = "消息中心", onBack = onBack)
        // Both lists sit in one non-lazy scrolling column, so they scroll together and every
        // session is composed at once.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(MyukoTheme.paddings.huge),
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
        ) {
            // Grid sessions never wrap. Each takes weight 1f, so four sessions get a quarter of
            // the row each.
            Row(modifier = Modifier.fillMaxWidth()) {
                state.grid.forEach { session ->
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .clickable { onSessionClick(session) }
                            .padding(vertical = MyukoTheme.paddings.large),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
                    ) {
                        // The unread dot sits above the name, and it is absent when the count is
                        // zero or below.
                        MsgCenterIndicator(session.unreadCount)
                        SingleText(text = session.sessionName, style = MyukoTheme.typography.bodySmall)
                    }
                }
            }
            // clickable comes after the background and before the padding, so the whole padded
            // card responds to taps.
            state.dynamic.forEach { session ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MyukoTheme.colorScheme.bgColorContainer, MyukoTheme.shapes.mediumSmall)
                        .clickable { onSessionClick(session) }
                        .padding(MyukoTheme.paddings.huge),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        SingleText(text = session.sessionName, style = MyukoTheme.typography.bodyLarge)
                        SingleText(
                            text = session.lastMessageContent,
                            style = MyukoTheme.typography.bodySmall,
                            color = MyukoTheme.colorScheme.textAndIconColorSecondary,
                        )
                    }
                    MsgCenterIndicator(session.unreadCount)
                }
            }
        }
    }
}

/** The unread count of a session in a red dot, shown only while there is one. */
@Composable
private fun MsgCenterIndicator(count: Long, modifier: Modifier = Modifier) {
    // A count of zero or any negative value returns early, so nothing is composed and no dot
    // shows.
    if (count <= 0) return
    Box(
        modifier = modifier
            .background(MyukoTheme.colorScheme.errorColor, CircleShape)
            .padding(horizontal = MyukoTheme.paddings.medium),
        contentAlignment = Alignment.Center,
    ) {
        // The count is capped for display: 99 shows as "99", while 100 or more shows as "99+".
        SingleText(
            text = if (count > 99) "99+" else count.toString(),
            color = Color.White,
            style = MyukoTheme.typography.labelMedium,
        )
    }
}
