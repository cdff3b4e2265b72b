package com.yy.myuko.browse

import com.yy.myuko.shared.domain.favorite.usecase.ToggleFavoriteUseCase
import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListViewModel
import com.yy.myuko.testing.settle
import com.yy.myuko.testing.tap
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The favourites list: favourites made in the app, listed on its page and removed there; signed out, its view model. */
@RunWith(RobolectricTestRunner::class)
class FavoriteListTest {

    @get:Rule
    val app = BrowseApp()

    @Test
    fun favouritesMadeFromVideosAreListedAndOneIsRemoved() {
        val userId = app.signIn()
        // The episode screen's favourite button goes through this use case.
        val toggle = app.get<ToggleFavoriteUseCase>()
        runBlocking {
            listOf("1001", "1003", "1006").forEach { toggle(it, currentIsFavorited = false).getOrNull()!! }
            // Removing without a known record id looks the record up first.
            toggle("1006", currentIsFavorited = true).getOrNull()!!
        }

        val activity = app.launch()
        tap(activity, "我的")
        assertTrue("剑来青云" in settle(activity))
        tap(activity, "我的收藏")
        var texts = settle(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("共 2 部影片", "长安月下", "剑来青云")))
        tap(activity, "编辑")
        settle(activity)
        tap(activity, "剑来青云")
        settle(activity)
        tap(activity, "移除（1）")
        assertTrue("确认删除已选收藏内容" in settle(activity))
        tap(activity, "确定")
        texts = settle(activity)
        assertTrue(texts.toString(), "共 1 部影片" in texts && "剑来青云" !in texts)
        assertEquals(listOf("1001"), app.browse.favoritesOf(userId).map { it.targetId })
        // Back on 我的, its favourites row is read again.
        tap(activity, "返回")
        texts = settle(activity)
        assertTrue(texts.toString(), "长安月下" in texts && "剑来青云" !in texts)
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
