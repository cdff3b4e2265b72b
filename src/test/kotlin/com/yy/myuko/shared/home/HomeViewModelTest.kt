package com.yy.myuko.shared.home

import com.yy.myuko.browse.BrowseApp
import com.yy.myuko.browse.Driver
import com.yy.myuko.shared.presentation.screen.main.home.CategoriesLoadState
import com.yy.myuko.shared.presentation.screen.main.home.HomeViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    @get:Rule
    val app = BrowseApp()

    @Test
    fun homeOpensWithTheRecommendTabBeforeTheServersCategories() {
        val vm = HomeViewModel()
        val driver = Driver(vm.sideEffects)
        // The cast on the next line fails the test if loading ended in any state other than
        // Loaded.
        driver.until("the categories") { vm.state.value.categoriesLoadState !is CategoriesLoadState.Loading }
        val categories = (vm.state.value.categoriesLoadState as CategoriesLoadState.Loaded).categories
        assertEquals("推荐", categories.first().name)
        val served = app.server.state.catalog.categories.map { it.name }.toSet()
        // Only membership is checked, not order. size > 1 makes sure some server categories
        // actually follow the recommend tab.
        assertTrue(categories.size > 1 && categories.drop(1).all { it.name in served })
        driver.close()
    }
}
