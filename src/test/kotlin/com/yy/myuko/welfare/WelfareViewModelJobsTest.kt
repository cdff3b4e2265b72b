package com.yy.myuko.welfare

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import com.yy.myuko.core.ui.foundation.viewmodel.SideEffectViewModel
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
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The welfare jobs through the screens' own view models, booted as the app boots, on the stand-in
 * server; reward ads play through the ad stand-in in a host activity.
 */
@RunWith(RobolectricTestRunner::class)
class WelfareViewModelJobsTest {
    private val app = AdApp()
    private val viewModels = ViewModelStore()

    @After
    fun tearDown() {
        viewModels.clear()
        app.close()
    }

    private fun <V : ViewModel> keep(vm: V): V = vm.also { viewModels.put("vm${System.identityHashCode(it)}", it) }

    private fun <E> effectsOf(vm: SideEffectViewModel<E>): List<E> =
        CopyOnWriteArrayList<E>().also { effects -> app.scope.launch { vm.sideEffects.collect { effects += it } } }

    private fun <T : Any> await(probe: () -> T?): T = app.awaitMain {
        var value = probe()
        while (value == null) {
            delay(10)
            value = probe()
        }
        value
    }

    private fun signedInUser(email: String = "wen@gmail.com"): String {
        app.logIn(email)
        return app.server.state.account.findByEmail(email)!!.id
    }

    private fun coins(userId: String) = app.server.state.member.wallet(userId).coins

    @Test
    fun signInFromTheDialogPaysTodaysCoins() {
        val userId = signedInUser()
        val vm = keep(WelfareViewModel())
        val effects = effectsOf(vm)
        await { vm.state.value.tasks.takeIf { it.isNotEmpty() } }
        // The first load completes the register task on its own.
        await { coins(userId).takeIf { it == REGISTER_COINS } }

        vm.dispatchAction(WelfareAction.ShowSignInDialog)
        val calendar = await { vm.state.value.calendar }
        assertEquals(false, calendar.todaySigned)

        vm.dispatchAction(WelfareAction.SignIn)
        assertEquals(WelfareEffect.SignInSuccess(10, 1), await { effects.firstOrNull { it is WelfareEffect.SignInSuccess } })
        await { vm.state.value.calendar?.takeIf { it.todaySigned } }
        assertEquals(REGISTER_COINS + 10L, coins(userId))
    }

    @Test
    fun aWatchAdTaskPlaysTheRewardAdAndPaysOnce() {
        val userId = signedInUser()
        app.showHost()
        val vm = keep(WelfareViewModel())
        val effects = effectsOf(vm)
        val task = await { vm.state.value.tasks.firstOrNull { it.taskCode?.code == "watch_ad_coin" } }
        assertEquals(TaskType.WatchAd, task.taskType)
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
        val vm = keep(ExchangeViewModel())
        val effects = effectsOf(vm)
        vm.dispatchAction(ExchangeAction.LoadData)
        val plan = await { vm.state.value.takeIf { it.coinBalance == 500L }?.exchangePlans?.firstOrNull { it.cost <= 500 } }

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
        val reservation = app.awaitMain { frequency.reserve(AdFreeIncentiveScene.Home) }!!
        assertEquals(60L, reservation.rewardDurationMinutes)
        // One popup at a time.
        assertNull(app.awaitMain { frequency.reserve(AdFreeIncentiveScene.Detail("v1")) })

        val vm = keep(AdFreeIncentiveViewModel())
        val effects = effectsOf(vm)
        vm.dispatchAction(AdFreeIncentiveAction.SupportClicked)
        assertEquals(
            AdFreeIncentiveEffect.Finished(AdFreeIncentiveDialogResult.Rewarded),
            await { effects.firstOrNull { it is AdFreeIncentiveEffect.Finished } },
        )
        assertTrue(app.server.state.member.isVip(app.server.state.member.wallet(userId)))
        frequency.finish(reservation, AdFreeIncentiveDialogResult.Rewarded)

        // Home cools down per launch; a video detail page may still ask, until it is refused.
        assertNull(app.awaitMain { frequency.reserve(AdFreeIncentiveScene.Home) })
        val detail = app.awaitMain { frequency.reserve(AdFreeIncentiveScene.Detail("v1")) }!!
        frequency.finish(detail, AdFreeIncentiveDialogResult.Refused)
        assertNull(app.awaitMain { frequency.reserve(AdFreeIncentiveScene.Detail("v2")) })
    }
}
