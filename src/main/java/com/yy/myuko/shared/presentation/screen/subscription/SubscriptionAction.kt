package com.yy.myuko.shared.presentation.screen.subscription

/**
 * 订阅追更页用户行为
 */
sealed interface SubscriptionAction {
    /** 加载下一页 */
    data object LoadMore : SubscriptionAction

    /** 首页加载失败后重试 */
    data object Retry : SubscriptionAction
}
