package com.yy.myuko.shared.home

import arrow.core.Either
import com.yy.myuko.shared.domain.category.model.DimensionFilter
import com.yy.myuko.shared.domain.category.model.FilmSort
import com.yy.myuko.shared.domain.category.usecase.GetCategoriesUseCase
import com.yy.myuko.shared.domain.category.usecase.GetCategoryVideosUseCase
import com.yy.myuko.shared.domain.category.usecase.GetFilmFilterUseCase
import com.yy.myuko.shared.domain.home.model.VideoModuleSource
import com.yy.myuko.shared.domain.home.usecase.GetCategoryContentUseCase
import com.yy.myuko.shared.domain.home.usecase.GetRecommendationsUseCase
import com.yy.myuko.shared.presentation.screen.main.home.CategoryContentAction
import com.yy.myuko.shared.presentation.screen.main.home.CategoryContentState
import com.yy.myuko.shared.presentation.screen.main.home.CategoryContentStateMachine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {

    @get:Rule
    val app = HomeTestApp()
    /**
     * SupervisorJob keeps one failing child from cancelling the others. The IO dispatcher lets the
     * machines run while runBlocking holds the test thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val messages = mutableListOf<String>()

    @After
    fun tearDown() {
        // Cancelling the scope stops every machine launched during the test.
        scope.cancel()
    }

    /**
     * Each machine starts from Idle and sends user-facing messages into the messages list. The
     * launched machine is returned for dispatching actions and reading state.
     */
    private fun machine(categoryId: String) = CategoryContentStateMachine(
        categoryId,
        app.koin.get<GetCategoryContentUseCase>(),
        app.koin.get<GetRecommendationsUseCase>(),
        { messages += it },
        CategoryContentState.Idle,
    ).launchIn(scope)

    /**
     * first returns the current value at once if it already matches. Otherwise it suspends until a
     * matching value arrives, and a TimeoutCancellationException after ten seconds fails the test.
     */
    private suspend fun <S> kotlinx.coroutines.flow.StateFlow<S>.awaitFirst(predicate: (S) -> Boolean): S =
        withTimeout(10_000) { first(predicate) }

    @Test
    fun rootCategoriesAreTheServersChannelsInOrder() = runBlocking {
        val result = app.koin.get<GetCategoriesUseCase>()()
        val names = (result as Either.Right).value.categories.map { it.name }
        // The names must come back in the same order the server lists its channels.
        assertEquals(listOf("电视剧", "电影", "动漫"), names)
    }

    @Test
    fun recommendTabLoadsItsBannersAndTheModulesOfCategoryZero() = runBlocking {
        // The id "99" opens the recommend tab, which this test expects to carry banners plus
        // category zero's modules.
        val machine = machine("99")
        machine.dispatchAction(CategoryContentAction.Load("99"))
        val loaded = machine.state.awaitFirst { it is CategoryContentState.Content.Loaded } as CategoryContentState.Content
        assertEquals(listOf("剑来青云 全集上线", "星海旅人 每周日更新"), loaded.content.banners.map { it.title })
        // Modules keep the order Hot, New, Guess.
        assertEquals(
            listOf(VideoModuleSource.Hot, VideoModuleSource.New, VideoModuleSource.Guess),
            loaded.content.videoModules.map { it.source },
        )
        assertEquals("长安月下", loaded.content.videoModules.first().films.first { it.id == "1001" }.title)
        // hasGuessModule is set because a Guess module is among the loaded modules.
        assertTrue(loaded.hasGuessModule)
    }

    @Test
    fun loadMoreOfAnExhaustedGuessFeedKeepsTheFilmsAndStopsPaging() = runBlocking {
        val machine = machine("99")
        machine.dispatchAction(CategoryContentAction.Load("99"))
        val first = machine.state.awaitFirst { it is CategoryContentState.Content.Loaded } as CategoryContentState.Content
        // LoadMore is sent only after the first page has loaded, and the wait below looks for page
        // index 2.
        machine.dispatchAction(CategoryContentAction.LoadMore("99"))
        val after = machine.state.awaitFirst {
            it is CategoryContentState.Content.Loaded && it.pageIndex == 2
        } as CategoryContentState.Content
        // The server has no second page of 40, so nothing is appended and paging stops.
        assertEquals(first.content, after.content)
        assertFalse(after.canLoadMore)
        // No automatic load was started, so the generation counter is still 0.
        assertEquals(0, after.automaticLoadGeneration)
    }

    @Test
    fun aFailedRefreshFallsBackToTheCachedModules() = runBlocking {
        val machine = machine("1")
        machine.dispatchAction(CategoryContentAction.Load("1"))
        val online = machine.state.awaitFirst { it is CategoryContentState.Content.Loaded } as CategoryContentState.Content
        // The server stops only after the first load, so channel 1's modules are already cached.
        app.server.stop()

        // A second machine for the same channel starts from Idle with the server gone.
        val offline = machine("1")
        offline.dispatchAction(CategoryContentAction.Load("1"))
        // The wait ends on any state past Idle and Loading. An Error would then fail the next
        // assertion instead of running into the timeout.
        val cached = offline.state.awaitFirst { it !is CategoryContentState.Idle && it !is CategoryContentState.Loading }
        assertTrue(cached is CategoryContentState.Content.Loaded)
        // Only module ids and film ids are compared, not whole films.
        assertEquals(
            online.content.videoModules.map { module -> module.id to module.films.map { it.id } },
            (cached as CategoryContentState.Content).content.videoModules.map { module -> module.id to module.films.map { it.id } },
        )
        // Banners are not cached: the failed banner request leaves the cached modules alone.
        assertEquals(emptyList<Any>(), cached.content.banners)
    }

    @Test
    fun aChannelWithNothingCachedFailsWithTheNetworkMessage() = runBlocking {
        // Stopping the server before any load leaves nothing cached for channel 2.
        app.server.stop()
        val machine = machine("2")
        machine.dispatchAction(CategoryContentAction.Load("2"))
        val state = machine.state.awaitFirst { it is CategoryContentState.Error }
        // single() also checks that exactly one message reached the sink, and that it is the Error
        // state's message.
        assertEquals((state as CategoryContentState.Error).message, messages.single())
    }

    @Test
    fun channelFiltersAndTheFilteredSortedVideoPage() = runBlocking {
        val dimensions = (app.koin.get<GetFilmFilterUseCase>()("1") as Either.Right).value
        val area = dimensions.first { it.code == "area" }
        assertEquals(listOf("中国大陆"), area.options.map { it.name })
        // The sort dimension offers every FilmSort entry, in declaration order.
        assertEquals(FilmSort.entries, dimensions.first { it.code == "sort" }.sortOptions.map { it.sort })

        val videos = (
            app.koin.get<GetCategoryVideosUseCase>()(
                page = 1,
                categoryId = "1",
                filterValues = listOf(DimensionFilter("area", "中国大陆")),
                sort = FilmSort.TopRated,
                billing = "vip",
            ) as Either.Right
            ).value
        // Channel 1's VIP titles, best rated first.
        assertEquals(listOf("雾港疑云", "城市微光"), videos.videos.map { it.title })
        // pageInfo can be null; here it must report exactly one page.
        assertEquals(1, videos.pageInfo?.pages)
    }
}
