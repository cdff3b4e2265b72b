package com.yy.myuko.shared.playback

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.yy.myuko.stub.host.AppHost
import com.yy.myuko.stub.host.StartLauncher
import com.yy.myuko.testing.awaitShown
import com.yy.myuko.testing.screenNodes
import com.yy.myuko.testing.screenTexts
import com.yy.myuko.testing.tap
import com.yy.myuko.testing.typeInto
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Danmaku on the episode screen from the app's start, on the stand-in server: sending from the inputs, the server's
 * danmaku drawn over the video, and the switch. The danmaku layer only draws (its texts are not in the semantics), so
 * "drawn" is checked on the drawn window: danmaku scroll, so the video's rows above the player's bar change between
 * two frames, and stay still without them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = StartLauncher.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DanmakuScreenTest {
    @get:Rule
    val app = PlaybackApp()

    /** The episode's danmaku on the server. */
    private fun serverDanmaku() = app.server.state.playback.danmakuOf("1001", "line1", 1).map { it.content }

    /** The window's pixels above the player's bar (the clock's row), right of [fromX], as drawn now. */
    private fun videoRows(activity: Activity, fromX: Int): IntArray {
        val top = screenNodes(activity).first { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == clock(activity) }
        }.boundsInWindow.top.toInt()
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val width = view.width - fromX
        return IntArray(width * top).also { bitmap.getPixels(it, 0, width, fromX, 0, width, top) }
    }

    /**
     * Whether danmaku are drawn over the video: what is drawn there (right of [fromX], where they come in) moves
     * within a few frames.
     */
    private fun danmakuDrawn(activity: Activity, fromX: Int = 0): Boolean {
        val before = videoRows(activity, fromX)
        AppHost.runUntil(Duration.ofMillis(300)) { false }
        return !before.contentEquals(videoRows(activity, fromX))
    }

    /** Opens the episode (signed in with [signedIn]) and waits until it really plays. */
    private fun openPlaying(signedIn: Boolean): Activity {
        if (signedIn) app.signIn()
        val activity = app.openFromTheHomeFeed("长安月下", offered = signedIn)
        awaitShown(activity, "暂停", "00:20")
        assertTrue(AppHost.runUntil(Duration.ofSeconds(5)) { clock(activity) != "00:00" })
        return activity
    }

    @Test
    fun aDanmakuTypedAndSentIsStoredAndDrawnAndAnEmptyOneIsNot() {
        val activity = openPlaying(signedIn = true)
        // The server's danmaku at 1 s has crossed the video by 7 s.
        assertTrue(AppHost.runUntil(Duration.ofSeconds(20)) { clock(activity) >= "00:07" })
        assertFalse(danmakuDrawn(activity))
        val seeded = serverDanmaku()

        tap(activity, "点我发弹幕")
        awaitShown(activity, "发个友善的弹幕见证当下", "发送弹幕")
        typeInto(activity, 0, "   ")
        tap(activity, "发送弹幕")
        AppHost.runUntil(Duration.ofSeconds(1)) { false }
        assertEquals(seeded, serverDanmaku())

        typeInto(activity, 0, "前方高能")
        tap(activity, "发送弹幕")
        awaitShown(activity, "发送成功")
        assertEquals(seeded + "前方高能", serverDanmaku())
        // It comes in on the right (the toast shows on the left).
        assertTrue(danmakuDrawn(activity, fromX = activity.window.decorView.width / 2))
    }

    @Test
    fun theServersDanmakuAreDrawnOverTheVideoAndTheSwitchTurnsThemOffAndOn() {
        val activity = openPlaying(signedIn = false)
        // The server's first danmaku is at 1 s.
        assertTrue(AppHost.runUntil(Duration.ofSeconds(3)) { danmakuDrawn(activity) })

        tap(activity, "关闭弹幕")
        awaitShown(activity, "开启弹幕")
        assertFalse(danmakuDrawn(activity))

        tap(activity, "开启弹幕")
        awaitShown(activity, "关闭弹幕")
        assertTrue(danmakuDrawn(activity))
    }

    @Test
    fun inFullScreenThePlaceholderOpensTheInputAndTheSwitchSwitches() {
        val activity = openPlaying(signedIn = true)
        tap(activity, "横屏全屏")
        // The bar's input shows one of its placeholders, picked at random.
        val placeholders = listOf("发个友善的弹幕见证当下", "来都来了，发条弹幕吧", "弹幕走一波")
        assertTrue(AppHost.runUntil(Duration.ofSeconds(5)) { screenTexts(activity).any { it in placeholders } })
        tap(activity, screenTexts(activity).first { it in placeholders })
        awaitShown(activity, "发个友善的弹幕见证当下", "发送弹幕")
        // The input it opens is the focused field (another input stays composed beneath it).
        val fields = screenNodes(activity).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        typeInto(activity, fields.indexOfFirst { it.config.getOrNull(SemanticsProperties.Focused) == true }, "全屏弹幕")
        tap(activity, "发送弹幕")
        awaitShown(activity, "发送成功")
        assertTrue("全屏弹幕" in serverDanmaku())

        // On, the switch comes with the danmaku settings; off, without.
        awaitShown(activity, "弹幕开关", "弹幕设置")
        tap(activity, "弹幕开关")
        assertTrue(AppHost.runUntil(Duration.ofSeconds(3)) { "弹幕设置" !in screenNodes(activity).flatMap { it.descriptions() } })
        tap(activity, "弹幕开关")
        awaitShown(activity, "弹幕设置")
    }

    private fun SemanticsNode.descriptions() =
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
}
