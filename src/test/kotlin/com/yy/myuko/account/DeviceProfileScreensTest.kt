package com.yy.myuko.account

import com.yy.myuko.shared.domain.auth.model.CodeType
import com.yy.myuko.shared.domain.auth.model.LoginInput
import com.yy.myuko.shared.domain.auth.model.RegisterInput
import com.yy.myuko.shared.domain.auth.usecase.LoginUserUseCase
import com.yy.myuko.shared.domain.auth.usecase.RegisterUserUseCase
import com.yy.myuko.shared.domain.auth.usecase.SendVerifyCodeUseCase
import com.yy.myuko.shared.domain.device.DeviceRepository
import com.yy.myuko.shared.presentation.screen.device.DeviceManageAction
import com.yy.myuko.shared.presentation.screen.device.DeviceManageEffect
import com.yy.myuko.shared.presentation.screen.device.DeviceManageViewModel
import com.yy.myuko.shared.presentation.screen.profileedit.ProfileEditAction
import com.yy.myuko.shared.presentation.screen.profileedit.ProfileEditEffect
import com.yy.myuko.shared.presentation.screen.profileedit.ProfileEditViewModel
import com.yy.myuko.stub.server.AccountState
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The device management and profile editing screens' view models against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class DeviceProfileScreensTest {

    @get:Rule
    val app = AccountApp()

    private fun signUp(email: String): String = runBlocking {
        app.get<SendVerifyCodeUseCase>()(email, CodeType.Register).getOrNull()!!
        val code = app.account.lastCode(email, 1)!!
        app.get<RegisterUserUseCase>()(RegisterInput(email, code, "secret123", "secret123", null, null)).getOrNull()!!
        app.account.findByEmail(email)!!.id
    }

    /** This phone's beat, as the heartbeat extender sends it. */
    private fun beat() {
        val repository = app.get<DeviceRepository>()
        // The device id is read in the background at start.
        ViewModelDriver(emptyFlow<Unit>()).until("the device id") { repository.getDeviceId().isNotEmpty() }
        runBlocking { beatWith(repository) }
    }

    private suspend fun beatWith(repository: DeviceRepository) {
        repository.heartbeat(repository.getDeviceId(), "我的手机", "Android", "15", "1.0", "Pixel").onLeft { error(it.toString()) }
    }

    private fun addOtherPhone(userId: String) {
        app.account.openSession(userId, deviceId = "phone-2")
        app.account.devices["d-other"] = AccountState.Device(
            "d-other", userId, "phone-2", "旧手机", "Mate", "android", "12", "1.0", app.account.now(), false,
        )
    }

    @Test
    fun primaryDeviceMovesAfterTheMailedCodeAndOtherDevicesCanBeRemoved() {
        val userId = signUp("max@gmail.com")
        beat()
        addOtherPhone(userId)
        val vm = DeviceManageViewModel()
        val driver = ViewModelDriver(vm.sideEffects)
        driver.until("the devices") { vm.state.value.devices.size == 2 }
        assertEquals("当前登录设备（2）", vm.state.value.deviceCountText)
        val other = vm.state.value.devices.single { !it.isCurrent }

        vm.dispatchAction(DeviceManageAction.RequestSetPrimary(other))
        driver.until("the confirmation") { vm.state.value.pendingPrimaryDevice == other }
        assertEquals("m****@gmail.com", vm.state.value.primaryEmailMask)
        vm.dispatchAction(DeviceManageAction.ConfirmChangePrimary)
        driver.until("the code dialog") { vm.state.value.showPrimaryVerifyDialog }
        vm.dispatchAction(DeviceManageAction.SendPrimaryVerifyCode)
        driver.until("the mail") { app.account.lastCode("max@gmail.com", AccountState.CODE_DEVICE_MANAGE) != null }
        vm.dispatchAction(DeviceManageAction.PrimaryVerifyCodeChanged(app.account.lastCode("max@gmail.com", 4)!!))
        driver.until("the code") { vm.state.value.primaryVerifyCode.length == 6 }
        vm.dispatchAction(DeviceManageAction.SubmitPrimaryVerifyCode)
        driver.until("the new primary") { vm.state.value.devices.any { it.deviceId == "phone-2" && it.isPrimary } }
        assertTrue(!vm.state.value.showPrimaryVerifyDialog)

        vm.dispatchAction(DeviceManageAction.DeleteDevice(vm.state.value.devices.single { !it.isCurrent }))
        vm.dispatchAction(DeviceManageAction.ConfirmDelete)
        driver.until("the removal") { vm.state.value.devices.size == 1 && !vm.state.value.isLoading }
        assertTrue(vm.state.value.devices.single().isCurrent)
    }

    @Test
    fun changingThePrimaryDeviceAsksForAnEmailFirst() = runBlocking {
        val (user, _) = app.account.createLegacyUser("nomail", "secret123")
        app.get<LoginUserUseCase>()(LoginInput("nomail", "secret123")).getOrNull()!!
        beat()
        addOtherPhone(user.id)
        val vm = DeviceManageViewModel()
        val driver = ViewModelDriver(vm.sideEffects)
        driver.until("the devices") { vm.state.value.devices.size == 2 }
        vm.dispatchAction(DeviceManageAction.RequestSetPrimary(vm.state.value.devices.single { !it.isCurrent }))
        driver.until("the e-mail gate") { DeviceManageEffect.ShowBindEmail in driver.effects }
        assertEquals(null, vm.state.value.pendingPrimaryDevice)
    }

    @Test
    fun profileEditSavesOnlyChangedFieldsAndChecksTheNickname() {
        signUp("ned@qq.com")
        val vm = ProfileEditViewModel()
        val driver = ViewModelDriver(vm.sideEffects)
        driver.until("the profile") { !vm.state.value.isLoading }
        val original = vm.state.value.nickname

        vm.dispatchAction(ProfileEditAction.NicknameChanged("名字<script>"))
        vm.dispatchAction(ProfileEditAction.Save)
        driver.until("the refusal") { driver.effects.isNotEmpty() }
        assertEquals(ProfileEditEffect.ShowMessage("昵称包含不支持的字符"), driver.effects.single())

        vm.dispatchAction(ProfileEditAction.NicknameChanged(original))
        vm.dispatchAction(ProfileEditAction.ShowAvatarSheet)
        driver.until("the avatars") { vm.state.value.presetAvatars.size == 12 }
        vm.dispatchAction(ProfileEditAction.AvatarSelected(vm.state.value.presetAvatars[4]))
        vm.dispatchAction(ProfileEditAction.GenderChanged(1))
        driver.until("the choices") { vm.state.value.sex == 1 && vm.state.value.selectedAvatarId == "a5" }
        vm.dispatchAction(ProfileEditAction.Save)
        driver.until("the save") { ProfileEditEffect.SaveSuccess in driver.effects }
        val user = app.account.findByEmail("ned@qq.com")!!
        assertEquals(listOf(original, "a5", "1", ""), listOf(user.name, user.avatarId, user.sex.toString(), user.birthday))
    }
}
