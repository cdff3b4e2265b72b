package com.yy.myuko.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.remember
import com.yy.myuko.core.system.lifecycle.AppHostActivity
import com.yy.myuko.core.ui.navigation.GuardedNavigator
import com.yy.myuko.core.ui.navigation.MyukoNavigator
import com.yy.myuko.core.ui.navigation.NavGuard
import com.yy.myuko.shared.presentation.app.MyukoApp
import com.yy.myuko.shared.presentation.app.MyukoAppContent
import org.koin.mp.KoinPlatform

/**
 * The app's only activity: it hosts the whole Compose UI, drawn edge to edge, and is the host the
 * ad SDKs bind to ([AppHostActivity]). Every navigation goes through the registered [NavGuard]s
 * first.
 */
class MainActivity : ComponentActivity(), AppHostActivity {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            val navigator = remember {
                GuardedNavigator(MyukoNavigator(), KoinPlatform.getKoin().getAll<NavGuard>())
            }
            MyukoApp(navigator) {
                MyukoAppContent()
            }
        }
    }
}
