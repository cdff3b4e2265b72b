package com.yy.myuko.welfare

import androidx.activity.ComponentActivity
import com.yy.myuko.browse.BrowseApp
import com.yy.myuko.shared.presentation.screen.calendar.CalendarScreen
import com.yy.myuko.stub.host.AppHost
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The release calendar as the app shows it, with today's releases from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CalendarScreenTest {
    private val app = BrowseApp()
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    private val activity = controller.get()

    @After
    fun tearDown() {
        AppHost.finish(controller)
        app.close()
    }

    @Test
    fun showsTodaysReleases() {
        // show provides a plain image loader; awaitTexts fails after its 20 s default if any text
        // is still missing.
        activity.show { CalendarScreen(toEpisodePlay = {}) }
        // 1001 airs every day.
        activity.awaitTexts("播出时间表", "今天", app.server.state.catalog.video("1001")!!.title)
    }
}
