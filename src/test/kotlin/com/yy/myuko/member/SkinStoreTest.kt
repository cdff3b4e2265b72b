package com.yy.myuko.member

import com.russhwolf.settings.Settings
import com.yy.myuko.business.skins.api.SkinsManager
import com.yy.myuko.core.ui.foundation.theme.DarkMode
import com.yy.myuko.shared.presentation.screen.skinstore.SkinStoreAction
import com.yy.myuko.shared.presentation.screen.skinstore.SkinStoreEffect
import com.yy.myuko.shared.presentation.screen.skinstore.SkinStoreViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Browsing and applying skins through the skin store's view model and the app's skins module. */
@RunWith(RobolectricTestRunner::class)
class SkinStoreTest {

    @get:Rule
    val t = MemberTestApp()

    @Test
    fun applyingASkinOfTheOtherModeAsksFirstThenSwitchesModeAndSkin() {
        val vm = t.keep(SkinStoreViewModel())
        val effects = t.effectsOf(vm)
        val listed = t.await { vm.state.value.takeIf { !it.isLoading } }
        assertEquals(listOf("sakura" to "light", "night_sky" to "dark"), listed.skinsList.map { it.skinsId to it.supportedDarkMode })
        assertNull(listed.currentSkin)

        // Same mode as the app: applied at once, its assets preloaded and the choice kept.
        vm.dispatchAction(SkinStoreAction.ApplySkin("sakura", currentIsDark = false))
        t.await { vm.state.value.currentSkin?.takeIf { it.skinsId == "sakura" && !vm.state.value.isSwitching } }
        t.await { effects.takeIf { it.size == 2 } }
        assertEquals(listOf(SkinStoreEffect.SwitchDarkMode(DarkMode.Light), SkinStoreEffect.ShowMessage("皮肤应用成功")), effects)
        val stored = t.get<Settings.Factory>().create("skins")
        assertEquals("sakura", stored.getStringOrNull("currentSkinsId"))
        assertNotNull(stored.getStringOrNull("skins_sakura"))

        // A dark skin in light mode needs the user's confirmation before anything changes.
        vm.dispatchAction(SkinStoreAction.ApplySkin("night_sky", currentIsDark = false))
        t.await { effects.takeIf { it.size == 3 } }
        assertEquals(SkinStoreEffect.ShowModeChangeConfirm("night_sky", true), effects[2])
        assertEquals("sakura", vm.state.value.currentSkinId)
        vm.dispatchAction(SkinStoreAction.ConfirmApplySkin("night_sky"))
        t.await { effects.takeIf { it.size == 5 } }
        assertEquals(SkinStoreEffect.SwitchDarkMode(DarkMode.Dark), effects[3])
        assertEquals("night_sky", t.get<SkinsManager>().currentSkins.value?.skinsId)

        // Back to the built-in theme only switches the mode.
        vm.dispatchAction(SkinStoreAction.ApplyDefaultTheme(isDark = false))
        t.await { effects.takeIf { it.size == 6 } }
        assertEquals(SkinStoreEffect.SwitchDarkMode(DarkMode.Light), effects[5])
    }
}
