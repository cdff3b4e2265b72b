package com.yy.myuko.shared.domain.welfare.usecase

import com.yy.myuko.shared.domain.welfare.WelfareRepository

/**
 * Registered in welfareDomainModule; nothing in the app invokes it, so it holds only the
 * repository the module hands it.
 */
@Suppress("unused")
class GetTaskProgressUseCase(
    private val repository: WelfareRepository,
)
