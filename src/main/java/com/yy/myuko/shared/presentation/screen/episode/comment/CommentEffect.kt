package com.yy.myuko.shared.presentation.screen.episode.comment

import com.yy.myuko.shared.domain.report.ContentReportResult

/** One-off results of [CommentViewModel], collected by the episode screen. */
sealed interface CommentEffect {
    data class ShowMessage(val message: String) : CommentEffect
    data class CopyToClipboard(val text: String) : CommentEffect

    /** A report went through for [accountId]; a successful block also hides the author's danmaku. */
    data class ReportResolved(val accountId: String, val result: ContentReportResult) : CommentEffect
}
