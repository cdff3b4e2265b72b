/*
 * Shows the like notifications the user has received, each as a card that links to the liked
 * comment and to its video. LikeScreen obtains a LikeViewModel, reads its messages from the
 * collected state and passes them with click handlers to LikeScreenContent. LikeScreenContent
 * draws either an empty placeholder or a scrolling column of LikeCard items. Taps go back into the
 * view model, and navigation to a comment or video happens only when the view model emits a
 * LikeEffect, which LikeScreen forwards to toComment or toVideo. Back navigation calls onBack
 * directly.
 */
package com.yy.myuko.shared.presentation.screen.interaction

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.yy.myuko.core.ui.foundation.layout.MyukoWindowInsets
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.shared.domain.notification.model.Notice
import com.yy.myuko.shared.domain.notification.model.NoticePayload
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.EmptyItem2
import com.yy.myuko.shared.presentation.screen.interaction.component.ActorNameRow
import com.yy.myuko.shared.presentation.screen.interaction.component.InteractionAvatar
import com.yy.myuko.shared.presentation.screen.interaction.component.MessageCard
import com.yy.myuko.shared.presentation.screen.interaction.component.OriginalCommentQuote
import com.yy.myuko.shared.presentation.screen.interaction.component.VideoCoverThumbnail
import com.yy.myuko.shared.presentation.screen.interaction.component.VideoSourceLink
import com.yy.myuko.shared.presentation.util.toRelativeDateText
import com.yy.myuko.shared.presentation.widget.EmptyPlaceholder
import com.yy.myuko.shared.presentation.widget.NavBar
import com.yy.myuko.shared.presentation.widget.SingleText

@Composable
fun LikeScreen(
    onBack: () -> Unit,
    toComment: (someoneCommentId: String, myCommentId: String) -> Unit,
    toVideo: (videoId: String) -> Unit,
) {
    // The initializer runs only when the current ViewModelStoreOwner has no stored LikeViewModel,
    // so one instance is reused across recompositions instead of being rebuilt each time.
    val viewModel = viewModel<LikeViewModel>(
        factory = viewModelFactory {
            initializer { LikeViewModel() }
        },
    )

    // 收集状态
    val uiState by viewModel.stateCollectAsStateWithLifecycle()

    // Keyed on the view model, so collection starts once and is cancelled when the screen leaves
    // composition. Effects emitted while nothing is collecting are not handled here.
    LaunchedEffect(viewModel) {
        // The effect's videoId and commentId are passed to toComment positionally, in that order.
        viewModel.sideEffects.collect { event ->
            when (event) {
                is LikeEffect.OpenComment -> toComment(event.videoId, event.commentId)
                is LikeEffect.OpenVideo -> toVideo(event.videoId)
            }
        }
    }

    // Clicks are handed to the view model as method references, keeping LikeScreenContent free of
    // state. Any navigation that results comes back through sideEffects above.
    LikeScreenContent(
        messages = uiState.messages,
        onBack = onBack,
        onCommentClick = viewModel::onCommentClick,
        onVideoClick = viewModel::onVideoClick
    )
}

/**
 * Takes a plain list and callbacks with no view model, so it renders whatever list it is given.
 */
@Composable
fun LikeScreenContent(
    messages: List<Notice<NoticePayload.Like>>,
    onBack: () -> Unit,
    onCommentClick: (Notice<NoticePayload.Like>) -> Unit,
    onVideoClick: (Notice<NoticePayload.Like>) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MyukoTheme.colorScheme.bgColorPage)
            .windowInsetsPadding(MyukoWindowInsets.statusBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        NavBar(
            title = "收到的赞",
            onBack = onBack
        )

        // With no messages, the two weighted spacers split the leftover height 1:2 around the
        // placeholder. With 300dp left after the placeholder, 100dp goes above it and 200dp below,
        // placing it about a third of the way down.
        if (messages.isEmpty()) {
            Spacer(modifier = Modifier.weight(1f), )
            EmptyPlaceholder(
                icon = AppIcons.EmptyItem2,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = "这里空空如也～"
            )
            Spacer(modifier = Modifier.weight(2f), )
        } else {
            //todo:lazy
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(MyukoTheme.paddings.huge),
                verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.huge),
                horizontalAlignment = Alignment.Start
            ) {
                // Every notice is composed at once inside a scrollable Column, whether or not it
                // is on screen.
                messages.forEach { message ->
                    LikeCard(
                        notice = message,
                        onCommentClick = { onCommentClick(message) },
                        onVideoClick = { onVideoClick(message) }
                    )
                }
            }
        }
    }
}

@Composable
private fun LikeCard(
    notice: Notice<NoticePayload.Like>,
    onCommentClick: () -> Unit,
    onVideoClick: () -> Unit
) {
    val payload = notice.payload
    // A notice whose actors list is empty returns before emitting anything, so it takes no slot in
    // the spaced column. Only the first actor is shown, even when there are several.
    val actor = payload.actors.firstOrNull() ?: return
    val timeText = notice.createdAt.toRelativeDateText()

    MessageCard(
        avatar = {
            InteractionAvatar(avatarUrl = actor.avatar, tier = actor.avatarFrame)
        },
        trailing = {
            VideoCoverThumbnail(
                coverUrl = payload.video.cover,
                clickable = payload.video.isAvailable,
                onClick = onVideoClick
            )
        },
    ) {
        // The comment area is clickable with indication set to null, so taps show no ripple. The
        // remembered interaction source stays the same across recompositions.
        Column(
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = true,
                onClick = onCommentClick
            ),
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
            horizontalAlignment = Alignment.Start
        ) {
            ActorNameRow(
                name = actor.name,
                vip = actor.isVip
            )

            // The relative date text is appended after two spaces inside a single line, which is
            // ellipsized if too long.
            SingleText(
                text = "赞了你的评论  $timeText",
                color = MyukoTheme.colorScheme.textAndIconColorAverage,
                style = MyukoTheme.typography.labelMedium,
                overflow = TextOverflow.Ellipsis
            )

            // The isDeleted flag is passed as well as the text, leaving OriginalCommentQuote to
            // choose how a removed comment is shown.
            OriginalCommentQuote(
                text = payload.myComment.text,
                deleted = payload.myComment.isDeleted
            )
        }
        // Placed outside the clickable column, so a tap here only triggers onVideoClick. Like the
        // thumbnail, it can be clicked only when video.isAvailable is true.
        VideoSourceLink(
            videoTitle = payload.video.title,
            episodeLabel = payload.video.episodeLabel,
            clickable = payload.video.isAvailable,
            onClick = onVideoClick
        )
    }
}
