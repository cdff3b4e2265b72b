/*
 * Tests card redeem and the coin ledger through the member test app rule, whose member state gives
 * direct access to wallets, cards, a clock offset and coin entries. View model tests dispatch
 * actions and then poll, with t.await, either the state or the effects recorded by effectsOf,
 * because updates arrive asynchronously. Use case tests call CardRedeemUseCase inside runBlocking
 * and read its Either results with isRight, leftOrNull and getOrNull. Failed look-ups count toward
 * a rate limit, so the order of calls within a test matters.
 */
package com.yy.myuko.member

import com.yy.myuko.shared.data.cardredeem.error.CardRedeemError
import com.yy.myuko.shared.domain.cardredeem.usecase.CardRedeemUseCase
import com.yy.myuko.shared.domain.coin.model.CoinRecordFilter
import com.yy.myuko.shared.domain.coin.usecase.GetCoinRecordsUseCase
import com.yy.myuko.shared.presentation.screen.coin.CoinDetailAction
import com.yy.myuko.shared.presentation.screen.coin.CoinDetailViewModel
import com.yy.myuko.shared.presentation.screen.cardredeem.CardRedeemAction
import com.yy.myuko.shared.presentation.screen.cardredeem.CardRedeemEffect
import com.yy.myuko.shared.presentation.screen.cardredeem.CardRedeemUiState
import com.yy.myuko.shared.presentation.screen.cardredeem.CardRedeemViewModel
import com.yy.myuko.stub.server.MemberState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Card redeem (query, confirm, redeem) and the coin ledger it feeds, through the app's view models and use cases. */
@RunWith(RobolectricTestRunner::class)
class CardRedeemAndCoinTest {

    @get:Rule
    val t = MemberTestApp()

    @Test
    fun queryConfirmRedeemCreditsCoinsAndLeavesTheScreen() {
        val userId = t.signUp()
        val vm = t.keep(CardRedeemViewModel())
        val effects = t.effectsOf(vm)

        vm.dispatchAction(CardRedeemAction.CardPasswordChanged("COIN500-DEMO-0001"))
        // The new password is awaited before QueryInfo, so the query reads it instead of an empty
        // field.
        t.await { vm.state.value.takeIf { it.cardPassword.isNotEmpty() } }
        vm.dispatchAction(CardRedeemAction.QueryInfo)
        // A redeemable card opens the confirm dialog with its benefit.
        val queried = t.await { vm.state.value.takeIf { it.isRedeemable } }
        assertEquals(500L, queried.cardRedeemInfo!!.coinAmount)
        vm.dispatchAction(CardRedeemAction.ConfirmRedeem)
        // NavigateBack is the last effect and the success toast comes just before it, hence size -
        // 2.
        t.await { effects.lastOrNull() as? CardRedeemEffect.NavigateBack }
        assertEquals(CardRedeemEffect.ShowToast("兑换成功，500金币已到账", true), effects[effects.size - 2])
        // The member state's wallet shows that the 500 coins were credited.
        assertEquals(500L, t.member.wallet(userId).coins)

        // Page 1 holds the single +500 entry that the redeem wrote.
        val ledger = runBlocking { t.get<GetCoinRecordsUseCase>()(pageIndex = 1) }.getOrNull()!!
        assertEquals(1, ledger.total)
        assertEquals("+500", ledger.records.single().formattedAmount)
    }

    @Test
    fun cardRulesBlankUsedVipAndRateLimit() = runBlocking {
        val userId = t.signUp()
        val redeem = t.get<CardRedeemUseCase>()
        // A blank key never reaches the server.
        assertEquals(CardRedeemError.InvalidCardKey("请输入卡密"), redeem.queryInfo(null, "  ").leftOrNull())

        // A VIP card grants its level for 30 days; the same card cannot be used twice.
        assertTrue(redeem(null, "VIP30-DEMO-0001").isRight())
        val wallet = t.member.wallet(userId)
        assertEquals("101", wallet.levelId)
        // Expiry minus now, plus one minute so that integer division does not drop just under 30
        // days to 29, divided by the 86 400 000 ms in a day, gives 30.
        assertEquals(30L, (wallet.expireAt!! - t.member.now() + 60_000) / 86_400_000L)
        // Status 2 for the used card; the unused card at the end of this test reports 1.
        assertEquals(2, redeem.queryInfo(null, "VIP30-DEMO-0001").getOrNull()!!.status)
        assertEquals("该卡密已被使用", redeem(null, "VIP30-DEMO-0001").leftOrNull()!!.msg)
        // A card number that does not belong to the key is not found.
        assertEquals("卡密不存在，请核对后重试", redeem.queryInfo("NO0001", "COIN500-DEMO-0001").leftOrNull()!!.msg)

        // Five wrong keys lock look-ups for a while, even for a valid card.
        repeat(4) { assertTrue(redeem.queryInfo(null, "WRONG-$it").leftOrNull() is CardRedeemError.Generic) }
        val limited = redeem.queryInfo(null, "COIN500-DEMO-0001").leftOrNull()
        assertTrue(limited is CardRedeemError.RateLimitError && limited.retryAfter!! > 0)
        // Moving the member clock 11 minutes ahead lifts the lock, so the same look-up of the
        // valid card now succeeds with status 1.
        t.member.clockOffsetMs += 11 * 60_000
        assertEquals(1, redeem.queryInfo(null, "COIN500-DEMO-0001").getOrNull()!!.status)
    }

    @Test
    fun rateLimitCoolsTheScreenDownAndAnExpiredCardCannotBeConfirmed() {
        t.signUp()
        // A card with expiredAt of 1, long in the past, so any query finds it expired.
        t.member.cards["OLD-CARD"] = MemberState.Card("NO9", "OLD-CARD", 2, 0, 0, 100, "", expiredAt = 1L)
        val vm = t.keep(CardRedeemViewModel())
        val effects = t.effectsOf(vm)
        vm.dispatchAction(CardRedeemAction.CardPasswordChanged("OLD-CARD"))
        t.await { vm.state.value.takeIf { it.cardPassword.isNotEmpty() } }
        vm.dispatchAction(CardRedeemAction.QueryInfo)
        t.await { effects.firstOrNull() }
        // single: the expired card produces exactly one effect, and the confirm dialog does not
        // open.
        assertEquals(CardRedeemEffect.ShowToast("该卡密已过期，请索取最新卡密", false), effects.single())
        assertFalse(vm.state.value.isRedeemable)
        assertFalse(vm.state.value.isActionEnabled)

        // Five wrong keys sent through the use case trip the limit that the view model's next
        // query then meets.
        repeat(5) { runBlocking { t.get<CardRedeemUseCase>().queryInfo(null, "WRONG-$it") } }
        vm.dispatchAction(CardRedeemAction.CardPasswordChanged("COIN500-DEMO-0001"))
        t.await { vm.state.value.takeIf { it.cardPassword == "COIN500-DEMO-0001" } }
        vm.dispatchAction(CardRedeemAction.QueryInfo)
        val limited = t.await { vm.state.value.takeIf { it.cardRedeemError is CardRedeemError.RateLimitError } }
        // After the limit is hit, the screen returns to Idle instead of staying busy.
        assertEquals(CardRedeemUiState.Idle, limited.cardRedeemUiState)
        // The second effect is the rate-limit toast, following the earlier expired-card toast.
        t.await { effects.takeIf { it.size == 2 } }
        assertEquals(CardRedeemEffect.ShowToast("尝试次数过多，请稍后再试", false), effects.last())
    }

    @Test
    fun coinDetailShowsTheBalanceFiltersByFlowAndPages() {
        val userId = t.signUp()
        runBlocking { t.get<CardRedeemUseCase>()(null, "COIN500-DEMO-0001") }
        // A spend of 120 and twenty sign-ins of +1: 500 - 120 + 20 = 400, and with the redeem
        // there are 22 entries.
        t.member.addCoins(userId, -120, 4, "兑换会员", "兑换青铜会员")
        repeat(20) { t.member.addCoins(userId, 1, 1, "签到", "每日签到") }
        val vm = t.keep(CoinDetailViewModel())

        // Balance and the first page (newest first, 20 of 22) load together.
        val first = t.await { vm.state.value.takeIf { !it.isLoading && it.balance == 400L } }
        // The first page holds 20 of the 22 entries, so more remain.
        assertEquals(22 to 20, first.total to first.records.size)
        assertTrue(first.hasMore)
        vm.dispatchAction(CoinDetailAction.LoadMore)
        val all = t.await { vm.state.value.takeIf { it.records.size == 22 } }
        assertFalse(all.hasMore)
        // Each line carries the balance after it; the oldest is the card's +500.
        assertEquals("+500" to 500L, all.records.last().formattedAmount to all.records.last().balance)

        vm.dispatchAction(CoinDetailAction.SelectFilter(CoinRecordFilter.EXPENSE))
        val expense = t.await { vm.state.value.takeIf { it.selectedFilter == CoinRecordFilter.EXPENSE && !it.isLoading } }
        // The expense filter keeps only the single negative entry.
        assertEquals(listOf("-120"), expense.records.map { it.formattedAmount })
    }
}
