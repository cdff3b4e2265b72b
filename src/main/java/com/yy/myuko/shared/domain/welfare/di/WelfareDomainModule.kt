/*
 * Registers the welfare use cases with Koin as lazily created singletons, most of them wrapping
 * the shared WelfareRepository. Each get call resolves its dependency when that single is first
 * requested, so the repository, AuthRepository and MembershipEntitlementChangeBus must be loaded
 * in the same Koin application. Watch-duration reporting also gets its own coroutine scope, which
 * Koin cancels when that definition is closed.
 */
package com.yy.myuko.shared.domain.welfare.di

import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.membership.MembershipEntitlementChangeBus
import com.yy.myuko.shared.domain.welfare.WelfareRepository
import com.yy.myuko.shared.domain.welfare.usecase.BindInviteCodeUseCase
import com.yy.myuko.shared.domain.welfare.usecase.ClaimActivityUseCase
import com.yy.myuko.shared.domain.welfare.usecase.CompleteTaskUseCase
import com.yy.myuko.shared.domain.welfare.usecase.GetInviteInfoUseCase
import com.yy.myuko.shared.domain.welfare.usecase.GetPrivilegeSupplyConfigUseCase
import com.yy.myuko.shared.domain.welfare.usecase.GetServerTimeUseCase
import com.yy.myuko.shared.domain.welfare.usecase.GetSignInCalendarUseCase
import com.yy.myuko.shared.domain.welfare.usecase.GetSignInRewardPreviewUseCase
import com.yy.myuko.shared.domain.welfare.usecase.GetTaskListUseCase
import com.yy.myuko.shared.domain.welfare.usecase.GetTaskProgressUseCase
import com.yy.myuko.shared.domain.welfare.usecase.GetTaskRewardStatusUseCase
import com.yy.myuko.shared.domain.welfare.usecase.GetVipCenterInfoUseCase
import com.yy.myuko.shared.domain.welfare.usecase.GetVipPlansUseCase
import com.yy.myuko.shared.domain.welfare.usecase.GetWalletInfoUseCase
import com.yy.myuko.shared.domain.welfare.usecase.GetWatchDurationStatusUseCase
import com.yy.myuko.shared.domain.welfare.usecase.GetWelfareHubUseCase
import com.yy.myuko.shared.domain.welfare.usecase.ReportShareUseCase
import com.yy.myuko.shared.domain.welfare.usecase.ReportWatchDurationUseCase
import com.yy.myuko.shared.domain.welfare.usecase.SignInUseCase
import com.yy.myuko.shared.domain.welfare.usecase.SubscribeWithCoinsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.dsl.onClose

/**
 * Named qualifier that keeps this scope apart from any other CoroutineScope binding; the
 * registration and the lookup for ReportWatchDurationUseCase must both use it.
 */
private val watchDurationReportScope = named("watchDurationReportScope")

/** 会员中心 + 签到 + 每日任务 + 观看时长任务用例图。 */
val welfareDomainModule = module(createdAtStart = false) {
    // Each single yields one shared instance per Koin application, so every caller of a use case
    // sees the same object.
    single { GetVipCenterInfoUseCase(get<WelfareRepository>()) }
    single { GetVipPlansUseCase(get<WelfareRepository>()) }
    single { GetSignInCalendarUseCase(get<WelfareRepository>()) }
    single { GetSignInRewardPreviewUseCase(get<WelfareRepository>()) }
    single { GetTaskListUseCase(get<WelfareRepository>()) }
    single { GetTaskProgressUseCase(get<WelfareRepository>()) }
    // Passes only the login-state property of AuthRepository, not the repository itself, along
    // with the entitlement change bus.
    single {
        GetPrivilegeSupplyConfigUseCase(
            get<WelfareRepository>(),
            get<AuthRepository>().loginState,
            get<MembershipEntitlementChangeBus>(),
        )
    }
    single { GetTaskRewardStatusUseCase(get<WelfareRepository>()) }
    single { GetWatchDurationStatusUseCase(get<WelfareRepository>()) }
    single(
        qualifier = watchDurationReportScope,
        createdAtStart = false,
    ) {
        // SupervisorJob keeps one failed child coroutine from cancelling the rest of the scope,
        // and Dispatchers.IO keeps the reporting work off the main thread.
        CoroutineScope(SupervisorJob() + Dispatchers.IO)
    } onClose(::cancelScope)
    // Resolving this single also creates the qualified scope on first use, since both definitions
    // are lazy.
    single {
        ReportWatchDurationUseCase(
            get<WelfareRepository>(),
            get<AuthRepository>().loginState,
            get<CoroutineScope>(watchDurationReportScope),
        )
    }
    single { GetWalletInfoUseCase(get<WelfareRepository>()) }
    single { GetServerTimeUseCase(get<WelfareRepository>()) }
    single { SignInUseCase(get<WelfareRepository>()) }
    single { CompleteTaskUseCase(get<WelfareRepository>()) }
    single { ReportShareUseCase(get<WelfareRepository>()) }
    single { SubscribeWithCoinsUseCase(get<WelfareRepository>()) }
    single { GetWelfareHubUseCase(get<WelfareRepository>()) }
    single { ClaimActivityUseCase(get<WelfareRepository>()) }
    single { GetInviteInfoUseCase(get<WelfareRepository>()) }
    single { BindInviteCodeUseCase(get<WelfareRepository>()) }
}

/**
 * The close callback receives a nullable instance, so the safe call skips cancel when it is null;
 * otherwise cancelling the scope's job stops every coroutine still running in it.
 */
private fun cancelScope(scope: CoroutineScope?) {
    scope?.cancel()
}
