package com.yy.myuko.browse

import com.yy.myuko.shared.domain.favorite.usecase.ToggleFavoriteUseCase
import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListViewModel
import com.yy.myuko.stub.host.AppHost
import com.yy.myuko.testing.awaitGone
import com.yy.myuko.testing.awaitOnScreen
import com.yy.myuko.testing.runMainUntil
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

        val screen = app.launch()
        screen.tap("我的")
        screen.tap("我的收藏")
        screen.awaitOnScreen("共 2 部影片", "长安月下", "剑来青云")
        // The "me" page, which previews the same favourites, has gone.
        screen.awaitGone("离线缓存")
        screen.tap("编辑")
        screen.awaitOnScreen("取消", "全选")
        screen.tap("剑来青云")
        screen.tap("移除（1）")
        screen.awaitOnScreen("确认删除已选收藏内容")
        screen.tap("确定")
        runMainUntil("the reload") { AppHost.texts(screen).let { "共 1 部影片" in it && "剑来青云" !in it } }
        assertEquals(listOf("1001"), app.browse.favoritesOf(userId).map { it.targetId })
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
