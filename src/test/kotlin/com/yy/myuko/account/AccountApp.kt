package com.yy.myuko.account

import com.yy.myuko.component.koin.KoinLifecycleExtender
import com.yy.myuko.stub.server.AccountState
import com.yy.myuko.testing.StandInApp

/** The app as its boot builds it on the stand-in server (see [StandInApp]), for the account area's tests. */
open class AccountApp(
    properties: Map<String, Any?> = emptyMap(),
    extenders: List<KoinLifecycleExtender> = emptyList(),
) : StandInApp(properties, extenders) {
    val account: AccountState get() = server.state.account
}
