/*
 * Covers device management and profile editing in two ways: through the launched app's pages with
 * taps and typing, and through the view models with ViewModelDriver. Accounts are created by
 * signUp through the register use cases. beat() registers this phone with a heartbeat, and
 * addOtherPhone writes a second session and device straight into the account state. Results are
 * checked against the account state's user records and its devices map.
 */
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
import com.yy.myuko.testing.runMainUntil
import com.yy.myuko.testing.runMainUntilValue
import com.yy.myuko.testing.settle
import com.yy.myuko.testing.tap
import com.yy.myuko.testing.typeInto
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The device management and profile editing pages, and their view models, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class DeviceProfileScreensTest {

    @get:Rule
    val app = AccountApp()

    /**
     * Registers with a fixed password and returns the new account's id, looked up by e-mail.
     */
    private fun signUp(email: String): String = runBlocking {
        app.get<SendVerifyCodeUseCase>()(email, CodeType.Register).getOrNull()!!
        val code = app.account.lastCode(email, 1)!!
        app.get<RegisterUserUseCase>()(RegisterInput(email, code, "secret123", "secret123", null, null)).getOrNull()!!
        app.account.findByEmail(email)!!.id
    }

    /** This phone's beat, as the heartbeat extender sends it. */
    private fun beat() {
        // runBlocking lets callers outside a coroutine run the suspending heartbeat.
        runBlocking { beatWith(app.get<DeviceRepository>()) }
    }

    private suspend fun beatWith(repository: DeviceRepository) {
        // Uses the repository's own device id, so this beat describes the current phone. A Left
        // becomes a thrown error carrying its text.
        repository.heartbeat(repository.getDeviceId(), "我的手机", "Android", "15", "1.0", "Pixel").onLeft { error(it.toString()) }
    }

    private fun addOtherPhone(userId: String) {
        // Opens a session for device id phone-2, then stores its Device record by hand under key
        // d-other, dated by the account state's clock.
        app.account.openSession(userId, deviceId = "phone-2")
        app.account.devices["d-other"] = AccountState.Device(
            "d-other", userId, "phone-2", "旧手机", "Mate", "android", "12", "1.0", app.account.now(), false,
        )
    }

    /** Signed up on this phone with a second phone added, and the device page's view model with both listed. */
    private fun managerOfTwoDevices(): Pair<DeviceManageViewModel, ViewModelDriver<DeviceManageEffect>> {
        // The same account setup as the first test, ending with the view model waiting until both
        // devices are listed.
        val userId = signUp("max@gmail.com")
        beat()
        addOtherPhone(userId)
        val vm = DeviceManageViewModel()
        val driver = ViewModelDriver(vm.sideEffects)
        driver.until("the devices") { vm.state.value.devices.size == 2 }
        return vm to driver
    }

    @Test
    fun anotherDeviceIsMadePrimaryWithTheMailedCode() {
        val userId = signUp("max@gmail.com")
        beat()
        addOtherPhone(userId)

        val activity = app.launch()
        tap(activity, "我的")
        settle(activity)
        tap(activity, "设置")
        settle(activity)
        tap(activity, "登录设备管理")
        var texts = settle(activity)
        // The header count and both device names must be shown.
        assertTrue(texts.toString(), texts.containsAll(listOf("当前登录设备（2）", "旧手机", "我的手机")))
        tap(activity, "设为主设备")
        assertTrue("更换主设备后，原主设备将降级为副设备" in settle(activity))
        tap(activity, "确定")
        assertTrue("验证码将发送至m****@gmail.com" in settle(activity))
        tap(activity, "发送验证码")
        // Pumps the main looper until a device-manage code exists for the address, then returns
        // it.
        val code = runMainUntilValue("the mail") { app.account.lastCode("max@gmail.com", AccountState.CODE_DEVICE_MANAGE) }
        // Types the code into the first text field on screen.
        typeInto(activity, 0, code)
        settle(activity)
        tap(activity, "确认")
        runMainUntil("the new primary") { app.account.devices.getValue("d-other").isPrimary }
        // Exactly one primary device remains for the user, and it is the second phone.
        assertEquals(listOf("phone-2"), app.account.devices.values.filter { it.userId == userId && it.isPrimary }.map { it.deviceId })
    }

    @Test
    fun theStartsHeartbeatListsThisDevice() {
        signUp("max@gmail.com")
        // The next start beats at once, signed in.
        app.restart()
        val activity = app.launch()
        tap(activity, "我的")
        settle(activity)
        tap(activity, "设置")
        settle(activity)
        tap(activity, "登录设备管理")
        val texts = settle(activity)
        // Exactly one device is listed, the one the restart's heartbeat added.
        assertTrue(texts.toString(), "当前登录设备（1）" in texts)
    }

    @Test
    fun otherDevicesCanBeRemoved() {
        val (vm, driver) = managerOfTwoDevices()

        // Removal takes two steps: choose the device that is not current, then confirm.
        vm.dispatchAction(DeviceManageAction.DeleteDevice(vm.state.value.devices.single { !it.isCurrent }))
        vm.dispatchAction(DeviceManageAction.ConfirmDelete)
        driver.until("the removal") { vm.state.value.devices.size == 1 && !vm.state.value.isLoading }
        // The device that remains is the current one.
        assertTrue(vm.state.value.devices.single().isCurrent)
    }

    @Test
    fun changingThePrimaryDeviceAsksForAnEmailFirst() = runBlocking {
        // A legacy account has no e-mail, which leads the primary change into the e-mail gate
        // below.
        val (user, _) = app.account.createLegacyUser("nomail", "secret123")
        app.get<LoginUserUseCase>()(LoginInput("nomail", "secret123")).getOrNull()!!
        beat()
        addOtherPhone(user.id)
        val vm = DeviceManageViewModel()
        val driver = ViewModelDriver(vm.sideEffects)
        driver.until("the devices") { vm.state.value.devices.size == 2 }
        vm.dispatchAction(DeviceManageAction.RequestSetPrimary(vm.state.value.devices.single { !it.isCurrent }))
        driver.until("the e-mail gate") { DeviceManageEffect.ShowBindEmail in driver.effects }
        // No target device is kept pending once the gate is shown.
        assertEquals(null, vm.state.value.pendingPrimaryDevice)
    }

    @Test
    fun nicknameIsEditedOnTheProfilePage() {
        signUp("ned@qq.com")
        // The nickname the account had before editing, which the profile page must show.
        val before = app.account.findByEmail("ned@qq.com")!!.name

        val activity = app.launch()
        tap(activity, "我的")
        settle(activity)
        tap(activity, "ned@qq.com")
        assertTrue(settle(activity).containsAll(listOf("编辑资料", "昵称", before)))
        tap(activity, "昵称")
        assertTrue("修改昵称" in settle(activity))
        typeInto(activity, 0, "追剧小能手")
        settle(activity)
        tap(activity, "确定")
        // The new name shows on the page after the dialog closes, and it is stored only after
        // saving.
        assertTrue("追剧小能手" in settle(activity))
        tap(activity, "保存")
        // Polls until the account state holds the new name.
        runMainUntil("the save") { app.account.findByEmail("ned@qq.com")!!.name == "追剧小能手" }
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
        // The refusal is the only effect, so nothing was saved with that name.
        assertEquals(ProfileEditEffect.ShowMessage("昵称包含不支持的字符"), driver.effects.single())

        // Restores the original nickname, so the save below keeps the name unchanged.
        vm.dispatchAction(ProfileEditAction.NicknameChanged(original))
        vm.dispatchAction(ProfileEditAction.ShowAvatarSheet)
        // Opening the sheet loads twelve preset avatars. The wait below expects the one at index 4
        // to have id a5.
        driver.until("the avatars") { vm.state.value.presetAvatars.size == 12 }
        vm.dispatchAction(ProfileEditAction.AvatarSelected(vm.state.value.presetAvatars[4]))
        vm.dispatchAction(ProfileEditAction.GenderChanged(1))
        driver.until("the choices") { vm.state.value.sex == 1 && vm.state.value.selectedAvatarId == "a5" }
        vm.dispatchAction(ProfileEditAction.Save)
        driver.until("the save") { ProfileEditEffect.SaveSuccess in driver.effects }
        val user = app.account.findByEmail("ned@qq.com")!!
        // The name is kept, the avatar and sex are stored, and the birthday stays empty.
        assertEquals(listOf(original, "a5", "1", ""), listOf(user.name, user.avatarId, user.sex.toString(), user.birthday))
    }

    @Test
    fun aWrongPrimaryCodeIsReportedAndKeepsTheDialogOpen() {
        val (vm, driver) = managerOfTwoDevices()

        // Asking to make the other device primary sets it as the pending target. Confirming then
        // opens the code dialog.
        vm.dispatchAction(DeviceManageAction.RequestSetPrimary(vm.state.value.devices.single { !it.isCurrent }))
        driver.until("the target") { vm.state.value.pendingPrimaryDevice != null }
        vm.dispatchAction(DeviceManageAction.ConfirmChangePrimary)
        driver.until("the code dialog") { vm.state.value.showPrimaryVerifyDialog }
        // A code that was never mailed.
        vm.dispatchAction(DeviceManageAction.PrimaryVerifyCodeChanged("000000"))
        vm.dispatchAction(DeviceManageAction.SubmitPrimaryVerifyCode)
        driver.until("the error") { driver.effects.any { it is DeviceManageEffect.ShowMessage } }
        // After the error the dialog stays open, both devices are still listed, and phone-2 has
        // not become primary.
        assertTrue(vm.state.value.showPrimaryVerifyDialog)
        assertEquals(2, vm.state.value.devices.size)
        assertTrue(app.account.devices.values.none { it.deviceId == "phone-2" && it.isPrimary })
    }
}
