package com.yy.myuko.browse

import com.yy.myuko.shared.domain.favorite.usecase.ToggleFavoriteUseCase
import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListAction
import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListEffect
import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The favourites list through its view model: favourites made in the app, listed, deleted in a batch. */
@RunWith(RobolectricTestRunner::class)
class FavoriteListTest {

    @get:Rule
    val app = BrowseApp()

    @Test
    fun listsTheUsersFavouritesAndDeletesTheSelectedOnes() {
        val userId = app.signIn()
        val toggle = app.get<ToggleFavoriteUseCase>()
        runBlocking {
            listOf("1001", "1003", "1006").forEach { toggle(it, currentIsFavorited = false).getOrNull()!! }
            // Removing without a known record id looks the record up first.
            toggle("1006", currentIsFavorited = true).getOrNull()!!
        }

        val vm = FavoriteListViewModel()
        val driver = Driver(vm.sideEffects)
        driver.until("the list") { !vm.state.value.isLoading }
        val items = vm.state.value.items
        assertEquals(setOf("长安月下", "剑来青云"), items.map { it.videoName }.toSet())
        assertEquals(2, vm.state.value.totalCount)

        vm.dispatchAction(FavoriteListAction.ToggleEditMode)
        val doomed = items.first { it.targetId == "1003" }
        vm.dispatchAction(FavoriteListAction.ToggleSelection(doomed.id))
        vm.dispatchAction(FavoriteListAction.BatchDelete)
        driver.until("the confirm dialog") { FavoriteListEffect.ShowDeleteConfirmDialog in driver.effects }
        vm.dispatchAction(FavoriteListAction.ConfirmBatchDelete)
        driver.until("the reload") { vm.state.value.items.size == 1 && !vm.state.value.isPullToRefresh }
        assertEquals("长安月下", vm.state.value.items.single().videoName)
        assertTrue(FavoriteListEffect.ShowMessage("已从当前列表移除") in driver.effects)
        assertEquals(false, vm.state.value.isEditing)
        assertEquals(listOf("1001"), app.browse.favoritesOf(userId).map { it.targetId })
        driver.close()
    }

    @Test
    fun signedOutShowsTheErrorWithoutAsking() {
        val vm = FavoriteListViewModel()
        val driver = Driver(vm.sideEffects)
        driver.until("the error") { vm.state.value.errorMessage != null }
        assertTrue(vm.state.value.items.isEmpty())
        assertTrue(app.browse.favorites.isEmpty())
        driver.close()
    }
}
