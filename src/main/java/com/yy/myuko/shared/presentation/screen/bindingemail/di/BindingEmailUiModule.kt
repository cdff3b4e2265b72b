/*
 * Registers one Koin singleton of BindEmailOverlay, with constructor arguments resolved by Koin,
 * and binds it as an OverlayProvider for injection.
 */
package com.yy.myuko.shared.presentation.screen.bindingemail.di

import com.yy.myuko.core.ui.foundation.overlay.OverlayProvider
import com.yy.myuko.shared.presentation.screen.bindingemail.BindEmailOverlay

import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val BindingEmailUiModule = module {
    singleOf(::BindEmailOverlay) bind OverlayProvider::class
}
