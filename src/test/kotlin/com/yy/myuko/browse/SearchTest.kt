package com.yy.myuko.browse

import com.yy.myuko.shared.domain.search.usecase.SearchHistoryUseCase
import com.yy.myuko.shared.presentation.screen.search.SearchAction
import com.yy.myuko.shared.presentation.screen.search.SearchResultUiModel
import com.yy.myuko.shared.presentation.screen.search.SearchUiState
import com.yy.myuko.shared.presentation.screen.search.SearchViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Search through its view model (config, suggestions, results) and the local search history. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @get:Rule
    val app = BrowseApp()

    @Test
    fun searchPageShowsHotListSuggestsAndFindsVideos() {
        val vm = SearchViewModel()
        val driver = Driver(vm.sideEffects)
        driver.until("the search config") { vm.state.value.defaultKeyword.isNotEmpty() }
        // The hot list is ranked by plays: the most played video is the default keyword.
        assertEquals("剑来青云", vm.state.value.defaultKeyword)
        assertEquals("热搜榜", vm.state.value.hotSearchTitle)
        assertEquals(8, vm.state.value.recommendFilms.size)

        vm.dispatchAction(SearchAction.UpdateSearchText("城"))
        driver.until("the suggestions") { (vm.state.value as SearchUiState.Search).suggestions.isNotEmpty() }
        assertEquals(listOf("城市微光"), (vm.state.value as SearchUiState.Search).suggestions.map { it.title })

        // Spaces are trimmed; tags, actors and directors match too, title matches rank first.
        vm.dispatchAction(SearchAction.Search("  市  "))
        driver.until("the results") { vm.state.value is SearchUiState.Result }
        val result = vm.state.value as SearchUiState.Result
        assertEquals("市", result.currentKeyword)
        val names = (result.searchResult as SearchResultUiModel.Result).results.map { it.name }
        assertEquals(listOf("城市微光", "雾港疑云", "极速追击"), names)
        assertEquals(listOf("市"), result.searchHistory)

        vm.dispatchAction(SearchAction.Search("没有这部片"))
        driver.until("no result") { (vm.state.value as? SearchUiState.Result)?.currentKeyword == "没有这部片" }
        assertEquals(SearchResultUiModel.NoResult, (vm.state.value as SearchUiState.Result).searchResult)
        // Searching found videos counts for the hot list: a searched video gains heat.
        assertEquals(1, app.browse.searchHits["1008"])
        driver.close()
    }

    @Test
    fun historyKeepsTheNewestTwentyWithoutRepeatsAndSurvivesARestart() {
        val history = app.get<SearchHistoryUseCase>()
        history.addHistory("甲")
        history.addHistory("乙")
        history.addHistory("甲")
        assertEquals(listOf("甲", "乙"), history.getHistory().value)
        (1..21).forEach { history.addHistory("词$it") }
        val kept = history.getHistory().value
        assertEquals(20, kept.size)
        assertEquals("词21", kept.first())
        assertEquals("词2", kept.last())
        history.removeHistory("词10")

        app.restart()
        val reloaded = app.get<SearchHistoryUseCase>().getHistory().value
        assertEquals(kept - "词10", reloaded)
        app.get<SearchHistoryUseCase>().clearAll()
        app.restart()
        assertEquals(emptyList<String>(), app.get<SearchHistoryUseCase>().getHistory().value)
    }
}
