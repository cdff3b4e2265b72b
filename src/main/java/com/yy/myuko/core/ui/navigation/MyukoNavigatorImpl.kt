/*
 * Provides the default navigator: navigation goes through the interface defaults to the engine,
 * while this class keeps the episode-jump handler and exposes the NavigationCompose2xEngine's
 * NavHostController as State. The factory uses a new NavigationCompose2xEngine when no engine is
 * given.
 */
@file:JvmMultifileClass
@file:JvmName("MyukoNavigatorKt")

package com.yy.myuko.core.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

/**
 * MyukoNavigator 默认实现
 */
private class MyukoNavigatorImpl(
    override val engine: NavigatorEngine
) : MyukoNavigator {
    /**
     * Recomputed on each access; null for any other engine type.
     */
    private val nav2xEngine: NavigationCompose2xEngine?
        get() = engine as? NavigationCompose2xEngine

    /**
     * Holds at most one handler: registering again replaces it, and unregistering clears whichever
     * one is set.
     */
    override var detailEpisodeJumpHandler: ((episodeNum: Int) -> Unit)? = null
        private set

    override fun registerDetailEpisodeJumpHandler(handler: (episodeNum: Int) -> Unit) {
        detailEpisodeJumpHandler = handler
    }

    override fun unregisterDetailEpisodeJumpHandler() {
        detailEpisodeJumpHandler = null
    }

    @Deprecated("Use MyukoNavHost(navigator) instead to avoid exposing engine details")
    @Composable
    override fun collectNavigatorAsState(): State<NavHostController?> {
        // Any other engine fails here with IllegalStateException before the engine state is read.
        val nav2xEngine = nav2xEngine
            ?: error("collectNavigatorAsState is only supported for NavigationCompose2xEngine")

        // The NavigationCompose2xEngine's state holds its NavHostController.
        @Suppress("UNCHECKED_CAST")
        return engine.collectAsState() as State<NavHostController?>? ?: run {
            // Because `remember` below has no keys, the object keeps the controller read during
            // the first composition.
            val navController = nav2xEngine.navControllerOrNull
            // 引擎未提供 state 时，以当前控制器构造固定值的 State
            remember {
                object : State<NavHostController?> {
                    override val value: NavHostController?
                        get() = navController
                }
            }
        }
    }
}

/**
 * 创建默认 MyukoNavigator。
 *
 * @param engine 注入的 NavigatorEngine，默认为 NavigationCompose2xEngine()
 */
fun MyukoNavigator(
    engine: NavigatorEngine? = null
): MyukoNavigator {
    return MyukoNavigatorImpl(engine ?: NavigationCompose2xEngine())
}
