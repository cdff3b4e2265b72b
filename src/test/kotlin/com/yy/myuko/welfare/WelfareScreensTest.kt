package com.yy.myuko.welfare

import com.yy.myuko.shared.presentation.ad.AdApp
import com.yy.myuko.shared.presentation.ad.AdHostActivity
import com.yy.myuko.shared.presentation.screen.welfare.WelfareScreen
import com.yy.myuko.shared.presentation.screen.welfare.hub.WelfareHubScreen
import com.yy.myuko.stub.host.AppHost
import com.yy.myuko.testing.awaitShown
import com.yy.myuko.testing.tap
import com.yy.myuko.testing.typeInto
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The task centre and the welfare hub, shown as the app shows them, with the stand-in server's data. */
@RunWith(RobolectricTestRunner::class)
class WelfareScreensTest {
    private val app = AdApp()
    private val controller = Robolectric.buildActivity(AdHostActivity::class.java).setup()
    private val activity = controller.get()

    @After
    fun tearDown() {
        AppHost.finish(controller)
        app.close()
    }

    @Test
    fun taskCentreShowsTheServersTasksAndTheWallet() {
        app.logIn("tasks@gmail.com")
        activity.show { WelfareScreen() }
        // The first load completes the register task, so the wallet holds its 50 coins; the sign-in
        // cells carry the server's ladder and the membership card its watch-video ladder.
        activity.awaitTexts("任务中心", "我的金币", "50", "今天", "+10", "第7天", "+100", "今日已看 0/5", "+30分钟")
    }

    @Test
    fun hubShowsTheServersActivities() {
        app.logIn("hub@gmail.com")
        activity.show { WelfareHubScreen(onBack = {}) }
        activity.awaitTexts("新人福利", "限量金币礼包", "兑换码福利", "领取", "兑换码")
    }

    @Test
    fun aWrongPromoCodeIsReportedAndKeepsTheDialogOpen() {
        app.logIn("hub@gmail.com")
        val screen = app.showAppRoot { WelfareHubScreen(onBack = {}) }
        awaitShown(screen, "兑换码福利")
        tap(screen, "兑换码")
        awaitShown(screen, "活动：兑换码福利")
        typeInto(screen, 0, "WRONG")
        tap(screen, "兑换")
        awaitShown(screen, "兑换码错误", "活动：兑换码福利")
    }
}
