package com.yy.myuko.shared.presentation.app

import androidx.compose.runtime.Stable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf

/**
 * Who asked [AppNavigationSafeArea] to draw behind the navigation bar. The area pads its content by
 * the bar's insets only while nobody does.
 */
@Stable
class AppNavigationSafeAreaState {
    private val drawBehindOwners = mutableStateMapOf<Any, Boolean>()

    /** True while no owner asks to draw behind the navigation bar. */
    val shouldConsumeNavigationBarInsets: Boolean by derivedStateOf { drawBehindOwners.isEmpty() }

    /** Records whether [owner] wants to draw behind the navigation bar; false withdraws its request. */
    fun setDrawBehindNavigationBar(owner: Any, drawBehind: Boolean) {
        if (drawBehind) drawBehindOwners[owner] = true else drawBehindOwners.remove(owner)
    }
}
