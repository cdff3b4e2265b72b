/*
 * Sends three switch actions to the dark-mode view model and collects the ApplyMode effect each
 * one produces. The expected list pairs each action, in order, with the mode it applies and a
 * flag.
 */
package com.yy.myuko.account

import com.yy.myuko.core.ui.foundation.theme.DarkMode
import com.yy.myuko.shared.presentation.screen.setting.DarkModeAction
import com.yy.myuko.shared.presentation.screen.setting.DarkModeEffect.ApplyMode
import com.yy.myuko.shared.presentation.screen.setting.DarkModeViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The dark-mode page's two switches and the mode each applies. */
@RunWith(RobolectricTestRunner::class)
class DarkModeScreenTest {

    @Test
    fun aPickedModeEndsFollowingTheSystemAndTurningFollowOffKeepsTheLook() {
        val vm = DarkModeViewModel()
        val driver = ViewModelDriver(vm.sideEffects)
        // Turning follow-system off while the screen is actually dark applies Dark, with false as
        // the second value.
        vm.dispatchAction(DarkModeAction.SetFollowSystem(checked = false, isActualDark = true))
        // Switching dark mode off while following the system applies Light, with true as the
        // second value.
        vm.dispatchAction(DarkModeAction.SetDarkMode(checked = false, isFollowSystem = true))
        vm.dispatchAction(DarkModeAction.SetFollowSystem(checked = true, isActualDark = false))
        // Waits for exactly three effects, one per action, then closes the driver before
        // comparing.
        driver.until("three effects") { driver.effects.size == 3 }
        driver.close()
        assertEquals(
            listOf(ApplyMode(DarkMode.Dark, false), ApplyMode(DarkMode.Light, true), ApplyMode(DarkMode.System, false)),
            driver.effects,
        )
    }
}
