/*
 * Closed set of pop-up targets passed in NavOptions, naming a route class and its inclusive and
 * save-state flags.
 */
package com.yy.myuko.core.ui.navigation

import kotlin.reflect.KClass

sealed class PopUpToTarget {
    data class Class(
        val klass: KClass<out NavRouter>,
        val inclusive: Boolean,
        val saveState: Boolean
    ) : PopUpToTarget()
}
