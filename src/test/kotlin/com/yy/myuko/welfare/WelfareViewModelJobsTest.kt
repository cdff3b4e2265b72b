/*
 * Drives the welfare jobs (daily sign-in, its double-coins ad, a watch-ad task, a coin-for-VIP
 * exchange and the ad-free incentive popup) through the screens' view models. It checks each
 * result both in view-model state and in the server's own wallet. Each test signs a user in, keeps
 * a view model with the app rule and gathers its effects. It then dispatches actions and awaits a
 * state or effect before asserting. The coin checks add up: 50 from the register task, then 10 for
 * a sign-in and 30 for the ad task, so awaiting an exact balance also orders the steps.
 */
package com.yy.myuko.welfare

import com.yy.myuko.shared.domain.welfare.model.TaskType
import com.yy.myuko.shared.presentation.ad.AdApp
import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveAction
import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveDialogResult
import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveEffect
import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveFrequencyController
import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveScene
import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveViewModel
import com.yy.myuko.shared.presentation.component.exchange.ExchangeAction
import com.yy.myuko.shared.presentation.component.exchange.ExchangeEffect
import com.yy.myuko.shared.presentation.component.exchange.ExchangeViewModel
import com.yy.myuko.shared.presentation.screen.welfare.WelfareAction
import com.yy.myuko.shared.presentation.screen.welfare.WelfareEffect
import com.yy.myuko.shared.presentation.screen.welfare.WelfareViewModel
import com.yy.myuko.testing.runMainUntilValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The welfare jobs through the screens' own view models, booted as the app boots, on the stand-in
 * server; reward ads play through the ad stand-in in a host activity.
 */
@RunWith(RobolectricTestRunner::class)
class WelfareViewModelJobsTest {
    @get:Rule
    val app = AdApp()

    /**
     * Hands the probe to runMainUntilValue with a 20 000 ms timeout and returns the non-null value
     * it yields, so callers can use the result without null checks.
     */
    private fun <T : Any> await(probe: () -> T?): T = runMainUntilValue(timeoutMs = 20_000, probe = probe)

    // The dialog takes a sign-in once its calendar has loaded (a preload may show one before).
    private fun awaitSignInDialog(vm: WelfareViewModel) = await { vm.state.value.takeIf { !it.isCalendarLoading }?.calendar }

    private fun signedInUser(): String = app.signInAs("wen@gmail.com")

    /**
     * Reads the balance from the server's wallet, not from view-model state, so an assertion
     * checks what the server actually paid.
     */
    private fun coins(userId: String) = app.server.state.member.wallet(userId).coins

    @Test
    fun signInFromTheDialogPaysTodaysCoins() {
        val userId = signedInUser()
        val vm = app.keep(WelfareViewModel())
        val effects = app.effectsOf(vm)
        // A non-empty task list means the first load has finished, which is what completes the
        // register task.
        await { vm.state.value.tasks.takeIf { it.isNotEmpty() } }
        // The first load completes the register task on its own.
        await { coins(userId).takeIf { it == REGISTER_COINS } }

        vm.dispatchAction(WelfareAction.ShowSignInDialog)
        val calendar = awaitSignInDialog(vm)
        // The first sign-in pays only if today is not yet signed.
        assertEquals(false, calendar.todaySigned)

        vm.dispatchAction(WelfareAction.SignIn)
        // The 10 matches the rise from 50 to 60 coins asserted two lines down.
        assertEquals(WelfareEffect.SignInSuccess(10, 1), await { effects.firstOrNull { it is WelfareEffect.SignInSuccess } })
        await { vm.state.value.calendar?.takeIf { it.todaySigned } }
        assertEquals(REGISTER_COINS + 10L, coins(userId))
    }

    @Test
    fun theSignInDialogsAdDoublesTodaysCoins() {
        val userId = signedInUser()
        // The reward ad plays in the host activity, so it must be shown before the ad is asked
        // for.
        app.showHost()
        val vm = app.keep(WelfareViewModel())
        val effects = app.effectsOf(vm)
        await { vm.state.value.coinBalance.takeIf { it == REGISTER_COINS } }
        vm.dispatchAction(WelfareAction.ShowSignInDialog)
        awaitSignInDialog(vm)
        vm.dispatchAction(WelfareAction.SignIn)
        // Waiting for 60 (50 + 10) ensures the sign-in is paid before the ad, so the doubling is
        // measured from it.
        await { vm.state.value.coinBalance.takeIf { it == REGISTER_COINS + 10 } }

        vm.dispatchAction(WelfareAction.WatchSignInDoubleAd)
        await { effects.firstOrNull { it == WelfareEffect.ShowMessage("奖励已翻倍") } }
        // 50 + 10 + 10 = 70: the ad pays the sign-in's 10 once more.
        assertEquals(REGISTER_COINS + 20, coins(userId))
        // The refresh that follows shows the doubled coins in the balance.
        await { vm.state.value.coinBalance.takeIf { it == REGISTER_COINS + 20 } }
    }

    @Test
    fun aWatchAdTaskPlaysTheRewardAdAndPaysOnce() {
        val userId = signedInUser()
        app.showHost()
        val vm = app.keep(WelfareViewModel())
        val effects = app.effectsOf(vm)
        val task = await { vm.state.value.tasks.firstOrNull { it.taskCode?.code == "watch_ad_coin" } }
        assertEquals(TaskType.WatchAd, task.taskType)
        // Waiting for the register coins first means the rise checked below comes only from the
        // task: 50 + 30 = 80.
        await { coins(userId).takeIf { it == REGISTER_COINS } }

        vm.dispatchAction(WelfareAction.CompleteTask(task))
        await { effects.firstOrNull { it is WelfareEffect.TaskCompleteSuccess } }
        assertEquals(REGISTER_COINS + 30L, coins(userId))
    }

    private companion object {
        const val REGISTER_COINS = 50L
    }

    @Test
    fun coinsBuyTheSelectedVipPlan() {
        val userId = signedInUser()
        app.server.state.member.addCoins(userId, 500, 1, "test", "")
        val vm = app.keep(ExchangeViewModel())
        val effects = app.effectsOf(vm)
        vm.dispatchAction(ExchangeAction.LoadData)
        // The balance must equal 500 exactly, so nothing but the coins added above may reach this
        // wallet before the plans are read; the first plan costing at most 500 is one the wallet
        // can afford.
        val plan = await { vm.state.value.takeIf { it.coinBalance == 500L }?.exchangePlans?.firstOrNull { it.cost <= 500 } }

        // The order matters: select, then confirm (which opens the dialog), and execute only once
        // the dialog shows.
        vm.dispatchAction(ExchangeAction.SelectPlan(plan.id))
        vm.dispatchAction(ExchangeAction.ConfirmExchange)
        await { vm.state.value.takeIf { it.showConfirmDialog } }
        vm.dispatchAction(ExchangeAction.ExecuteExchange)
        await { effects.firstOrNull { it is ExchangeEffect.ExchangeSuccess } }
        assertEquals(500L - plan.cost, coins(userId))
        assertEquals(500L - plan.cost, await { vm.state.value.coinBalance.takeIf { it < 500L } })
    }

    @Test
    fun theAdFreeIncentiveRewardsVipTimeAndARefusalCoolsItDown() {
        val userId = signedInUser()
        app.showHost()
        val frequency = app.get<AdFreeIncentiveFrequencyController>()
        // reserve gives null when no popup may show; the home scene offers 60 minutes of VIP.
        val reservation = app.awaitMain { frequency.reserve(AdFreeIncentiveScene.Home) }!!
        assertEquals(60L, reservation.rewardDurationMinutes)
        // One popup at a time.
        assertNull(app.awaitMain { frequency.reserve(AdFreeIncentiveScene.Detail("v1")) })

        val vm = app.keep(AdFreeIncentiveViewModel())
        val effects = app.effectsOf(vm)
        vm.dispatchAction(AdFreeIncentiveAction.SupportClicked)
        assertEquals(
            AdFreeIncentiveEffect.Finished(AdFreeIncentiveDialogResult.Rewarded),
            await { effects.firstOrNull { it is AdFreeIncentiveEffect.Finished } },
        )
        assertTrue(app.server.state.member.isVip(app.server.state.member.wallet(userId)))
        // Finishing the reservation frees the one popup slot, so later reserves can be judged by
        // cool-down alone.
        frequency.finish(reservation, AdFreeIncentiveDialogResult.Rewarded)

        // Home cools down per launch; a video detail page may still ask, until it is refused.
        assertNull(app.awaitMain { frequency.reserve(AdFreeIncentiveScene.Home) })
        val detail = app.awaitMain { frequency.reserve(AdFreeIncentiveScene.Detail("v1")) }!!
        frequency.finish(detail, AdFreeIncentiveDialogResult.Refused)
        // The refusal on v1 also blocks v2, so the cool-down covers every detail page.
        assertNull(app.awaitMain { frequency.reserve(AdFreeIncentiveScene.Detail("v2")) })
    }
}
