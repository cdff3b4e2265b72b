/*
 * Runs the two cache pruning use cases, resolved from Koin, one after the other as the background
 * step. If the first one throws, the second does not run.
 */
package com.yy.myuko.application.cache

import com.yy.myuko.core.platform.logger
import com.yy.myuko.shared.domain.cache.usecase.PruneMissingCachesUseCase
import com.yy.myuko.shared.domain.cache.usecase.PruneOrphanFilesUseCase
import org.koin.core.Koin

/**
 * 启动时核对缓存：删掉文件已丢失的完成记录，再清理没有记录指向的下载文件夹。
 */
class CacheReconcileExtender : BackgroundExtender(logger("CacheReconcile")) {
    override suspend fun run(koin: Koin) {
        koin.get<PruneMissingCachesUseCase>().invoke()
        koin.get<PruneOrphanFilesUseCase>().invoke()
    }
}
