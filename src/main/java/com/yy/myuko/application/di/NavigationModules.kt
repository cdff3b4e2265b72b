/*
 * Registers an authentication-aware navigation guard with Koin and exposes it through a boot step.
 * The guard is built from the auth repository and the login overlay.
 */
package com.yy.myuko.application.di

import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.core.ui.navigation.NavGuard
import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.login.LoginOverlay
import com.yy.myuko.shared.presentation.navigation.AuthNavGuard
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Private: it is only loaded through navigationModules below.
 */
private val NavigationModule = module {
    configureModule(this)
}

val navigationModules: KoinBootDSL.() -> Unit = {
    modules(
        NavigationModule,
    )
}

private fun configureModule(module: Module) {
    with(module) {
        // bind adds NavGuard as a second lookup type, so get<NavGuard>() returns this same
        // AuthNavGuard instance.
        single {
            AuthNavGuard(
                authRepository = get<AuthRepository>(),
                loginOverlay = get<LoginOverlay>(),
            )
        } bind NavGuard::class
    }
}
