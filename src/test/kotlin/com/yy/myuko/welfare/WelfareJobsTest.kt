/*
 * Runs one test per welfare job: the daily sign-in ladder, the ad-watch VIP ladder, sharing,
 * watch-time heartbeats, coin exchange, claiming a hub activity, and copying and binding invite
 * codes. The use-case tests block on each call with runBlocking and then check coin balances and
 * VIP status. The hub and invite tests instead dispatch actions to kept view models, collect their
 * effects, and wait on probes of their state. The copy test launches the whole app and drives it
 * by tapping shown texts.
 */
package com.yy.myuko.welfare

import com.yy.myuko.shared.domain.welfare.model.LadderStepStatus
import com.yy.myuko.shared.domain.welfare.model.TaskDisplay
import com.yy.myuko.shared.domain.welfare.model.TaskType
import com.yy.myuko.shared.domain.welfare.model.WatchDurationProgress
import com.yy.myuko.shared.domain.welfare.model.getEffectiveLadder
import com.yy.myuko.shared.domain.welfare.usecase.CompleteTaskUseCase
import com.yy.myuko.shared.domain.welfare.usecase.GetSignInRewardPreviewUseCase
import com.yy.myuko.shared.domain.welfare.usecase.GetInviteInfoUseCase
import com.yy.myuko.shared.domain.welfare.usecase.GetTaskListUseCase
import com.yy.myuko.shared.domain.welfare.usecase.GetVipCenterInfoUseCase
import com.yy.myuko.shared.domain.welfare.usecase.GetVipPlansUseCase
import com.yy.myuko.shared.domain.welfare.usecase.ReportShareUseCase
import com.yy.myuko.shared.domain.welfare.usecase.ReportWatchDurationUseCase
import com.yy.myuko.shared.domain.welfare.usecase.SignInUseCase
import com.yy.myuko.shared.domain.welfare.usecase.SubscribeWithCoinsUseCase
import com.yy.myuko.shared.domain.welfare.usecase.WatchDurationAccountSession
import com.yy.myuko.shared.presentation.screen.welfare.hub.WelfareHubAction
import com.yy.myuko.shared.presentation.screen.welfare.hub.WelfareHubEffect
import com.yy.myuko.shared.presentation.screen.welfare.hub.WelfareHubViewModel
import com.yy.myuko.shared.presentation.screen.welfare.invite.InviteAction
import com.yy.myuko.shared.presentation.screen.welfare.invite.InviteEffect
import com.yy.myuko.shared.presentation.screen.welfare.invite.InviteViewModel
import com.yy.myuko.shared.domain.auth.model.LoginInput
import com.yy.myuko.shared.domain.auth.usecase.LoginUserUseCase
import android.content.ClipboardManager
import com.yy.myuko.testing.runMainUntil
import com.yy.myuko.testing.scrollTo
import com.yy.myuko.testing.settle
import com.yy.myuko.testing.tap
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** One test per welfare job, through the app's use cases and view models on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class WelfareJobsTest {

    /**
     * A new WelfareTestApp is built for each test and applied as a JUnit rule around it.
     */
    @get:Rule
    val w = WelfareTestApp()

    @Test
    fun dailySignInPaysTheLadderAndShowsInThePreview() = runBlocking {
        // A new account starts unsigned for today, with 10 coins as the next reward and day 0 of
        // the ladder.
        val userId = w.signUp()
        val before = w.get<GetSignInRewardPreviewUseCase>()().getOrNull()!!
        assertEquals(false, before.todaySigned)
        assertEquals(10, before.nextReward)
        assertEquals(0, before.currentDay)

        // Signing in pays that 10 and sets the streak to 1. A balance of exactly 10 means nothing
        // else credited the account since sign-up.
        val signed = w.get<SignInUseCase>()().getOrNull()!!
        assertEquals(10L to 1, signed.rewardAmount to signed.newSignDays)
        assertEquals(10L, w.coins(userId))

        val after = w.get<GetSignInRewardPreviewUseCase>()().getOrNull()!!
        // The preview then shows today signed for 10 coins, with the first day cell marked.
        assertEquals(true to 10L, after.todaySigned to after.todaySignCoin)
        assertTrue(after.days.first().signed)
    }

    @Test
    fun taskListLadderAndAdTaskCompletionGrantVipHours() = runBlocking {
        val userId = w.signUp()
        val tasks = w.get<GetTaskListUseCase>()().getOrNull()!!.tasks
        // single fails unless exactly one task is displayed as a card, and that card must be the
        // watch-ad task.
        val vipTask = tasks.single { it.display == TaskDisplay.Card }
        assertEquals(TaskType.WatchAd, vipTask.taskType)
        val ladder = vipTask.getEffectiveLadder()!!
        // Before any ad is watched, the first step is claimable and the second is locked.
        assertEquals(listOf(LadderStepStatus.Claimable, LadderStepStatus.Locked), ladder.steps.take(2).map { it.status })

        // The nonce comes from an ad watched for the same task code. The first step's reward of
        // 0.5 must make the account VIP.
        val done = w.get<CompleteTaskUseCase>()(taskCode = "watch_ad_vip", nonce = w.watchedAd(userId, "watch_ad_vip"))
        assertEquals(0.5f, done.getOrNull()!!.rewardAmount)
        assertTrue(w.get<GetVipCenterInfoUseCase>()().getOrNull()!!.isVip)
        // The task is looked up again by id, and its ladder has moved on: current is 1 and the
        // first step is Claimed.
        val after = w.get<GetTaskListUseCase>()().getOrNull()!!.tasks.single { it.id == vipTask.id }.getEffectiveLadder()!!
        assertEquals(1, after.current)
        assertEquals(LadderStepStatus.Claimed, after.steps.first().status)
    }

    @Test
    fun shareWatchTimeAndCoinExchange() = runBlocking {
        val userId = w.signUp()
        // The share report's message states its 20-coin reward.
        assertEquals("分享成功，获得20金币", w.get<ReportShareUseCase>()("wechat").getOrNull()!!.message)

        // Watching 30 minutes in heartbeats pays the watch-time task once.
        val report = w.get<ReportWatchDurationUseCase>()
        val session = WatchDurationAccountSession(userId, true)
        var progress: WatchDurationProgress? = null
        // 20 heartbeats of 90 s each add up to 1800 s, the 30 minutes that grant the task. If
        // enqueue returns null, !! fails the test, and only the last progress is checked.
        repeat(20) { progress = report.reportQueued(report.enqueue(session, "s1", 90)!!).getOrNull() }
        assertEquals(1800 to true, progress!!.watchedSeconds to progress!!.granted)
        // The balance of 70 is counted after both the share and the watch-time grant.
        assertEquals(70L, w.coins(userId))

        // Coins buy VIP days.
        w.t.member.addCoins(userId, 100, 1, "test", "")
        // After 100 coins are added the balance is 170, so the first plan in the first group that
        // costs at most 170 can be paid for.
        val plan = w.get<GetVipPlansUseCase>()().getOrNull()!!.groups.first().plans.first { it.cost <= 170 }
        assertEquals("兑换成功", w.get<SubscribeWithCoinsUseCase>()(plan.id).getOrNull()!!.message)
        // The exchange takes exactly the plan's cost, and the current VIP level becomes the plan's
        // level.
        assertEquals(170L - plan.cost, w.coins(userId))
        assertEquals(plan.levelId, w.get<GetVipCenterInfoUseCase>()().getOrNull()!!.currentLevelId)
    }

    @Test
    fun welfareHubClaimsAnActivity() {
        val userId = w.signUp()
        val vm = w.t.keep(WelfareHubViewModel())
        val effects = w.t.effectsOf(vm)
        // The probe gives null until the hub's state lists a-coins, which starts with 3 claims
        // left.
        val coinsActivity = w.t.await { vm.state.value.activities.firstOrNull { it.id == "a-coins" } }
        assertEquals(3, coinsActivity.remainingQuota)

        vm.dispatchAction(WelfareHubAction.ClaimActivity("a-coins"))
        // effects grows as the view model sends effects, and the first one must be the claim
        // success.
        assertEquals(WelfareHubEffect.ClaimSuccess("领取成功"), w.t.await { effects.firstOrNull() })
        // The claimed flag is awaited on its own, because the effect can arrive before the state
        // shows it. One claim leaves 2 and brings the balance to 200.
        val claimed = w.t.await { vm.state.value.activities.first { it.id == "a-coins" }.takeIf { it.claimed } }
        assertEquals(2, claimed.remainingQuota)
        assertEquals(200L, w.coins(userId))
    }

    @Test
    fun inviteCodeIsCopiedFromTheInvitePage() {
        val userId = w.signUp("ivy@gmail.com")
        // The expected code is read outside the UI, so the page text checked below is compared
        // with it.
        val code = w.t.app.account.users.getValue(userId).inviteCode

        // The task centre's invite bar leads to the invite page.
        val activity = w.t.launch()
        tap(activity, "福利")
        settle(activity)
        // The invite bar is below the visible part of the list, so the list scrolls until its text
        // shows before it is tapped.
        scrollTo(activity, "邀请好友注册得奖励")
        tap(activity, "邀请好友注册得奖励")
        val texts = settle(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("邀请好友", "我的邀请码：$code")))
        tap(activity, "复制")
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)!!
        // The main looper is polled for up to 10 s until the clipboard's first item equals the
        // code.
        runMainUntil("the copied code") { clipboard.primaryClip?.getItemAt(0)?.text?.toString() == code }
    }

    @Test
    fun inviteCodeBindsOnceAndRewardsBothSides() {
        val inviterId = w.signUp("ivy@gmail.com")
        // Signing up the second account signs it in in place of the first.
        val inviteeId = w.signUp("ned@gmail.com")
        // The code bound below is the inviter's, while the signed-in account is the invitee.
        val inviterCode = w.t.app.account.users.getValue(inviterId).inviteCode

        val vm = w.t.keep(InviteViewModel())
        val effects = w.t.effectsOf(vm)
        // The probe waits until the invite info has loaded, and at first it shows no bound code.
        assertEquals(false, w.t.await { vm.state.value.inviteInfo }.hasBoundInviteCode)
        vm.dispatchAction(InviteAction.UpdateInviteCodeInput(inviterCode))
        vm.dispatchAction(InviteAction.BindInviteCode)
        // Binding pays the invitee VIP days, and the effect's message states them.
        assertEquals(InviteEffect.BindSuccess("绑定成功，获得3天VIP"), w.t.await { effects.firstOrNull() })
        w.t.await { vm.state.value.inviteInfo?.takeIf { it.hasBoundInviteCode } }
        assertTrue(w.t.member.isVip(w.t.member.wallet(inviteeId)))
        // The bind also pays the inviter 100 coins.
        assertEquals(100L, w.coins(inviterId))

        // The inviter's invite page counts the new friend.
        runBlocking { w.get<LoginUserUseCase>()(LoginInput("ivy@gmail.com", "secret123")).getOrNull()!! }
        // After logging back in as the inviter, the invite info counts one invited friend.
        assertEquals(1, runBlocking { w.get<GetInviteInfoUseCase>()() }.getOrNull()!!.totalInvited)
    }
}
