/*
 * Registers the profile API and repository as Koin singletons, so every consumer of
 * ProfileRepository shares one instance and its cached profile.
 */
package com.yy.myuko.shared.data.profile.di

import com.yy.myuko.shared.data.profile.ProfileRepositoryImpl
import com.yy.myuko.shared.data.profile.api.ProfileApi
import com.yy.myuko.shared.domain.profile.ProfileRepository
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

val profileDataModule: Module = module {
    single<ProfileApi> {
        ProfileApi(get())
    }
    single<ProfileRepositoryImpl> {
        ProfileRepositoryImpl(profileApi = get())
    }.bind<ProfileRepository>()
}
