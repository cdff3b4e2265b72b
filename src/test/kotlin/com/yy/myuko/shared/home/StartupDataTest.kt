package com.yy.myuko.shared.home

import arrow.core.Either
import com.yy.myuko.shared.domain.notice.usecase.GetPopupNoticesUseCase
import com.yy.myuko.shared.domain.notice.usecase.RememberPopupNoticesUseCase
import com.yy.myuko.shared.domain.notice.usecase.ReportPopupNoticesReadUseCase
import com.yy.myuko.shared.domain.notice.usecase.SelectPopupNoticesUseCase
import com.yy.myuko.shared.domain.guide.usecase.GetGuidesUseCase
import com.yy.myuko.shared.domain.splash.usecase.GetCachedReturningSplashUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartupDataTest {

    @get:Rule
    val app = HomeTestApp()

    @Test
    fun splashPrefetchAtBootCachesTheServersSplashForTheNextLaunch() = runBlocking {
        val cached = app.koin.get<GetCachedReturningSplashUseCase>()
        // SplashPrefetchExtender fetches in the background once the container is running.
        val splash = withTimeout(10_000) {
            // The current time is passed on each poll. A null result means nothing is cached yet,
            // so the loop retries until the timeout fails the test.
            var content = cached(System.currentTimeMillis())
            while (content == null) {
                delay(50)
                content = cached(System.currentTimeMillis())
            }
            content
        }
        assertEquals(app.server.baseUrl + "/static/splash/s1.png", splash.imageUrl)
        assertEquals(3, splash.durationSeconds)
    }

    @Test
    fun popupNoticesAreShownOnceAndReadIsReportedToTheServer() = runBlocking {
        val plan = (app.koin.get<GetPopupNoticesUseCase>()() as Either.Right).value
        // First presentation shows the top notices only.
        assertEquals(listOf("1"), plan.noticesToShow.map { it.id })
        // Remembering the shown notices must report success, which is what lets the next start
        // skip them.
        assertTrue(app.koin.get<RememberPopupNoticesUseCase>()(plan.noticesToShow))
        app.koin.get<ReportPopupNoticesReadUseCase>()(plan.noticesToShow)
        // The server records read notice ids per user key. No one is signed in, so the key is
        // "anonymous".
        assertEquals(setOf("1"), app.server.state.home.readNotices["anonymous"])
    }

    @Test
    fun theNextStartShowsOnlyTheNoticePublishedAfterTheWatermark() = runBlocking {
        val first = (app.koin.get<GetPopupNoticesUseCase>()() as Either.Right).value
        app.koin.get<RememberPopupNoticesUseCase>()(first.noticesToShow)
        // A fresh use case stands for the next start; the history store keeps what was shown.
        val next = GetPopupNoticesUseCase(app.koin.get(), app.koin.get<SelectPopupNoticesUseCase>())
        val plan = (next() as Either.Right).value
        // Notice 1 was remembered as shown, so only notice 2 is left.
        assertEquals(listOf("2"), plan.noticesToShow.map { it.id })
        // The same instance asks the server only once.
        assertEquals(emptyList<Any>(), (next() as Either.Right).value.noticesToShow)
    }

    @Test
    fun activeGuidesComeFromTheServer() = runBlocking {
        val guides = (app.koin.get<GetGuidesUseCase>()() as Either.Right).value.guides
        assertEquals(listOf("下拉刷新"), guides.map { it.title })
    }
}
