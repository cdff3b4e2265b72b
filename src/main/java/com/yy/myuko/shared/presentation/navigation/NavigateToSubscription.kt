/*
 * Invoking this function object sends the shared navigator to SkinStoreRouter, with no arguments
 * or options.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToSubscription(private val navigator: MyukoNavigator) : () -> Unit {
    override fun invoke() {
        navigator.navigate(SubscriptionRouter)
    }
}
