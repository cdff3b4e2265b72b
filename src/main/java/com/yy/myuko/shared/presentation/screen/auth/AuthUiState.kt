package com.yy.myuko.shared.presentation.screen.auth

import androidx.compose.runtime.Stable

import com.yy.myuko.shared.domain.auth.model.AuthTitleConfig
import com.yy.myuko.shared.domain.auth.model.AuthTitleDefaults
import com.yy.myuko.shared.domain.auth.model.PasswordPolicy

/**
 * 认证页面 UI State。
 *
 * @property currentTab 当前页签（登录/注册）
 * @property emailSuffixes 注册邮箱后缀列表
 * @property registerEmailSuffixIndex 当前选中的邮箱后缀索引
 * @property isSubmitting 登录/注册请求提交进行中
 * @property submitRequest 表单提交请求
 * @property sendCodeUiState 发送验证码流程 UI 状态
 * @property sendCodeEmail 当前发码邮箱
 * @property loginTitleConfig 登录页标题配置
 * @property registerTitleConfig 注册页标题配置
 * @property passwordPolicy 密码策略
 */
@Stable
data class AuthUiState(
    val currentTab: AuthTabUiState = AuthTabUiState.Login,
    val emailSuffixes: List<String> = emptyList(),
    val registerEmailSuffixIndex: Int = 0,
    val isSubmitting: Boolean = false,
    val submitRequest: AuthSubmitRequest? = null,
    val sendCodeUiState: SendCodeUiState = SendCodeUiState.Ready.Idle,
    val sendCodeEmail: String? = null,
    val loginTitleConfig: AuthTitleConfig? = AuthTitleDefaults.login,
    val registerTitleConfig: AuthTitleConfig? = AuthTitleDefaults.register,
    val passwordPolicy: PasswordPolicy = PasswordPolicy.Default,
)
