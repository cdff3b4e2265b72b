/*
 * Registers the change bus and the membership use cases as single instances, so
 * RefreshMembershipUseCase and ObserveMembershipEntitlementChangesUseCase share one bus; with
 * separate buses a refresh's signal would never reach observers.
 */
package com.yy.myuko.shared.domain.membership.di

import com.yy.myuko.shared.domain.membership.MembershipEntitlementChangeBus
import com.yy.myuko.shared.domain.membership.usecase.GetMembershipCatalogUseCase
import com.yy.myuko.shared.domain.membership.usecase.ObserveMembershipEntitlementChangesUseCase
import com.yy.myuko.shared.domain.membership.usecase.RefreshMembershipUseCase
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val MembershipDomainModule: Module = module {
    singleOf(::MembershipEntitlementChangeBus)
    singleOf(::GetMembershipCatalogUseCase)
    singleOf(::RefreshMembershipUseCase)
    singleOf(::ObserveMembershipEntitlementChangesUseCase)
}
