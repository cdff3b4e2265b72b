package com.yy.myuko.browse

import com.yy.myuko.shared.domain.search.usecase.SearchHistoryUseCase
import com.yy.myuko.shared.presentation.screen.search.SearchAction
import com.yy.myuko.shared.presentation.screen.search.SearchResultUiModel
import com.yy.myuko.shared.presentation.screen.search.SearchUiState
import com.yy.myuko.shared.presentation.screen.search.SearchViewModel
import com.yy.myuko.stub.host.StartLauncher
import com.yy.myuko.testing.awaitShown
import com.yy.myuko.testing.settle
import com.yy.myuko.testing.tap
import com.yy.myuko.testing.typeInto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Search from the app's start (hot list, results, opening a video), its matching rules and the local search history. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = StartLauncher.SCREEN)
class SearchTest {

    @get:Rule
    val app = BrowseApp()

    @Test
    fun searchingAWordFromTheHomeSearchBarFindsAVideoAndOpensIt() {
        val activity = app.launch()
        tap(activity, "搜索你感兴趣的内容…")
        // The hot list is ranked by plays: the most played video is the default keyword.
        var texts = settle(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("剑来青云", "热搜榜")))
        typeInto(activity, 0, "城市")
        settle(activity)
        tap(activity, "搜索")
        // Tags, actors and directors match too; the title match is the only one here.
        texts = settle(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("全部", "城市微光", "立即播放")))
        assertEquals(listOf("城市"), app.get<SearchHistoryUseCase>().getHistory().value)
        // A video found counts for the hot list: once suggested while typing, once searched.
        assertEquals(2, app.browse.searchHits["1002"])
        // The episode screen opens on the video found.
        tap(activity, "立即播放")
        awaitShown(activity, "城市微光", "简介")
    }

    @Test
    fun suggestionsMatchTheTitleAndKeywordsAreTrimmedOrFindNothing() {
        val vm = SearchViewModel()
        val driver = Driver(vm.sideEffects)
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

        vm.dispatchAction(SearchAction.Search("没有这部片"))
        driver.until("no result") { (vm.state.value as? SearchUiState.Result)?.currentKeyword == "没有这部片" }
        assertEquals(SearchResultUiModel.NoResult, (vm.state.value as SearchUiState.Result).searchResult)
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
