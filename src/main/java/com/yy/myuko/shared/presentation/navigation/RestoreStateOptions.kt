/*
 * Navigation options that set only restoreState, used when reopening favorite and play-history
 * episodes.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.NavOptionsBuilder

internal val RestoreStateOptions: NavOptionsBuilder.() -> Unit = {
    restoreState = true
}
