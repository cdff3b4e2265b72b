/*
 * Signs in, favourites video 1004 through the favourite use case, then loads today's releases in
 * the calendar view model and checks each film's favourite flag. Favouriting 1001 from the
 * calendar must then update both the server's favourites and the day's state. The driver waits on
 * state for the load and on the success message effect for the favourite.
 */
package com.yy.myuko.browse

import com.yy.myuko.shared.domain.favorite.usecase.ToggleFavoriteUseCase
import com.yy.myuko.shared.presentation.screen.calendar.CalendarAction
import com.yy.myuko.shared.presentation.screen.calendar.CalendarEffect
import com.yy.myuko.shared.presentation.screen.calendar.CalendarViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The release calendar through its view model: a day's releases by time, favourited from the calendar. */
@RunWith(RobolectricTestRunner::class)
class CalendarTest {

    @get:Rule
    val app = BrowseApp()

    @Test
    fun showsTheDaysReleasesWithTheUsersFavouritesAndFavouritesFromThere() {
        val userId = app.signIn()
        // The favourite is made before the view model exists, so the day's load must read it from
        // the server; the !! fails the test when the call returns an error.
        runBlocking { app.get<ToggleFavoriteUseCase>()("1004", currentIsFavorited = false).getOrNull()!! }

        val vm = CalendarViewModel()
        val driver = Driver(vm.sideEffects)
        val today = vm.state.value.dayIndex
        vm.dispatchAction(CalendarAction.LoadDay(today))
        driver.until("today's releases") { vm.state.value.dayStates[today]?.loaded == true }
        val films = vm.state.value.dayStates.getValue(today).filmMap.values.flatten()
        // 1001 and 1004 air every day; the others only on their weekdays.
        assertTrue(films.map { it.id }.containsAll(listOf("1001", "1004")))
        // Expects 1001 not favourited and 1004 favourited.
        assertEquals(listOf(false, true), listOf("1001", "1004").map { id -> films.first { it.id == id }.isFavorited })

        vm.dispatchAction(CalendarAction.Favorite("1001", targetFavorited = true))
        driver.until("the favourite") { CalendarEffect.ShowMessage("收藏成功") in driver.effects }
        assertTrue(app.browse.favoritesOf(userId).any { it.targetId == "1001" })
        val after = vm.state.value.dayStates.getValue(today).filmMap.values.flatten()
        assertTrue(after.first { it.id == "1001" }.isFavorited)
        driver.close()
    }
}
