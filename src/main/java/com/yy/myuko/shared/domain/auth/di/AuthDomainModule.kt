/*
 * Koin module that registers the account use cases. Every one is a factory, so each injection gets
 * a fresh instance, except the password policy use case.
 */
package com.yy.myuko.shared.domain.auth.di

import com.yy.myuko.shared.domain.auth.usecase.AcknowledgeSessionInvalidationUseCase
import com.yy.myuko.shared.domain.auth.usecase.ChangePasswordUseCase
import com.yy.myuko.shared.domain.auth.usecase.ExchangeLegacyTokenUseCase
import com.yy.myuko.shared.domain.auth.usecase.GetEmailSuffixesUseCase
import com.yy.myuko.shared.domain.auth.usecase.GetPasswordPolicyUseCase
import com.yy.myuko.shared.domain.auth.usecase.GetRegisterTitleConfigUseCase
import com.yy.myuko.shared.domain.auth.usecase.GetUserStatusUseCase
import com.yy.myuko.shared.domain.auth.usecase.LoginUserUseCase
import com.yy.myuko.shared.domain.auth.usecase.LogoutUseCase
import com.yy.myuko.shared.domain.auth.usecase.ObserveLoginStateUseCase
import com.yy.myuko.shared.domain.auth.usecase.ObserveSessionInvalidationsUseCase
import com.yy.myuko.shared.domain.auth.usecase.RegisterUserUseCase
import com.yy.myuko.shared.domain.auth.usecase.ResetPasswordUseCase
import com.yy.myuko.shared.domain.auth.usecase.SendVerifyCodeUseCase
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * 账号领域模块：登录注册、验证码、密码与会话相关用例。
 */
val AuthDomainModule = module {
    // factoryOf resolves every constructor parameter from the container, so the repositories these
    // use cases take must be registered in a loaded module.
    factoryOf(::LoginUserUseCase)
    factoryOf(::RegisterUserUseCase)
    factoryOf(::SendVerifyCodeUseCase)
    factoryOf(::ResetPasswordUseCase)
    factoryOf(::ChangePasswordUseCase)
    factoryOf(::GetEmailSuffixesUseCase)
    // One instance, so the policy it caches is shared by every screen.
    singleOf(::GetPasswordPolicyUseCase)
    // It has no constructor parameters, so nothing needs resolving for it.
    factoryOf(::GetRegisterTitleConfigUseCase)
    factoryOf(::GetUserStatusUseCase)
    factoryOf(::LogoutUseCase)
    factoryOf(::ObserveLoginStateUseCase)
    // These two use cases depend on the session event repository instead of the main account
    // repository.
    factoryOf(::ObserveSessionInvalidationsUseCase)
    factoryOf(::AcknowledgeSessionInvalidationUseCase)
    // It depends on the legacy token repository, which must also be bound.
    factoryOf(::ExchangeLegacyTokenUseCase)
}
