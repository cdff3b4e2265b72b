/*
 * Runs the legacy download import as a background startup step by resolving its use case from Koin
 * and invoking it, keeping no state of its own.
 */
package com.yy.myuko.application.cache

import com.yy.myuko.core.platform.logger
import com.yy.myuko.shared.domain.download.usecase.LegacyImportUseCase
import org.koin.core.Koin

/**
 * 启动时导入旧版应用的下载（只成功一次，失败下次启动重试）。
 */
class LegacyImportExtender : BackgroundExtender(logger("LegacyImport")) {
    override suspend fun run(koin: Koin) {
        koin.get<LegacyImportUseCase>().invoke()
    }
}
