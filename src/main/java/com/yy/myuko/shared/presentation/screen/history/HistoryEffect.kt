/*
 * One-off events for the history screen: a message, the clear confirmation dialog, and a paired
 * show/dismiss deletion loading dialog.
 */
package com.yy.myuko.shared.presentation.screen.history

sealed interface HistoryEffect {
  /** 显示提示消息 */
  data class ShowMessage(val message: String) : HistoryEffect

  /** 显示清空历史确认弹窗 */
  data object ShowClearConfirmDialog : HistoryEffect

  /** 显示删除中的加载弹窗 */
  data object ShowDeleteLoading : HistoryEffect

  /** 关闭删除中的加载弹窗 */
  data object DismissDeleteLoading : HistoryEffect
}
