/*
 * Koin module that provides the interaction API.
 */
package com.yy.myuko.shared.data.interaction.di

import com.yy.myuko.shared.data.interaction.api.InteractionApi
import org.koin.core.module.Module
import org.koin.dsl.module

val interactionDataModule: Module = module {

    single {
        // One shared instance; its constructor argument is resolved from Koin.
        InteractionApi(
            get()
        )
    }
}
