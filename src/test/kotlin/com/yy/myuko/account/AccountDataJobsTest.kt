/*
 * Robolectric tests that start the whole app with `StartedApps` and sign up a user. Each test
 * calls the app's own use cases and repositories from its container and checks their results, and
 * the server records in `app.account`. The order of steps inside each test matters: later
 * assertions depend on what earlier calls changed on the server, such as the mailed code, the
 * unread flag or the saved crash files.
 */
package com.yy.myuko.account

import com.yy.myuko.shared.data.crash.local.CrashReportFileStore
import com.yy.myuko.shared.domain.auth.model.CodeType
import com.yy.myuko.shared.domain.auth.usecase.SendVerifyCodeUseCase
import com.yy.myuko.shared.domain.crash.usecase.UploadPendingCrashReportsUseCase
import com.yy.myuko.shared.domain.device.DeviceRepository
import com.yy.myuko.shared.domain.device.usecase.DeleteDeviceUseCase
import com.yy.myuko.shared.domain.device.usecase.GetDeviceListUseCase
import com.yy.myuko.shared.domain.device.usecase.SetPrimaryDeviceUseCase
import com.yy.myuko.shared.domain.feedback.model.FeedbackSenderType
import com.yy.myuko.shared.domain.feedback.usecase.GetFeedbackListUseCase
import com.yy.myuko.shared.domain.feedback.usecase.GetFeedbackRepliesUseCase
import com.yy.myuko.shared.domain.feedback.usecase.GetFeedbackTypesUseCase
import com.yy.myuko.shared.domain.feedback.usecase.ReplyFeedbackUseCase
import com.yy.myuko.shared.domain.feedback.usecase.SubmitFeedbackUseCase
import com.yy.myuko.shared.domain.profile.ProfileRepository
import com.yy.myuko.shared.domain.profile.model.UpdateProfileInput
import com.yy.myuko.shared.domain.profile.usecase.GetUserProfileUseCase
import com.yy.myuko.stub.server.AccountState
import com.yy.myuko.testing.StartedApps
import com.yy.myuko.testing.runMainUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Devices and heartbeat, profile, feedback and crash reports through the app's wiring. */
@RunWith(RobolectricTestRunner::class)
class AccountDataJobsTest {

    /**
     * The rule owns the started apps for each test. Each test assigns `app` from `apps.start`
     * before using it, since the `lateinit` field is empty until then.
     */
    @get:Rule
    val apps = StartedApps()
    private lateinit var app: AccountApp

    /**
     * Each test signs up a different address, so the server rows and mailed codes it reads belong
     * to that test's user only.
     */
    private fun signUp(email: String = "eve@gmail.com") {
        app.signUpAs(email)
    }

    @Test
    fun heartbeatRegistersTheDeviceAndThePrimaryMovesOnlyWithTheMailedCode() = runBlocking {
        // The one-second heartbeat interval lets `runMainUntil` see the device registered soon
        // after sign-in.
        app = apps.start(AccountApp(properties = mapOf("heartbeat.intervalSeconds" to 1)))
        signUp()
        val userId = app.account.findByEmail("eve@gmail.com")!!.id
        // The next beat after signing in binds this device to the account; the first one is its primary.
        runMainUntil("the heartbeat") { app.account.devicesOf(userId).isNotEmpty() }
        // The ID this app sends is what the test uses to tell the current device from the one
        // added below.
        val here = app.get<DeviceRepository>().getDeviceId()

        // Another phone signed in to the same account.
        val other = app.account.openSession(userId, deviceId = "phone-2")
        // The second phone's session and device row are written straight into the server state,
        // with no second app running.
        app.account.devices["d-other"] = AccountState.Device(
            "d-other", userId, "phone-2", "Pixel", "Pixel 8", "android", "15", "1.0", app.account.now(), false,
        )

        val list = app.get<GetDeviceListUseCase>()().getOrNull()!!
        // `sortedBy { it.deviceId != here }` puts this app's device first, because false sorts
        // before true. `[true, false]` therefore means exactly that device is marked current.
        assertEquals(listOf(true, false), list.devices.sortedBy { it.deviceId != here }.map { it.isCurrent })
        val current = list.devices.single { it.isCurrent }
        assertTrue(current.isPrimary)
        assertEquals(5, list.maxDevices)

        val setPrimary = app.get<SetPrimaryDeviceUseCase>()
        // A code that was never sent is refused with the server's message, so switching the
        // primary device requires the mailed code.
        assertEquals("验证码错误或已过期", setPrimary("d-other", "123456").leftOrNull()!!.message)
        app.get<SendVerifyCodeUseCase>()("eve@gmail.com", CodeType.DeviceManage).getOrNull()!!
        // The code comes from the server's record of the last mail sent to this address, after
        // `SendVerifyCodeUseCase` asked for one.
        assertTrue(setPrimary("d-other", app.account.lastCode("eve@gmail.com", 4)!!).isRight())
        val after = app.get<GetDeviceListUseCase>()().getOrNull()!!.devices
        assertEquals("phone-2", after.single { it.isPrimary }.deviceId)

        val delete = app.get<DeleteDeviceUseCase>()
        // Removing the device that is making the call is refused. Removing the other phone then
        // succeeds, and its session is revoked.
        assertEquals("不能移除当前设备", delete(current.id).leftOrNull()!!.message)
        assertTrue(delete("d-other").isRight())
        // The removed phone's session is over: its next call is told it was signed out.
        assertEquals(4011 to "该设备已被移出登录设备列表", app.account.revokedAccess[other.accessToken])
        // After the removal, only this app's device is left on the account.
        assertEquals(listOf(here), app.get<GetDeviceListUseCase>()().getOrNull()!!.devices.map { it.deviceId })
    }

    @Test
    fun profileLoadsAndUpdatesWithServerRules() = runBlocking {
        app = apps.start(AccountApp())
        signUp("fay@163.com")
        val profile = app.get<GetUserProfileUseCase>()().getOrNull()!!
        assertEquals("fay@163.com", profile.email)
        assertFalse(profile.showBindEmailBtn)

        val repository = app.get<ProfileRepository>()
        // Page 2 with 5 items per page holds the 6th to 10th presets. 12 presets at 5 per page
        // make 3 pages.
        val avatars = repository.getPresetAvatarPage(2, 5).getOrNull()!!
        assertEquals(listOf("a6", "a7", "a8", "a9", "a10"), avatars.list.map { it.id })
        assertEquals(12L to 3, avatars.pageInfo.total to avatars.pageInfo.pages)

        // 17 characters break the 1–16 rule, and month 13 breaks the date check. Both are refused
        // with the server's messages before the valid update is tried.
        assertEquals("昵称长度为1-16个字符", repository.updateProfile(UpdateProfileInput(name = "x".repeat(17))).leftOrNull()!!.message)
        assertEquals("生日格式不正确", repository.updateProfile(UpdateProfileInput(birthday = "2001-13-40")).leftOrNull()!!.message)
        assertTrue(repository.updateProfile(UpdateProfileInput(name = "小飞", avatarId = "a7", sex = 2, birthday = "2001-02-03")).isRight())
        // A successful update reloads the profile its readers observe.
        val updated = repository.userProfile.value!!
        assertEquals(listOf("小飞", "2001-02-03"), listOf(updated.name, updated.birthday))
        assertEquals(2, updated.sex)
        // The avatar URL comes from the chosen preset ID, so it ends with that ID's file name.
        assertTrue(updated.avatar.endsWith("/avatar/a7.png"))
    }

    @Test
    fun feedbackIsSubmittedListedAndAnswered() = runBlocking {
        app = apps.start(AccountApp())
        signUp("gus@gmail.com")
        val types = app.get<GetFeedbackTypesUseCase>()().getOrNull()!!
        val submit = app.get<SubmitFeedbackUseCase>()
        // Content that is only spaces counts as empty and is refused.
        assertEquals("请填写反馈内容", submit(types.first().id, "  ").leftOrNull()!!.message)
        assertTrue(submit(types.first().id, "希望上架新片").isRight())

        val list = app.get<GetFeedbackListUseCase>()
        // The single record shows the submission reached the server's list. `hasUnreadReply` being
        // true right after submitting shows the server has already added an admin reply.
        val record = list(1, 20).getOrNull()!!.list.single()
        assertEquals(types.first().name, record.typeName)
        assertTrue(record.hasUnreadReply)

        val replies = app.get<GetFeedbackRepliesUseCase>()
        val conversation = replies(record.id, 1, 20).getOrNull()!!
        assertEquals("希望上架新片", conversation.feedback!!.content)
        assertEquals(listOf(FeedbackSenderType.Admin), conversation.list.map { it.senderType })
        // Opening the conversation reads its replies.
        assertFalse(list(1, 20).getOrNull()!!.list.single().hasUnreadReply)

        assertTrue(app.get<ReplyFeedbackUseCase>()(record.id, "谢谢").isRight())
        val thread = replies(record.id, 1, 20).getOrNull()!!.list
        // After the user's reply, the thread lists the user's message before the admin's, so
        // `first()` is the text just sent.
        assertEquals(listOf(FeedbackSenderType.User, FeedbackSenderType.Admin), thread.map { it.senderType })
        assertEquals("谢谢", thread.first().content)
        // The server stores the device model sent with the feedback, which here is Robolectric's
        // `Build.MODEL`.
        assertEquals(android.os.Build.MODEL, app.account.feedback.values.single().deviceModel)
    }

    @Test
    fun uncaughtCrashIsSavedSentAndPendingReportsAreSentOnTheNextStart() = runBlocking {
        app = apps.start(AccountApp())
        val store = app.get<CrashReportFileStore>()
        // The thread dies from an uncaught exception. The app's handler saves it, and `join` waits
        // until the handler has finished.
        val crashing = Thread({ throw IllegalStateException("boom") }, "worker-7")
        crashing.start()
        crashing.join()
        // Saved before the process would end, and sent at once within the upload time limit.
        val saved = store.list().single()
        assertEquals(listOf("worker-7", "java.lang.IllegalStateException", "boom"), listOf(saved.threadName, saved.exceptionClass, saved.message))
        assertEquals("java.lang.IllegalStateException", app.account.crashReports[saved.crashId]!!.exceptionClass)

        // A report too large for the server is refused for good and dropped.
        val huge = Thread({ throw IllegalArgumentException("x".repeat(70_000)) }, "worker-8")
        huge.start()
        huge.join()
        // After the second crash, two files remain in the store, the first report among them.
        assertEquals(2, store.list().size)

        // The next start sends what is pending; the report already received keeps its receipt.
        app.restart()
        // After the restart, the store empties. The server still holds a single report, so the
        // oversized one is never recorded and the first one is not counted twice.
        runMainUntil("the pending upload") { app.get<CrashReportFileStore>().list().isEmpty() }
        assertEquals(1, app.account.crashReports.size)

        // With the server gone, reports stay for a later start.
        app.server.stop()
        // While the server is stopped, the crash is still saved locally.
        Thread({ throw IllegalStateException("offline") }, "worker-9").apply { start(); join() }
        val summary = app.get<UploadPendingCrashReportsUseCase>()().getOrNull()!!
        // Calling the pending upload directly reports no uploads and one remaining file, and that
        // file stays in the store.
        assertEquals(0 to 1, summary.uploaded to summary.remaining)
        assertEquals(1, app.get<CrashReportFileStore>().list().size)
    }
}
