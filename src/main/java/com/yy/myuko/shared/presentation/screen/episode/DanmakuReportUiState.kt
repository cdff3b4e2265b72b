package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.presentation.report.AccountSessionSnapshot
import com.yy.myuko.shared.presentation.screen.episode.comment.ReportReason

/**
 * 单条弹幕举报面板的完整状态。
 *
 * @property danmakuId 当前打开面板的弹幕 id；关闭时为 null。
 * @property danmakuText 触发举报的弹幕正文；在 toString 中脱敏。
 * @property reason 用户选择的举报原因。
 * @property detail 用户填写的补充说明。
 * @property blockUser 用户请求同时拉黑发送者。
 * @property canBlock 当前是否可用拉黑能力。
 * @property isSubmitting 当前面板已经启动提交。
 * @property submissionAccountSession 提交动作绑定的账号快照。
 */
data class DanmakuReportUiState(
    val danmakuId: String? = null,
    val danmakuText: String = "",
    val reason: ReportReason? = null,
    val detail: String = "",
    val blockUser: Boolean = false,
    val canBlock: Boolean = false,
    val isSubmitting: Boolean = false,
    val submissionAccountSession: AccountSessionSnapshot? = null,
) {
    /** 底部面板是否应渲染。 */
    val isVisible: Boolean
        get() = danmakuId != null

    /** 脱敏的调试表示：正文与说明不输出，只输出说明长度。 */
    override fun toString(): String =
        buildString {
            // Replaces the data class default, which would print every field, including both
            // texts.
            append("DanmakuReportUiState(")
            append("danmakuId=")
            append(danmakuId)
            // The danmaku body never reaches logs or debug output.
            append(", danmakuText=<redacted>")
            append(", reason=")
            append(reason)
            append(", detail=<redacted>")
            // Only the length of detail is printed, so "abc" shows as detailLength=3.
            append(", detailLength=")
            append(detail.length)
            append(", blockUser=")
            append(blockUser)
            append(", canBlock=")
            append(canBlock)
            append(", isSubmitting=")
            append(isSubmitting)
            // submissionAccountSession is left out of the output entirely.
            append(")")
        }
}
