package com.yy.myuko.member

import com.russhwolf.settings.Settings
import com.yy.myuko.business.skins.api.SkinsManager
import com.yy.myuko.core.ui.navigation.MyukoNavigator
import com.yy.myuko.shared.presentation.navigation.NavigateToSkinStore
import com.yy.myuko.stub.host.StartLauncher
import com.yy.myuko.testing.scrollTo
import com.yy.myuko.testing.settle
import com.yy.myuko.testing.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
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
        val activity = t.launch(navigator)
        NavigateToSkinStore(navigator)()
        assertTrue(settle(activity).containsAll(listOf("皮肤商城", "默认浅色", "默认深色")))
        scrollTo(activity, "樱花季")

        // Same mode as the app: applied at once, its assets preloaded and the choice kept.
        tap(activity, "使用", near = "樱花季")
        val texts = settle(activity)
        assertTrue(texts.toString(), "樱花季, 浅色, 使用中" in texts.joinToString())
        assertEquals("sakura", t.get<SkinsManager>().currentSkins.value?.skinsId)
        val stored = t.get<Settings.Factory>().create("skins")
        assertEquals("sakura", stored.getStringOrNull("currentSkinsId"))
        assertNotNull(stored.getStringOrNull("skins_sakura"))

        // A dark skin in light mode needs the user's confirmation before anything changes.
        scrollTo(activity, "星夜")
        tap(activity, "使用", near = "星夜")
        assertTrue("该皮肤为深色模式皮肤，应用后将切换至深色模式，是否继续？" in settle(activity))
        assertEquals("sakura", t.get<SkinsManager>().currentSkins.value?.skinsId)
        tap(activity, "确定")
        settle(activity)
        assertEquals("night_sky", t.get<SkinsManager>().currentSkins.value?.skinsId)
    }
}
