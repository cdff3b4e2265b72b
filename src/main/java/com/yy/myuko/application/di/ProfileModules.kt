/*
 * Groups the profile domain and data modules into one block that is applied during startup.
 */
package com.yy.myuko.application.di

import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.shared.data.profile.di.profileDataModule
import com.yy.myuko.shared.domain.profile.di.profileDomainModule

/**
 * Deferred until invoked on a KoinBootDSL receiver, like the other module groups.
 */
val profileModules: KoinBootDSL.() -> Unit = {
    modules(profileDomainModule, profileDataModule)
}
