package com.yy.myuko.core.ui.navigation

/**
 * Collects the options of one navigation to [route]; MyukoNavigator copies them into [NavOptions].
 */
class NavOptionsBuilder(val route: NavRouter) {
    /** Entries to pop before navigating; null pops nothing. */
    var popUpTo: PopUpToTarget? = null

    /** Reuse the top entry when it already is the destination. */
    var launchSingleTop: Boolean = false

    /** Restore state saved by an earlier pop with saveState. */
    var restoreState: Boolean = false

    /** Pops up to the newest entry of route class [T], as [builder] configures. */
    inline fun <reified T : NavRouter> popUpTo(builder: PopUpToBuilder.() -> Unit = {}) {
        val popUpToBuilder = PopUpToBuilder().apply(builder)
        popUpTo = PopUpToTarget.Class(T::class, popUpToBuilder.inclusive, popUpToBuilder.saveState)
    }
}

/** Options of a popUpTo. */
class PopUpToBuilder {
    /** Pop the target entry as well. */
    var inclusive: Boolean = false

    /** Save the state of the popped entries for a later restoreState. */
    var saveState: Boolean = false
}
