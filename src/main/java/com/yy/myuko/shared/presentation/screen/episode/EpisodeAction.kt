package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.presentation.report.AccountSessionSnapshot

/**
 * 将弹幕举报入口打开时的账号快照映射为面板打开决策。
 *
 * 只有触发入口的当前快照和当前页面快照完全一致时，入口可用性与登录提示才可信；
 * 过期事件需要被丢弃，避免上一账号的状态决定当前界面。
 *
 * @receiver 弹幕举报的打开动作。
 * @param currentSession 当前页面账号快照。
 * @return 打开举报面板、提示登录或拒绝过期请求。
 */
fun EpisodeAction.OpenDanmakuReport.resolveForSession(currentSession: AccountSessionSnapshot): DanmakuReportOpenDecision =
    when {
        // Checked first, so a stale snapshot is rejected even where it would open the panel.
        accountSession != currentSession -> DanmakuReportOpenDecision.Reject

        currentSession.isLoggedIn ->
            if (!canReport) {
                DanmakuReportOpenDecision.Reject
            } else {
                DanmakuReportOpenDecision.OpenPanel
            }

        // A logged-out user is sent to log in only for a reportable target.
        reportableTarget -> DanmakuReportOpenDecision.ShowLogin

        else -> DanmakuReportOpenDecision.Reject
    }
