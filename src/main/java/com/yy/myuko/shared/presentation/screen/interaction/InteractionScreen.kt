/*
 * Renders the list of replies other users made to the viewer's comments, plus a bottom sheet for
 * answering one of them. InteractionScreen owns the view model: it collects its state and turns
 * its one-shot navigation effects into the caller's callbacks. InteractionScreenContent has no
 * view model and takes only data and callbacks, so every click flows back through the view model
 * methods passed in. The reply sheet is driven entirely by the replyingTo state: it appears while
 * that value is non-null, and it closes only when the view model clears it.
 */
package com.yy.myuko.shared.presentation.screen.interaction

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.ui.foundation.layout.MyukoWindowInsets
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.core.ui.foundation.widgets.MyukoModalBottomSheet
import com.yy.myuko.shared.domain.notification.model.Notice
import com.yy.myuko.shared.domain.notification.model.NoticePayload
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.emptyItem2
import com.yy.myuko.shared.presentation.res.icon.playLikeClicked
import com.yy.myuko.shared.presentation.res.icon.playLikeNormal
import com.yy.myuko.shared.presentation.res.icon.reply
import com.yy.myuko.shared.presentation.screen.interaction.component.ActionPillButton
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
import app.di.bindings.UiHelpers

@Composable
fun InteractionScreen(
    onBack: () -> Unit,
    toComment: (String, String) -> Unit,
    toVideo: (String) -> Unit,
    toMyComments: () -> Unit,
) {
    // The factory lambda runs only when the current ViewModelStoreOwner has no
    // InteractionViewModel yet, so the same instance and its state survive recomposition.
    val viewModel: InteractionViewModel = viewModel { InteractionViewModel() }
    // Collection is lifecycle-aware, and the resulting state supplies both the message list and
    // the notice currently being replied to.
    val message by viewModel.stateCollectAsStateWithLifecycle()

    // Keyed on the view model, so the collector starts once and restarts only if a different view
    // model instance is supplied. Navigation arrives here as effects rather than as state, and
    // each one is forwarded to the matching caller callback.
    LaunchedEffect(viewModel) {
        viewModel.sideEffects.collect { effect ->
            when (effect) {
                is InteractionEffect.OpenComment -> toComment(effect.videoId, effect.commentId)
                is InteractionEffect.OpenVideo -> toVideo(effect.videoId)
            }
        }
    }

    // View model methods are passed as references, so the content layer never touches the view
    // model directly.
    InteractionScreenContent(
        messages = message.messages,
        replyingTo = message.replyingTo,
        onBack = onBack,
        onMyComments = toMyComments,
        onCommentClick = viewModel::onCommentClick,
        onVideoClick = viewModel::onVideoClick,
        onReplyClick = viewModel::onReplyClick,
        onLikeClick = viewModel::onLikeClick,
        onReplyDismiss = viewModel::onReplyDismiss,
        onReplySubmit = viewModel::onReplySubmit
    )
}

@Composable
fun InteractionScreenContent(
    messages: List<Notice<NoticePayload.Reply>>,
    replyingTo: Notice<NoticePayload.Reply>?,
    onBack: () -> Unit,
    onMyComments: () -> Unit,
    onCommentClick: (Notice<NoticePayload.Reply>) -> Unit,
    onVideoClick: (Notice<NoticePayload.Reply>) -> Unit,
    onReplyClick: (Notice<NoticePayload.Reply>) -> Unit,
    onLikeClick: (Notice<NoticePayload.Reply>) -> Unit,
    onReplyDismiss: () -> Unit,
    onReplySubmit: (String) -> Unit
) {
    // Fills the screen with the page background and pads for the status bar, so the NavBar starts
    // below it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MyukoTheme.colorScheme.bgColorPage)
            .windowInsetsPadding(MyukoWindowInsets.statusBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        NavBar(title = "回复我的", onBack = onBack, trailing = {
            SingleText(text = "我的评论", modifier = Modifier.clickable(onClick = onMyComments))
        })

        // In the empty case the spacers weigh 1 and 2, which puts the placeholder about one third
        // of the way down the remaining height. Because Column is inline, the return exits
        // InteractionScreenContent itself, so the reply sheet below is never composed while the
        // list is empty.
        if (messages.isEmpty()) {
            Spacer(Modifier.weight(1f))
            EmptyPlaceholder(
                icon = AppIcons.emptyItem2,
                text = "这里空空如也～",
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
            Spacer(Modifier.weight(2f))
            return
        }

        Column(
            modifier = UiHelpers.hugePadding(MyukoTheme, Modifier.verticalScroll(rememberScrollState())),
            verticalArrangement = UiHelpers.hugeArrangement(MyukoTheme, Arrangement),
            horizontalAlignment = Alignment.Start
        ) {
            // A plain loop inside a scrollable Column composes every card at once rather than
            // lazily.
            for (message in messages) {
                val reply = message.payload.replyComment
                // A null reply comment counts as not liked.
                val liked = reply?.isLiked ?: false
                // Each click lambda is remembered against both the callback and its message, so
                // its identity stays stable between recompositions. It is rebuilt only when the
                // message at this position or the callback changes.
                ReplyCard(
                    notice = message,
                    liked = liked,
                    onComment = remember(onCommentClick, message) { { onCommentClick(message) } },
                    onVideo = remember(onVideoClick, message) { { onVideoClick(message) } },
                    onReply = remember(onReplyClick, message) { { onReplyClick(message) } },
                    onLike = remember(onLikeClick, message) { { onLikeClick(message) } }
                )
            }
        }
    }

    // The view model owns visibility: dismissing goes through onReplyDismiss instead of any local
    // flag.
    if (replyingTo != null) {
        ReplyInputSheet(
            notice = replyingTo,
            onClose = onReplyDismiss,
            onSelect = onReplySubmit
        )
    }
}

@Composable
private fun ReplyCard(
    notice: Notice<NoticePayload.Reply>,
    liked: Boolean,
    onComment: () -> Unit,
    onVideo: () -> Unit,
    onReply: () -> Unit,
    onLike: () -> Unit,
) {
    // A notice with no actors renders nothing at all, because the early return skips the whole
    // card.
    val actor = notice.payload.actors.firstOrNull() ?: return
    val payload = notice.payload
    val replyComment = payload.replyComment
    MessageCard(
        { InteractionAvatar(actor.avatar, actor.avatarFrame) },
        { VideoCoverThumbnail(coverUrl = payload.video.cover, clickable = payload.video.isAvailable, onClick = onVideo) }
    ) {
        // Tapping the name, date, reply text or quoted comment opens the comment. With indication
        // null there is no ripple, and the remembered interaction source keeps that click state
        // across recompositions.
        Column(
            // 评论区点击事件
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = true,
                onClick = onComment
            ),
            verticalArrangement = UiHelpers.smallArrangement(MyukoTheme, Arrangement),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(), horizontalArrangement = UiHelpers.smallArrangement(MyukoTheme, Arrangement), verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f, fill = false) lets a long name shrink and leave room for the date,
                // but a short name does not stretch to fill the row.
                Row(modifier = Modifier.weight(1f, fill = false)) {
                    ActorNameRow(name = actor.name, vip = actor.isVip)
                }
                SingleText(
                    text = notice.createdAt.toRelativeDateText(), color = MyukoTheme.colorScheme.textAndIconColorAverage, style = MyukoTheme.typography.labelMedium
                )
            }

            // A missing or deleted reply comment shows the deleted notice in the dimmer average
            // color; otherwise its text is prefixed and shown in the primary color.
            SingleText(
                // 内容
                text = if (replyComment != null && !replyComment.isDeleted) "回复:${replyComment.text}"
                else "该评论已删除",
                color = if (replyComment != null && !replyComment.isDeleted) MyukoTheme.colorScheme.textAndIconColorPrimary
                else MyukoTheme.colorScheme.textAndIconColorAverage,
                style = MyukoTheme.typography.bodyMedium,
                overflow = TextOverflow.Ellipsis
            )

            // 原评论块
            OriginalCommentQuote(text = payload.myComment.text, deleted = payload.myComment.isDeleted)
        }

        // Both this link and the cover thumbnail call the same onVideo callback.
        VideoSourceLink(
            videoTitle = payload.video.title,
            episodeLabel = payload.video.episodeLabel,
            clickable = payload.video.isAvailable,
            onClick = onVideo
        )

        Row(
            horizontalArrangement = UiHelpers.largeArrangement(MyukoTheme, Arrangement),
            verticalAlignment = Alignment.Top
        ) {
            ActionPillButton(
                icon = AppIcons.reply,
                label = "回复",
                onClick = onReply // 回复点击事件
            )
            // The liked flag switches the icon, the label and the pink text together, so all three
            // always agree.
            ActionPillButton(
                icon = if (liked) AppIcons.playLikeClicked else AppIcons.playLikeNormal, label = if (liked) "取消点赞" else "点赞",
                onClick = onLike,
                enabled = liked // 点赞事件
            )
        }
    }
}

@Composable
private fun ReplyInputSheet(
    notice: Notice<NoticePayload.Reply>,
    onClose: () -> Unit,
    onSelect: (String) -> Unit,
) {
    // With no actor there is no name to show, so no sheet is composed even though replyingTo is
    // set.
    val actor = notice.payload.actors.firstOrNull() ?: return
    // The draft is keyed on the notice id: it survives recomposition for the same notice and
    // resets to empty when a different notice is targeted. It is lost whenever the sheet leaves
    // composition.
    val textState = remember(notice.id) { mutableStateOf("") }
    // skipPartiallyExpanded opens the sheet straight to full height instead of stopping at a half
    // state.
    MyukoModalBottomSheet(
        onDismissRequest = onClose,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(MyukoTheme.paddings.huge)
                    .navigationBarsPadding()
                    .imePadding(),
                verticalArrangement = UiHelpers.largeArrangement(MyukoTheme, Arrangement),
                horizontalAlignment = Alignment.Start
            ) {
                SingleText(
                    text = "回复 ${actor.name}",
                    color = MyukoTheme.colorScheme.textAndIconColorPrimary,
                    style = MyukoTheme.typography.bodyLarge
                )

                // The field grows from three to six lines and scrolls internally after that.
                OutlinedTextField(
                    value = textState.value,
                    onValueChange = { textState.value = it },
                    placeholder = { SingleText(text = "内容 >) <") },
                    modifier = Modifier.fillMaxWidth(),
                    maxLines = 6,
                    minLines = 3
                )

                Row(
                    modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top
                ) {
                    TextButton(onClick = onClose) { SingleText(text = "取消") }
                    // Sending is allowed only when the text has a non-whitespace character. The
                    // raw text is passed on untrimmed. Sending does not call onClose, so the sheet
                    // stays open until the view model clears replyingTo.
                    Button(
                        onClick = { onSelect(textState.value) },
                        enabled = textState.value.isNotBlank()
                    ) { SingleText(text = "发送") }
                }
            }
        }
    )
}
