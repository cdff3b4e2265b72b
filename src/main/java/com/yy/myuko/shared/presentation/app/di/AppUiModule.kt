package com.yy.myuko.shared.presentation.app.di

import com.yy.myuko.shared.presentation.app.AppLaunchSession
import org.koin.dsl.module

/**
 * App-level UI state shared across screens: one [AppLaunchSession] per process.
 */
val AppUiModule = module {
    single { AppLaunchSession() }
}
