/*
 * A KoinBootDSL block that registers the auth domain and data modules together with
 * BindingEmailUiModule in a single modules call.
 */
package com.yy.myuko.application.di

import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.shared.data.auth.di.AuthDataModule
import com.yy.myuko.shared.domain.auth.di.AuthDomainModule
import com.yy.myuko.shared.presentation.screen.bindingemail.di.BindingEmailUiModule

val authModules: KoinBootDSL.() -> Unit =
    {
        modules(AuthDomainModule, AuthDataModule, BindingEmailUiModule)
    }
