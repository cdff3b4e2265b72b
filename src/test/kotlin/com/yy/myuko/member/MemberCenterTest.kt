package com.yy.myuko.member

import com.yy.myuko.stub.host.StartLauncher
import com.yy.myuko.testing.settle
import com.yy.myuko.testing.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The member centre, opened from the "me" tab of the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = StartLauncher.SCREEN)
class MemberCenterTest {

    @get:Rule
    val t = MemberTestApp()

    @Test
    fun coinsRedeemTheCheapestPlanOfTheFirstPaidLevel() {
        val userId = t.signUp()
        t.member.addCoins(userId, 150, 1, "test", "")
        val coins = t.member.wallet(userId).coins
        val activity = t.launch()
        tap(activity, "我的")
        settle(activity)
        tap(activity, "会员中心")
        var texts = settle(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("普通用户", "金币余额 $coins", "兑换会员 解锁专属权益")))
        tap(activity, "兑换会员 解锁专属权益")
        // The sheet opens on the first paid level and its cheapest plan.
        texts = settle(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("金币兑换会员", "青铜会员", "黄金会员", "立即兑换")))
        tap(activity, "立即兑换")
        assertTrue("确认花费 100 金币兑换 青铜会员1天？" in settle(activity))
        tap(activity, "确定")
        // Exchanged, the sheet closes and the page reloads as a member of that level.
        texts = settle(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("青铜会员", "金币余额 ${coins - 100}", "升级会员 尊享更高权益")))
        assertFalse("金币兑换会员" in texts)
        assertEquals(coins - 100, t.member.wallet(userId).coins)
        assertTrue(t.member.isVip(t.member.wallet(userId)))
        assertEquals("101", t.member.wallet(userId).levelId)
    }
}
