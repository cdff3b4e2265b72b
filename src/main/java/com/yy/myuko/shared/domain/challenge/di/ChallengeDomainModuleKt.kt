/*
 * Registers the captcha generation and verification use cases as Koin singletons, so every
 * injection of either gets one shared instance.
 */
package com.yy.myuko.shared.domain.challenge.di

import com.yy.myuko.shared.domain.challenge.usecase.GenerateCaptchaUseCase
import com.yy.myuko.shared.domain.challenge.usecase.VerifyCaptchaUseCase
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Challenge 领域模块：验证码的生成与校验用例
 */
val ChallengeDomainModule: Module = module {
    singleOf(::GenerateCaptchaUseCase)
    singleOf(::VerifyCaptchaUseCase)
}
