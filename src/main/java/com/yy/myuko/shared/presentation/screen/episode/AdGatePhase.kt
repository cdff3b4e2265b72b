package com.yy.myuko.shared.presentation.screen.episode

/**
 * The interstitial / ad-free incentive gate before autoplay.
 */
enum class AdGatePhase {
    Idle,
    AwaitingIncentive,
    InterstitialDone,
    Ready,
}
