/*
 * One-off effects of the me tab, collected by MePage for navigation.
 */
package com.yy.myuko.shared.presentation.screen.main.me

sealed interface MeEffect {
    data object NavigateToFeedback : MeEffect
}
