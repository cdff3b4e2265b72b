package com.yy.myuko.shared.presentation.screen.search

/**
 * 搜索页用户操作模型（MVI Action）
 */
sealed interface SearchAction {
    /** 用户点击搜索历史或热门搜索中的关键词 -> 搜索并跳转 Result */
    data class SelectKeyword(val keyword: String) : SearchAction

    /** 用户点击搜索按钮或键盘搜索键 -> 搜索并跳转 Result */
    data class Search(val keyword: String) : SearchAction

    /** 关键词输入框文本变更 */
    data class UpdateSearchText(val text: String) : SearchAction

    /** 用户在 Result 页点击搜索框 -> 进入 Search 页 */
    data object EditSearch : SearchAction

    /** 用户在 Search 页点击取消，且已有来源结果 -> 恢复来源 Result 页 */
    data object BackToResult : SearchAction

    /** 用户在 Result 页点击清除按钮 -> 恢复来源 Search 页 */
    data object BackToSearch : SearchAction

    /** 用户点击加载更多 */
    data object LoadMore : SearchAction

    /** 用户点击反馈按钮 */
    data object Feedback : SearchAction

    /** 用户点击返回 */
    data object Back : SearchAction
    /** 用户点击单条历史删除按钮 */
    data class RemoveHistory(val keyword: String) : SearchAction

    /** 用户点击清空全部历史按钮 */
    data object ClearAllHistory : SearchAction
}
