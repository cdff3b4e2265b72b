/*
 * Boot step that loads the membership domain and data Koin modules in one call.
 */
package com.yy.myuko.application.di

import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.shared.data.membership.di.MembershipDataModule
import com.yy.myuko.shared.domain.membership.di.MembershipDomainModule

val membershipModules: KoinBootDSL.() -> Unit = {
    modules(
        MembershipDomainModule, MembershipDataModule,
    )
}
