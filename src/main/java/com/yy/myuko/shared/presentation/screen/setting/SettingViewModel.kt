/*
 * Backs the settings screen: each public method is a UI action that changes SettingUiState through
 * updateState or sends a one-shot SettingEffect through poseEffect. Login state from
 * authRepository is observed from construction on, which keeps isLoggedIn current and asks for the
 * user's status on each LoggedIn emission to decide the bind-email prompt. Updating needs two
 * calls in order: checkForUpdate stores an UpdateAvailable result in pendingUpdate, then
 * confirmUpdate downloads and installs it. The busy values checkUpdateState, isUpdating and
 * isLoggingOut make repeated taps return early.
 */
package com.yy.myuko.shared.presentation.screen.setting

import androidx.lifecycle.viewModelScope
import arrow.core.Either
import com.yy.myuko.business.hotplug.core.BaseApkUpgradeCoordinator
import com.yy.myuko.business.hotplug.model.BaseUpdateResult
import com.yy.myuko.core.ui.foundation.viewmodel.AbsMvvmViewModel
import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.auth.usecase.GetUserStatusUseCase
import com.yy.myuko.shared.domain.auth.usecase.LogoutUseCase
import com.yy.myuko.shared.presentation.screen.bindingemail.BindEmailOverlay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 设置页面 ViewModel
 *
 * - 清空本地缓存：确认弹窗 → 确认清除
 * - 检查更新：调用 BaseApkUpgradeCoordinator.checkBaseUpgrade()
 * - 确认更新：下载并安装更新
 * - 退出登录：logout → LoggedOut effect
 */
class SettingViewModel :
    AbsMvvmViewModel<SettingUiState, SettingEffect>(),
    KoinComponent {
    // 通过 Koin 延迟注入依赖
    private val logoutUseCase: LogoutUseCase by inject()
    private val bindEmailOverlay: BindEmailOverlay by inject()
    private val getUserStatusUseCase: GetUserStatusUseCase by inject()
    private val authRepository: AuthRepository by inject()

    /**
     * isLoggedIn is read once from the login value current at construction; any later change
     * reaches the state only through observeLoginState.
     */
    override val initialState: SettingUiState =
        SettingUiState(
            isLoggedIn = authRepository.loginState.value is LoginState.LoggedIn,
            cacheSize = "128.5MB",
        )

    // 升级协调器
    private val apkUpgradeCoordinator: BaseApkUpgradeCoordinator by inject()

    init {
        // 监听登录状态，登录后请求用户状态
        observeLoginState()
    }

    /** 监听登录状态 → 登录完成后请求用户状态 */
    private fun observeLoginState() {
        // Every emission rewrites isLoggedIn, so a logout also turns the flag off here, while only
        // LoggedIn emissions trigger a status request.
        authRepository.loginState
            .onEach { loginState ->
                val isLoggedIn = loginState is LoginState.LoggedIn
                updateState { it.copy(isLoggedIn = isLoggedIn) }
                if (isLoggedIn) {
                    refreshStatus()
                }
            }.launchIn(backgroundScope)
    }

    /**
     * refreshStatus — 用户状态（绑定邮箱）
     *
     * 仅当已登录时请求；成功后调用 bindEmailOverlay.requestAutoPrompt。
     */
    private fun refreshStatus() {
        // 未登录时不请求
        if (authRepository.loginState.value !is LoginState.LoggedIn) return
        // Passing refreshStatus itself as onBound makes a completed binding fetch the status
        // again, rechecking login first, so the prompt request is repeated with fresh
        // needBindEmail data; a Left result leaves everything unchanged.
        backgroundScope.launch {
            when (val result = getUserStatusUseCase()) {
                is Either.Right -> {
                    val res = result.value
                    // 根据是否需要绑定邮箱请求自动弹窗
                    bindEmailOverlay.requestAutoPrompt(
                        needBindEmail = res.needBindEmail,
                        onBound = ::refreshStatus,
                    )
                }
                is Either.Left -> {
                    // 静默失败
                }
            }
        }
    }

    fun requestClearCache() {
        updateState { it.copy(isClearCacheDialogVisible = true) }
    }

    fun confirmClearCache() {
        // Only the displayed size becomes "0KB" and the dialog closes; CacheCleared is then posted
        // for the screen to react to.
        updateState { it.copy(cacheSize = "0KB", isClearCacheDialogVisible = false) }
        poseEffect(SettingEffect.CacheCleared)
    }

    fun dismissClearCacheDialog() {
        updateState { it.copy(isClearCacheDialogVisible = false) }
    }

    fun checkForUpdate() {
        // 检查中时防重复
        if (state.value.checkUpdateState == CheckUpdateState.Checking) return
        viewModelScope.launch {
            updateState { it.copy(checkUpdateState = CheckUpdateState.Checking) }
            // Both outcomes return checkUpdateState to Idle; UpToDate posts a success message,
            // UpdateAvailable is kept in pendingUpdate for confirmUpdate to use, and a Left posts
            // a failure message carrying the error's message text.
            val either = apkUpgradeCoordinator.checkBaseUpgrade()
            when (either) {
                is Either.Right -> {
                    val result = either.value
                    updateState { it.copy(checkUpdateState = CheckUpdateState.Idle) }
                    when (result) {
                        BaseUpdateResult.UpToDate -> {
                            // 已为最新版本
                            poseEffect(SettingEffect.ShowMessage("已更新至最新版本", succeed = true))
                        }
                        is BaseUpdateResult.UpdateAvailable -> {
                            updateState { it.copy(pendingUpdate = result) }
                        }
                    }
                }
                is Either.Left -> {
                    poseEffect(SettingEffect.ShowMessage("检查更新失败：${either.value.message}", succeed = false))
                    updateState { it.copy(checkUpdateState = CheckUpdateState.Idle) }
                }
            }
        }
    }

    fun confirmUpdate() {
        // isUpdating is set before the coroutine starts, so a second call during download or
        // install returns here; without a pendingUpdate the call does nothing at all.
        if (state.value.isUpdating) return
        val pending = state.value.pendingUpdate ?: return
        updateState { it.copy(isUpdating = true) }
        viewModelScope.launch {
            val downloadResult = apkUpgradeCoordinator.downloadBaseUpgrade(pending)
            when (downloadResult) {
                is Either.Right -> {
                    val localFile = downloadResult.value
                    val installResult = apkUpgradeCoordinator.installBaseUpgrade(localFile)
                    when (installResult) {
                        is Either.Right -> {
                            // 安装成功，无需额外处理
                        }
                        is Either.Left -> {
                            poseEffect(SettingEffect.ShowMessage("安装更新失败：${installResult.value.message}", succeed = false))
                        }
                    }
                    // After a successful or failed install, as after a failed download,
                    // pendingUpdate is cleared and isUpdating reset, so another attempt needs a
                    // new checkForUpdate first.
                    updateState { it.copy(pendingUpdate = null, isUpdating = false) }
                }
                is Either.Left -> {
                    poseEffect(SettingEffect.ShowMessage("下载更新失败：${downloadResult.value.message}", succeed = false))
                    updateState { it.copy(pendingUpdate = null, isUpdating = false) }
                }
            }
        }
    }

    fun dismissUpdateDialog() {
        // 升级进行中时忽略关闭请求
        if (state.value.isUpdating) return
        // Dropping pendingUpdate discards the found update; only another checkForUpdate can store
        // it again.
        updateState { it.copy(pendingUpdate = null) }
    }

    fun logout() {
        // 防重复点击
        if (state.value.isLoggingOut) return
        // The flag is set synchronously so taps arriving before the coroutine runs are rejected;
        // LoggedOut is posted only after logoutUseCase returns and the flag is cleared.
        updateState { it.copy(isLoggingOut = true) }
        backgroundScope.launch {
            logoutUseCase()
            updateState { it.copy(isLoggingOut = false) }
            poseEffect(SettingEffect.LoggedOut)
        }
    }

    private companion object
}
