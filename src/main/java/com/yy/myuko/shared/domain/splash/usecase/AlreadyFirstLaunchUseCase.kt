/*
 * Marks the app as already launched by calling the repository, after logging the action at debug
 * level.
 */
package com.yy.myuko.shared.domain.splash.usecase

import co.touchlab.kermit.Logger
import com.yy.myuko.core.platform.logger
import com.yy.myuko.shared.domain.splash.SplashRepository

/**
 * 标记应用已启动过
 */
class AlreadyFirstLaunchUseCase(
    private val repository: SplashRepository
) {
    private val logger: Logger = logger("AlreadyFirstLaunchUseCase")

    operator fun invoke() {
        logger.d { "标记应用已启动过" }
        repository.alreadyFirstLaunch()
    }
}
