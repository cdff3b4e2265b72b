/*
 * Runs two library maintenance use cases in a fixed order on a background startup extender,
 * resolving each from Koin only when run starts.
 */
package com.yy.myuko.application.cache

import com.yy.myuko.core.platform.logger
import com.yy.myuko.shared.domain.media.usecase.BackfillMediaLibraryUseCase
import com.yy.myuko.shared.domain.media.usecase.GcMediaSnapshotsUseCase
import org.koin.core.Koin

/**
 * 启动时维护本地影库：先把旧下载库摆渡来的快照回填进影库，再清理不再被引用的快照。
 */
class MediaLibraryMaintenanceExtender : BackgroundExtender(logger("MediaLibraryMaintenance")) {
    override suspend fun run(koin: Koin) {
        koin.get<BackfillMediaLibraryUseCase>().invoke()
        // This runs only after backfill has returned, so collection sees the library as backfill
        // left it.
        koin.get<GcMediaSnapshotsUseCase>().invoke()
    }
}
