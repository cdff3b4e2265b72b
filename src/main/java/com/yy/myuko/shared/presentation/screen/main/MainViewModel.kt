/*
 * Holds the selected main page as observable state. changePage writes the private mutable flow,
 * and observers read it through the read-only StateFlow view.
 */
package com.yy.myuko.shared.presentation.screen.main

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.component.KoinComponent

internal class MainViewModel(
    initialPage: MainPage = MainPage.Home,
) : ViewModel(), KoinComponent {

    private val _concurrentPageFlow: MutableStateFlow<MainPage> = MutableStateFlow(initialPage)
    internal val concurrentPageFlow: StateFlow<MainPage> = _concurrentPageFlow.asStateFlow()

    internal fun changePage(page: MainPage) {
        // StateFlow ignores a value equal to the current one, so selecting the same page again
        // emits nothing.
        _concurrentPageFlow.value = page
    }
}
