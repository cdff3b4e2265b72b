/*
 * Holds the home screen's immutable state and derives from it whether the home interstitial and
 * the ad-free incentive may start. The interstitial waits for an active screen, a finished splash
 * overlay and a checked notice whose dialog has closed. The incentive adds the condition that the
 * interstitial phase is Finished, so it can only come after the interstitial. withScreenActive
 * returns a copy that settles interrupted steps when the screen goes inactive.
 */
package com.yy.myuko.shared.presentation.screen.main.home

import androidx.compose.runtime.Immutable
import com.yy.myuko.shared.domain.notice.model.PopupNotice
import com.yy.myuko.shared.domain.playhistory.model.ContinueWatchingItem
import com.yy.myuko.shared.presentation.screen.main.home.model.GuideUiModel

@Immutable
data class HomeState(
    val vipClosed: Boolean = false,
    val categoryIndex: Int = 0,
    val categoriesLoadState: CategoriesLoadState = CategoriesLoadState.Loading,
    val guides: List<GuideUiModel> = emptyList(),
    val categoryContents: Map<String, CategoryContentState> = emptyMap(),
    val isNoticeChecked: Boolean = false,
    val showNoticeDialog: Boolean = false,
    val isNoticePresentationCompleted: Boolean = false,
    val popupNotices: List<PopupNotice> = emptyList(),
    val subscriptionUnreadCount: Int = 0,
    val subscriptionAuthSessionKey: String? = null,
    val continueWatchingItem: ContinueWatchingItem? = null,
    val splashOverlayCompleted: Boolean = false,
    val homeInterstitialPhase: HomeInterstitialPhase = HomeInterstitialPhase.Pending,
    val adFreeIncentiveRequested: Boolean = false,
    val isAdFreeIncentiveCompleted: Boolean = false,
    val isScreenActive: Boolean = false
) {
    /**
     * True only in the Pending phase, so once the phase moves on, this stops requesting again.
     */
    val shouldRequestHomeInterstitial: Boolean
        get() = isScreenActive &&
            splashOverlayCompleted &&
            isNoticeChecked &&
            isNoticePresentationCompleted &&
            !showNoticeDialog &&
            homeInterstitialPhase == HomeInterstitialPhase.Pending

    /**
     * Execution needs the Requesting phase and an active screen, so leaving the screen stops it.
     */
    val shouldExecuteHomeInterstitial: Boolean
        get() = isScreenActive && homeInterstitialPhase == HomeInterstitialPhase.Requesting

    /**
     * The not-yet-requested check limits the request to one per state lifetime, unless
     * adFreeIncentiveRequested is reset.
     */
    val shouldRequestAdFreeIncentive: Boolean
        get() = isScreenActive &&
            splashOverlayCompleted &&
            isNoticeChecked &&
            isNoticePresentationCompleted &&
            !showNoticeDialog &&
            homeInterstitialPhase == HomeInterstitialPhase.Finished &&
            !adFreeIncentiveRequested

    fun withScreenActive(screenActive: Boolean): HomeState {
        val resolvedInterstitialPhase = when {
            screenActive -> homeInterstitialPhase
            // Leaving mid-request marks the interstitial Finished, so it does not run again on
            // return and the incentive becomes eligible.
            homeInterstitialPhase == HomeInterstitialPhase.Requesting -> HomeInterstitialPhase.Finished
            else -> homeInterstitialPhase
        }
        val resolvedNoticePresentationCompleted = when {
            screenActive -> isNoticePresentationCompleted
            // Leaving with the notice checked and no dialog open counts the presentation as done.
            // For example, checked=true, dialog=false and completed=false give completed=true.
            isNoticeChecked && !showNoticeDialog && !isNoticePresentationCompleted -> true
            else -> isNoticePresentationCompleted
        }
        return copy(
            isScreenActive = screenActive,
            homeInterstitialPhase = resolvedInterstitialPhase,
            isNoticePresentationCompleted = resolvedNoticePresentationCompleted
        )
    }
}
