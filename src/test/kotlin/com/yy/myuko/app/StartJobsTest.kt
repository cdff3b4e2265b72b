package com.yy.myuko.app

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.yy.myuko.stub.host.AppHost
import com.yy.myuko.stub.host.StartLauncher
import com.yy.myuko.testing.StandInApp
import com.yy.myuko.testing.passTheGuide
import com.yy.myuko.testing.screenNodes
import com.yy.myuko.testing.screenTexts
import com.yy.myuko.testing.settle
import com.yy.myuko.testing.tap
import com.yy.myuko.testing.typeInto
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** A new user's first jobs in the app launched as the host launches it (see [StartTest]), on a phone-sized screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = StartLauncher.SCREEN)
class StartJobsTest {

    @get:Rule
    val app = StandInApp()

    private var launched: ActivityController<Activity>? = null

    @After
    fun endActivity() {
        launched?.let(AppHost::finish)
    }

    /** Launches the app and leaves the first-launch guide from its last page, as a new user does. */
    private fun launchPastTheGuide(): Activity =
        AppHost.launch().also { launched = it }.get().also(::passTheGuide)

    @Test
    fun guideEndsOnEnterAndThePopupNoticesShow() {
        val activity = launchPastTheGuide()
        // The guide has faded out: neither its button nor its background is left on screen.
        val descriptions = screenNodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        assertFalse("SplashBackgroundIcon" in descriptions || "立即开启" in screenTexts(activity))
        // The splash has completed, so the server's unread notices pop up over the home tab.
        val texts = screenTexts(activity)
        assertTrue(texts.toString(), "欢迎使用" in texts)
    }

    @Test
    fun welfareTabShowsTheTaskCentre() {
        val activity = launchPastTheGuide()
        tap(activity, "福利")
        val texts = settle(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("任务中心", "今天", "+10")))
    }

    @Test
    fun signingInAgainShowsTheUserOnMeAndItsEmailInSettings() {
        val activity = launchPastTheGuide()
        tap(activity, "我的")
        app.signUpAs("lin@gmail.com")
        val name = app.server.state.account.findByEmail("lin@gmail.com")!!.name
        assertTrue(settle(activity).containsAll(listOf(name, "lin@gmail.com")))
        app.signOut()
        settle(activity)
        tap(activity, "登录 / 注册")
        settle(activity)
        typeInto(activity, 0, "lin@gmail.com")
        typeInto(activity, 1, StandInApp.PASSWORD)
        tap(activity, "登录")
        var texts = settle(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf(name, "lin@gmail.com")))
        tap(activity, "设置")
        texts = settle(activity)
        assertTrue(texts.toString(), "邮箱" in texts && "lin@gmail.com" in texts)
    }
}
