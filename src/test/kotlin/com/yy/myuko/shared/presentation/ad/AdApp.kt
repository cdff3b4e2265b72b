package com.yy.myuko.shared.presentation.ad

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.yy.myuko.core.ui.navigation.GuardedNavigator
import com.yy.myuko.core.ui.navigation.NavGuard
import com.yy.myuko.shared.presentation.app.MyukoApp
import com.yy.myuko.core.ui.navigation.MyukoNavigator
import arrow.core.Either
import com.yy.myuko.core.system.lifecycle.AppHostActivity
import com.yy.myuko.shared.data.advertising.AdBackend
import com.yy.myuko.shared.data.advertising.AdBackendSelector
import com.yy.myuko.shared.domain.ad.AdError
import com.yy.myuko.shared.domain.ad.AdInitStatus
import com.yy.myuko.shared.domain.ad.AdRequest
import com.yy.myuko.shared.domain.ad.AdSuccess
import com.yy.myuko.shared.domain.ad.AdvertisingState
import com.yy.myuko.stub.server.AdState
import com.yy.myuko.testing.StandInApp
import java.time.Duration
import kotlinx.coroutines.delay
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The app's activity role for ads: an [AppHostActivity] showing the overlays. */
class AdHostActivity : ComponentActivity(), AppHostActivity

/**
 * The app as its boot builds it on the stand-in server (see [StandInApp]), with the ad start-up
 * run to its end. [backend] replaces the honeypot-based choice when given.
 */
open class AdApp(backend: AdBackend? = null) : StandInApp(
    declarations = {
        backend?.let { chosen -> module { single<AdBackendSelector> { AdBackendSelector { chosen } } } }
    },
) {
    val ads: AdState get() = server.state.ads
    private val hosts = mutableListOf<ActivityController<AdHostActivity>>()

    init {
        awaitMain { while (get<AdvertisingState>().initStatus.value == AdInitStatus.Loading) delay(10) }
    }

    /** An ad host activity showing the rewarded-ad overlay. */
    fun showHost(): AdHostActivity {
        val overlay = get<RewardedAdOverlay>()
        val controller = Robolectric.buildActivity(AdHostActivity::class.java).setup()
        hosts += controller
        return controller.get().apply {
            setContent { overlay.Content() }
            settleFrames()
        }
    }

    /**
     * An ad host activity showing the app's root (theme, toasts and every overlay) around [screen]
     * (none by default), as MainActivity hosts a screen.
     */
    fun showAppRoot(screen: @Composable () -> Unit = {}): AdHostActivity {
        val controller = Robolectric.buildActivity(AdHostActivity::class.java).setup()
        hosts += controller
        return controller.get().apply {
            setContent {
                val navigator = remember { GuardedNavigator(MyukoNavigator(), koin.getAll<NavGuard>()) }
                MyukoApp(navigator) { screen() }
            }
            settleFrames()
        }
    }

    fun logIn(email: String = "ad@gmail.com") {
        signInAs(email)
    }

    /** What the rewarded-ad overlay answers to [request], as a screen asks it. */
    fun request(request: AdRequest): Either<AdError, AdSuccess> = awaitMain { get<RewardedAdOverlay>().request(request) }

    /** Lets Compose finish its pending frames, so none is left scheduled past this test. */
    private fun settleFrames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    override fun close() {
        hosts.forEach { it.pause().stop().destroy() }
        hosts.clear()
        settleFrames()
        super.close()
    }
}
