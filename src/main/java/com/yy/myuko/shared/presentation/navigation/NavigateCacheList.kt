/*
 * Zero-argument callable that navigates to CacheListRouter through the held navigator each time it
 * is invoked.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateCacheList(private val navigator: MyukoNavigator) : () -> Unit {
    override fun invoke() = navigator.navigate(CacheListRouter)
}
