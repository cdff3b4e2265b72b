package com.yy.myuko.browse

import com.yy.myuko.shared.presentation.screen.film.AllFilmAction
import com.yy.myuko.shared.presentation.screen.film.AllFilmState
import com.yy.myuko.shared.presentation.screen.film.AllFilmViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The all-films page through its view model: a channel's films, narrowed by filter and sub-channel. */
@RunWith(RobolectricTestRunner::class)
class AllFilmTest {

    @get:Rule
    val app = BrowseApp()

    /**
     * Titles are kept as a set, so list order never matters, and a null result reads as an empty
     * set.
     */
    private val AllFilmState.titles get() = allVideosResult?.videos.orEmpty().map { it.title }.toSet()

    /**
     * Settled needs a result and neither loading flag set, so a list read while the filter
     * configuration reloads does not count.
     */
    private val AllFilmState.settled get() = allVideosResult != null && !isLoading && !isFilterConfigLoading

    @Test
    fun channelFilmsNarrowByFilterAndSubChannel() {
        val vm = AllFilmViewModel(categoryId = "1")
        val driver = Driver(vm.sideEffects)
        driver.until("the channel's films") { vm.state.value.settled }
        assertEquals(setOf("长安月下", "城市微光", "剑来青云", "雾港疑云"), vm.state.value.titles)

        val year = vm.state.value.dimensions.first { it.code == "year" }
        // The index sent is the option's position plus one, so an option at position 3 goes as 4.
        vm.dispatchAction(AllFilmAction.ChangeFilter(year.id, year.options.indexOfFirst { it.name == "2024" } + 1))
        driver.until("the filtered films") { vm.state.value.settled && vm.state.value.titles.size == 1 }
        assertEquals(setOf("长安月下"), vm.state.value.titles)

        // A sub-channel reloads the filter configuration, which drops the earlier picks.
        vm.dispatchAction(AllFilmAction.ChangeSubChannel("12"))
        driver.until("the sub-channel's films") { vm.state.value.settled && vm.state.value.titles.size == 2 }
        assertEquals(setOf("城市微光", "雾港疑云"), vm.state.value.titles)
        assertEquals(emptyMap<String, Int>(), vm.state.value.selectedIndices)
        driver.close()
    }

    @Test
    fun aFilterPickedDuringLoadMoreReplacesTheList() {
        val vm = AllFilmViewModel(categoryId = "1")
        val driver = Driver(vm.sideEffects)
        driver.until("the channel's films") { vm.state.value.settled }

        val year = vm.state.value.dimensions.first { it.code == "year" }
        vm.dispatchAction(AllFilmAction.LoadMore)
        vm.dispatchAction(AllFilmAction.ChangeFilter(year.id, year.options.indexOfFirst { it.name == "2024" } + 1))
        driver.until("the filtered films") { vm.state.value.settled && !vm.state.value.isLoadingMore }
        assertEquals(setOf("长安月下"), vm.state.value.titles)
        assertEquals(1, vm.state.value.pageIndex)
        driver.close()
    }
}
