/*
 * Koin bindings for profile use cases. factoryOf creates a new instance on each injection and
 * takes its constructor arguments from the container.
 */
package com.yy.myuko.shared.domain.profile.di

import com.yy.myuko.shared.domain.profile.usecase.GetUserProfileUseCase
import com.yy.myuko.shared.domain.profile.usecase.NicknameValidator
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

val profileDomainModule: Module = module {
    factoryOf(::GetUserProfileUseCase)
    factoryOf(::NicknameValidator)
}
