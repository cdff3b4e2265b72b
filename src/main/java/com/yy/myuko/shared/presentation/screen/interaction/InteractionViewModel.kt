/*
 * Loads reply notifications once at construction and keeps only those with a Reply payload in
 * state, then turns user actions on them into navigation effects, toasts or repository calls.
 * Replying takes two steps: onReplyClick stores the notice in replyingTo, and onReplySubmit reads
 * it, clears it and sends the comment, while onReplyDismiss just clears it. Network work runs in
 * backgroundScope, and failures appear only as toasts.
 */
package com.yy.myuko.shared.presentation.screen.interaction

import arrow.core.Either
import com.yy.myuko.core.ui.foundation.viewmodel.AbsMvvmViewModel
import com.yy.myuko.core.ui.foundation.widgets.toast.GlobalToaster
import com.yy.myuko.core.ui.foundation.widgets.toast.failed
import com.yy.myuko.core.ui.foundation.widgets.toast.succeed
import com.yy.myuko.shared.domain.comment.repository.CommentRepository
import com.yy.myuko.shared.domain.notification.model.MessageListResult
import com.yy.myuko.shared.domain.notification.model.Notice
import com.yy.myuko.shared.domain.notification.model.NoticePayload
import com.yy.myuko.shared.domain.notification.usecase.GetMessagesUseCase
import com.yy.myuko.shared.domain.notification.usecase.MarkReadUseCase
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class InteractionViewModel : AbsMvvmViewModel<InteractionUiState, InteractionEffect>(), KoinComponent {

    private val getMessagesUseCase by inject<GetMessagesUseCase>()
    private val markReadUseCase by inject<MarkReadUseCase>()
    private val commentRepository by inject<CommentRepository>()

    override val initialState: InteractionUiState = InteractionUiState()

    init {
        load()
    }

    private fun load() {
        backgroundScope.launch {
            // A failed load sets the first state field to false and stores the error message. The
            // session is marked read only after a successful load.
            getMessagesUseCase("reply").fold(
                { error -> updateState { copy(false, error.message) } },
                { result ->
                    // 只保留回复类消息
                    @Suppress("UNCHECKED_CAST")
                    val replies = MessageListResult(
                        result.context,
                        result.messages.filter { it.payload is NoticePayload.Reply } as List<Notice<NoticePayload.Reply>>,
                        result.totalCount,
                        result.totalPages,
                    )
                    updateState { copy(false, messages = replies.messages) }
                    markReadUseCase.markSession("reply")
                },
            )
        }
    }

    /** 点击回复卡片进入对应评论：优先取被回复的评论，无则取自己的评论。 */
    fun onCommentClick(notice: Notice<NoticePayload.Reply>) {
        // Returns without an effect when resolveTarget finds no video id or no comment id.
        val (videoId, commentId) = resolveTarget(notice) ?: return
        poseEffect(InteractionEffect.OpenComment(videoId, commentId))
    }

    /** 点击视频进入播放页。 */
    fun onVideoClick(notice: Notice<NoticePayload.Reply>) {
        // The return inside ifEmpty leaves the whole function, so an empty video id opens nothing.
        val videoId = notice.payload.video.id.ifEmpty { return }
        poseEffect(InteractionEffect.OpenVideo(videoId))
    }

    /** 提交回复：复用评论创建接口。 */
    fun onReplySubmit(content: String) {
        // Does nothing unless onReplyClick has set replyingTo first.
        val reply = state.value.replyingTo ?: return
        val text = content.trim()
        if (text.isEmpty()) {
            GlobalToaster.failed("回复内容不能为空")
            return
        }
        val videoId = reply.payload.video.id
        // A reply needs the replied-to comment. The root falls back to that same id when the
        // user's own comment id is empty.
        val replyCommentId = reply.payload.replyComment?.id.orEmpty()
        if (videoId.isEmpty() || replyCommentId.isEmpty()) {
            GlobalToaster.failed("回复目标缺失")
            return
        }
        val rootCommentId = reply.payload.myComment.id.ifEmpty { replyCommentId }
        // Uses the first actor's id, or "0" when there are no actors or that id is empty.
        val userId = reply.payload.actors.firstOrNull()?.id?.ifEmpty { "0" } ?: "0"
        val episodeNum = parseEpisodeNumber(reply.payload.video.episodeLabel)
        // Cleared before the request, so the input closes at once and the text is not kept if
        // sending fails.
        updateState { copy(replyingTo = null) }
        backgroundScope.launch {
            // replyCommentId is passed both as the fourth and the seventh argument.
            commentRepository.createComment(
                videoId,
                episodeNum,
                text,
                replyCommentId,
                rootCommentId,
                userId,
                replyCommentId,
            ).fold(
                { GlobalToaster.failed("发送失败，请稍后重试") },
                { GlobalToaster.succeed("回复成功") },
            )
        }
    }

    /** 点赞被回复的评论，成功后更新条目的点赞状态并提示。 */
    fun onLikeClick(notice: Notice<NoticePayload.Reply>) {
        val commentId = notice.payload.replyComment?.id?.takeIf { it.isNotEmpty() }
            ?: run {
                GlobalToaster.failed("该评论已不存在")
                return
            }
        backgroundScope.launch {
            commentRepository.likeComment(commentId).fold(
                { GlobalToaster.failed("操作失败，请稍后重试") },
                { status ->
                    val liked = status.voteStatus == 1
                    updateState { copy(messages = messages.withReplyCommentLiked(commentId, liked)) }
                    GlobalToaster.succeed(if (liked) "已点赞" else "已取消点赞")
                },
            )
        }
    }

    /** 点击回复：被回复的评论存在时打开回复框。 */
    fun onReplyClick(notice: Notice<NoticePayload.Reply>) {
        val commentId = notice.payload.replyComment?.id?.takeIf { it.isNotEmpty() }
        // takeIf already turns an empty id into null, so this check only has to catch a missing
        // comment.
        if (commentId.isNullOrEmpty()) {
            GlobalToaster.failed("该评论已不存在，无法回复")
            return
        }
        updateState { copy(replyingTo = notice) }
    }

    fun onReplyDismiss() {
        updateState { copy(replyingTo = null) }
    }

    private fun resolveTarget(notice: Notice<NoticePayload.Reply>): Pair<String, String>? {
        // Picks the replied-to comment when its id is non-empty, otherwise the user's own comment.
        // It gives null if the video id is empty or both comment ids are empty.
        val videoId = notice.payload.video.id.ifEmpty { return null }
        val commentId = notice.payload.replyComment?.id?.takeIf { it.isNotEmpty() }
            ?: notice.payload.myComment.id.takeIf { it.isNotEmpty() }
            ?: return null
        return videoId to commentId
    }

    /**
     * Takes the first run of digits, so "Episode 12" gives 12. A label with no digits, or digits
     * too large for Int, gives 1.
     */
    private fun parseEpisodeNumber(label: String): Int =
        Regex("\\d+").find(label)?.value?.toIntOrNull() ?: 1
}
