/*
 * Registers one shared ChallengeApi, with its dependency resolved by Koin.
 */
package com.yy.myuko.shared.data.challenge.di

import com.yy.myuko.shared.data.challenge.api.ChallengeApi
import org.koin.core.module.Module
import org.koin.dsl.module

val ChallengeDataModule: Module = module {
    single { ChallengeApi(get()) }
}
