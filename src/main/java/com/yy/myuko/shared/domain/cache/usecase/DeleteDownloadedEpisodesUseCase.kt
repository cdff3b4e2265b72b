/*
 * Looks up the stored task for each episode ID, then deletes those tasks one at a time through the
 * download controller; nothing is returned.
 */
package com.yy.myuko.shared.domain.cache.usecase

import com.yy.myuko.business.videodownload.persistence.VideoDownloadDao
import com.yy.myuko.shared.domain.download.usecase.DownloadTaskController

/**
 * 删除已下载文件用例。
 *
 * 依赖持久化层读取分集任务，再通过下载控制器删除。
 */
class DeleteDownloadedEpisodesUseCase(
    private val dao: VideoDownloadDao,
    private val controller: DownloadTaskController,
) {
    /**
     * 删除指定分集列表的已下载文件。
     *
     * @param episodes 待删除分集 ID 集合。
     */
    suspend operator fun invoke(episodes: Set<Long>) {
        if (episodes.isEmpty()) return
        // IDs with no stored part are skipped, so an unknown ID is not an error.
        val tasks = episodes.mapNotNull { id -> dao.getPart(id) }
        if (tasks.isEmpty()) return
        // A throw from one delete stops the remaining ones.
        tasks.forEach { task ->
            controller.delete(task.id)
        }
    }
}
