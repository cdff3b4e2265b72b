/*
 * Sealed set of events the home screen handles, each also a ComponentEvent. Object cases are bare
 * signals, and data classes carry the category id, tab index, active flag or unread count a
 * handler needs.
 */
package com.yy.myuko.shared.presentation.screen.main.home

import com.yy.myuko.feature.dynamiclayout.event.ComponentEvent

sealed interface HomeAction : ComponentEvent {
    data object SplashOverlayCompleted : HomeAction
    data object AdFreeIncentiveReleased : HomeAction
    data object NoticePresented : HomeAction
    data object NoticePresentationCompleted : HomeAction
    data object CloseNotice : HomeAction
    data object AdFreeIncentiveCompleted : HomeAction
    data object CloseVipRedeem : HomeAction
    /**
     * Groups the per-category load, refresh and load-more requests so a handler can match them in
     * one branch.
     */
    sealed interface Content : HomeAction {
        data class Load(val categoryId: String) : Content
        data class Refresh(val categoryId: String) : Content
        data class LoadMore(val categoryId: String) : Content
    }
    data class ChangeScreenActive(val active: Boolean) : HomeAction
    data object RetryLoadCategories : HomeAction
    data class SelectCategory(val index: Int) : HomeAction
    data class SubscriptionUnreadLoaded(val authSessionKey: String, val count: Int) : HomeAction
    data object DismissContinueWatching : HomeAction
}
