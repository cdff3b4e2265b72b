package com.yy.myuko.shared.presentation.screen.main.home

/**
 * The home interstitial's gate: waiting for splash and notices, showing, or done for this session.
 */
enum class HomeInterstitialPhase {
    Pending,
    Requesting,
    Finished,
}
