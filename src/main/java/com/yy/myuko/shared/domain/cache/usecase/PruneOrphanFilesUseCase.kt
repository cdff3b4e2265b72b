/*
 * Deletes folders under the download base directory that no stored download record points to, and
 * returns how many it deleted. It reads two sets from the DAO: every recorded episode path, and
 * every task video id turned into a `<base>/<vid>` path. It then walks the base directory's
 * children. A video folder that is neither a task folder nor a prefix of any recorded path is
 * removed whole; otherwise each subfolder missing from the recorded paths is removed.
 */
package com.yy.myuko.shared.domain.cache.usecase

import com.yy.myuko.business.videodownload.persistence.VideoDownloadDao
import com.yy.myuko.core.platform.thisLogger
import kotlinx.io.files.Path
import kotlinx.io.files.SystemFileSystem

/**
 * 清理下载目录里没有任何分集记录指向的文件夹（`<base>/<vid>/<分集>`，以及整个不再有任务的 `<vid>`），
 * 例如删除记录后残留的文件。返回删除的文件夹数。
 */
class PruneOrphanFilesUseCase(
    private val dao: VideoDownloadDao,
    private val baseDownloadDir: Path,
) {
    private val logger = thisLogger()

    suspend operator fun invoke(): Int {
        if (!SystemFileSystem.exists(baseDownloadDir)) return 0
        val partDirs = dao.listAllLocalPaths().mapTo(HashSet()) { Path(it).toString() }
        val taskDirs = dao.listAllTaskVids().mapTo(HashSet()) { Path(baseDownloadDir, it.toString()).toString() }
        var removed = 0
        SystemFileSystem.list(baseDownloadDir).forEach { videoDir ->
            if (SystemFileSystem.metadataOrNull(videoDir)?.isDirectory != true) return@forEach
            // A recorded path such as `<base>/12/3` keeps `<base>/12` alive even without a task,
            // because the check is a string prefix on the normalised paths.
            if (videoDir.toString() !in taskDirs && partDirs.none { it.startsWith(videoDir.toString()) }) {
                deleteRecursively(videoDir)
                removed++
                return@forEach
            }
            SystemFileSystem.list(videoDir).forEach { partDir ->
                if (SystemFileSystem.metadataOrNull(partDir)?.isDirectory == true && partDir.toString() !in partDirs) {
                    deleteRecursively(partDir)
                    removed++
                }
            }
        }
        if (removed > 0) logger.i { "清理孤立下载目录 $removed 个" }
        return removed
    }

    /**
     * Children are removed before the directory itself so it is empty when deleted; mustExist =
     * false lets entries already gone pass.
     */
    private fun deleteRecursively(path: Path) {
        if (SystemFileSystem.metadataOrNull(path)?.isDirectory == true) {
            SystemFileSystem.list(path).forEach(::deleteRecursively)
        }
        SystemFileSystem.delete(path, mustExist = false)
    }
}
