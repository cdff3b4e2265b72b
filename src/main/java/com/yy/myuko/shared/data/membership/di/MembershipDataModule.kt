/*
 * Registers the membership data layer in Koin as singletons: a settings store, the catalog API
 * client, and a repository exposed through the MembershipRepository interface.
 */
package com.yy.myuko.shared.data.membership.di

import com.yy.myuko.shared.data.membership.MembershipRepositoryImpl
import com.yy.myuko.shared.data.membership.api.MembershipCatalogApi
import com.yy.myuko.shared.data.membership.local.MembershipSettings
import com.yy.myuko.shared.domain.membership.MembershipRepository
import org.koin.dsl.bind
import org.koin.dsl.module

val MembershipDataModule = module {
    // get() resolves a Settings.Factory from the Koin graph, and resolution throws if none is
    // registered.
    single { MembershipSettings(factory = get()) }
    single { MembershipCatalogApi(get()) }
    // Resolved in order: catalog api, settings, welfare api
    single { MembershipRepositoryImpl(get(), get(), get()) } bind MembershipRepository::class
}
