/*
 * Serves the privilege-supply config through a one-entry cache keyed by user id. Guests get the
 * disabled config with no repository call; otherwise a cached entry for the same user is reused,
 * and if there is none the repository is asked. Each entitlement change clears the cache from a
 * background collector, so the next call fetches again.
 */
package com.yy.myuko.shared.domain.welfare.usecase

import arrow.core.Either
import arrow.core.right
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.membership.MembershipEntitlementChangeBus
import com.yy.myuko.shared.domain.welfare.WelfareRepository
import com.yy.myuko.shared.domain.welfare.error.WelfareError
import com.yy.myuko.shared.domain.welfare.model.PrivilegeSupplyConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 特权补给（看广告领 VIP 时长）配置。未登录时按未配置关闭；登录用户的配置按账号缓存，
 * 换号或会员权益变化（[MembershipEntitlementChangeBus]）后重新拉取。
 */
class GetPrivilegeSupplyConfigUseCase(
    private val repository: WelfareRepository,
    private val loginState: StateFlow<LoginState>,
    entitlementChanges: MembershipEntitlementChangeBus,
) {
    private val mutex = Mutex()
    /**
     * The last successful fetch, paired with the user id it was made for; failed fetches leave it
     * as it was.
     */
    private var cached: Pair<String, PrivilegeSupplyConfig>? = null

    init {
        CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
            entitlementChanges.changes.collect { mutex.withLock { cached = null } }
        }
    }

    suspend operator fun invoke(): Either<WelfareError, PrivilegeSupplyConfig> {
        val owner = (loginState.value as? LoginState.LoggedIn)?.userId.orEmpty()
        if (loginState.value !is LoginState.LoggedIn) return PrivilegeSupplyConfig.DISABLED.right()
        return mutex.withLock {
            // An entry for another user is skipped and overwritten; under the mutex a concurrent
            // caller waits and then reuses what the first one stored.
            cached?.takeIf { it.first == owner }?.second?.right()
                ?: repository.getPrivilegeSupplyConfig().onRight { cached = owner to it }
        }
    }
}
