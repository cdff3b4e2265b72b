/*
 * User intents the history screen sends: refresh, paging, edit mode with per-item and all-item
 * selection, and clearing followed by its confirmation.
 */
package com.yy.myuko.shared.presentation.screen.history

sealed interface HistoryAction {

  /** 刷新 */
  data object Refresh : HistoryAction

  /** 加载更多（分页） */
  data object LoadMore : HistoryAction

  /** 切换编辑模式 */
  data object ToggleEditMode : HistoryAction

  /** 切换选中 */
  data class ToggleSelection(val key: String) : HistoryAction

  /** 全选 / 取消全选 */
  data object ToggleSelectAll : HistoryAction

  /** 点击清空 */
  data object ClearAll : HistoryAction

  /** 确认清空 */
  data object ConfirmClearAll : HistoryAction
}
