package com.yy.myuko.member

import com.russhwolf.settings.Settings
import com.yy.myuko.business.skins.api.SkinsManager
import com.yy.myuko.core.ui.navigation.MyukoNavigator
import com.yy.myuko.shared.presentation.navigation.NavigateToSkinStore
import com.yy.myuko.stub.host.StartLauncher
import com.yy.myuko.testing.AppScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The skin store, opened from the main screen through its navigation entry (no page of the app
 * links to it), with the app's skins module.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = StartLauncher.SCREEN)
class SkinStoreTest {

    @get:Rule
    val t = MemberTestApp()

    @Test
    fun usingASkinAppliesItAndOneOfTheOtherModeAsksFirst() {
        val navigator = MyukoNavigator()
        AppScreen.on(navigator).use { screen ->
            screen.awaitTexts("首页", "我的")
            NavigateToSkinStore(navigator)()
            screen.awaitTexts("皮肤商城", "默认浅色", "默认深色")
            screen.scrollTo("樱花季")

            // Same mode as the app: applied at once, its assets preloaded and the choice kept.
            screen.tap("使用", near = "樱花季")
            screen.awaitTexts("皮肤应用成功", "樱花季", "使用中")
            assertEquals("sakura", t.get<SkinsManager>().currentSkins.value?.skinsId)
            val stored = t.get<Settings.Factory>().create("skins")
            assertEquals("sakura", stored.getStringOrNull("currentSkinsId"))
            assertNotNull(stored.getStringOrNull("skins_sakura"))

            // A dark skin in light mode needs the user's confirmation before anything changes.
            screen.scrollTo("星夜")
            screen.tap("使用", near = "星夜")
            screen.awaitTexts("该皮肤为深色模式皮肤，应用后将切换至深色模式，是否继续？")
            assertEquals("sakura", t.get<SkinsManager>().currentSkins.value?.skinsId)
            screen.tap("确定")
            t.await { t.get<SkinsManager>().currentSkins.value?.takeIf { it.skinsId == "night_sky" } }
        }
    }
}
