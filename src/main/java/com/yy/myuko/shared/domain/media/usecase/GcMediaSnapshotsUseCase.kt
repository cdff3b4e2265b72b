package com.yy.myuko.shared.domain.media.usecase

import com.yy.myuko.business.videodownload.persistence.VideoDownloadDao
import com.yy.myuko.core.platform.thisLogger
import com.yy.myuko.shared.domain.home.repository.HomeRepository
import com.yy.myuko.shared.domain.media.repository.MediaLibraryRepository
import com.yy.myuko.shared.domain.playhistory.PlayHistoryRepository

/**
 * 清理影库里不再被引用的媒体快照：既没有下载任务、也没有播放记录、也不在首页缓存里的视频，
 * 删除它的详情、播放源和分集。任一引用来源读取失败时整轮跳过，不删任何东西。返回删除的视频数。
 */
class GcMediaSnapshotsUseCase(
    private val downloadDao: VideoDownloadDao,
    private val mediaLibraryRepository: MediaLibraryRepository,
    private val playHistoryRepository: PlayHistoryRepository,
    private val homeRepository: HomeRepository,
) {
    private val logger = thisLogger()

    suspend operator fun invoke(): Int {
        val historyIds = playHistoryRepository.getAllReferencedVideoIds().getOrNull() ?: return 0
        val homeIds = homeRepository.getAllCachedVideoIds().getOrNull() ?: return 0
        val referenced = HashSet<Long>(downloadDao.listAllTaskVids())
        historyIds.mapNotNullTo(referenced) { it.toLongOrNull() }
        referenced.addAll(homeIds)
        var removed = 0
        for (videoId in mediaLibraryRepository.listDetailFetchMeta().keys) {
            if (videoId in referenced) continue
            if (mediaLibraryRepository.deleteMediaForVideo(videoId).isRight()) removed++
        }
        if (removed > 0) logger.i { "清理未引用的媒体快照 $removed 个" }
        return removed
    }
}
