/*
 * Groups the search domain and data modules into one block that is applied during startup.
 */
package com.yy.myuko.application.di

import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.shared.data.search.di.searchDataModule
import com.yy.myuko.shared.domain.search.di.searchDomainModule

/**
 * Deferred until invoked on a KoinBootDSL receiver, like the other module groups.
 */
val searchModules: KoinBootDSL.() -> Unit = {
    modules(searchDomainModule, searchDataModule)
}
