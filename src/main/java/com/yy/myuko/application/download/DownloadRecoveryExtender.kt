/*
 * Restores downloads at startup by first initializing the download manager and then resolving the
 * batch coordinator from Koin.
 */
package com.yy.myuko.application.download

import com.yy.myuko.application.cache.BackgroundExtender
import com.yy.myuko.business.videodownload.VideoDownloadManager
import com.yy.myuko.core.platform.logger
import com.yy.myuko.shared.domain.download.usecase.BatchDownloadCoordinator
import org.koin.core.Koin

/**
 * 启动时恢复下载：未完成的分集重新排队，批量下载协调器随之为持久化的会话重新领取凭证并继续调度。
 */
class DownloadRecoveryExtender : BackgroundExtender(logger("DownloadRecovery")) {
    override suspend fun run(koin: Koin) {
        koin.get<VideoDownloadManager>().init()
        // The returned value is discarded, so any resumption must come from the coordinator being
        // created.
        koin.get<BatchDownloadCoordinator>()
    }
}
