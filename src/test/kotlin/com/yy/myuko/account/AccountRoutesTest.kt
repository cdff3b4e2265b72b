/*
 * Opens a bare activity showing the app's frame and navigation graph at the settings route, with a
 * phone number passed in. It then drives the shared navigator to each account route in turn and
 * waits for that page's title to appear. The AccountApp rule supplies the app state for the run.
 * AppHost settles the composition and reads the visible texts, and finishing the controller closes
 * the activity at the end.
 */
package com.yy.myuko.account

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.yy.myuko.core.ui.navigation.MyukoNavigator
import com.yy.myuko.shared.presentation.app.MyukoApp
import com.yy.myuko.shared.presentation.navigation.AppNavigation
import com.yy.myuko.shared.presentation.navigation.FeedbackListRouter
import com.yy.myuko.shared.presentation.navigation.FeedbackRouter
import com.yy.myuko.shared.presentation.navigation.HistoryRouter
import com.yy.myuko.shared.presentation.navigation.SettingRouter
import com.yy.myuko.stub.host.AppHost
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The account pages opened through the app's navigation graph, inside the app's own frame. */
@RunWith(RobolectricTestRunner::class)
class AccountRoutesTest {

    /**
     * JUnit applies the rule around the test method even though the body never reads it, so the
     * app state is in place before the activity is built.
     */
    @get:Rule
    val app = AccountApp()

    @Test
    fun accountPagesOpenThroughTheAppGraph() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        val navigator = MyukoNavigator()
        // The same navigator goes to both MyukoApp and AppNavigation, so the navigate calls in the
        // loop below change the graph composed here.
        activity.setContent { MyukoApp(navigator) { AppNavigation(navigator, startRoute = SettingRouter(phone = "13800001234")) } }
        val settings = AppHost.settle(activity)
        assertTrue(settings.toString(), "设置" in settings && "深色模式" in settings)

        for ((route, title) in listOf(
            HistoryRouter to "历史记录",
            FeedbackRouter(title = "片源失效", mark = "search") to "意见反馈",
            FeedbackListRouter to "帮助反馈",
        )) {
            navigator.navigate(route)
            // runUntil polls instead of checking once, because the new page may not be composed
            // yet when navigate returns. On failure the message shows the route and the texts that
            // were visible.
            assertTrue("$route: ${AppHost.texts(activity)}", AppHost.runUntil { title in AppHost.texts(activity) })
        }
        AppHost.finish(controller)
    }
}
