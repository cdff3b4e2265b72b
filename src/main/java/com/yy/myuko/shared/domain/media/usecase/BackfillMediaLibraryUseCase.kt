/*
 * Copies media snapshots staged in the export task and part tables into the media library
 * repository, once per install. invoke checks the done flag, reads tasks, parts and matching
 * download tasks inside one caught block, then runs backfillVideo for each export task with that
 * video's parts. backfillVideo writes the video detail, the play sources with duplicates removed,
 * and the episodes for each source, and reports success only if every write came back Right. The
 * flag is set and the tables are cleared only when no video failed; otherwise the next launch
 * reruns every video.
 */
package com.yy.myuko.shared.domain.media.usecase

import arrow.core.Either
import com.yy.myuko.business.videodownload.persistence.MediaSnapshotExportPartEntity
import com.yy.myuko.business.videodownload.persistence.MediaSnapshotExportTaskEntity
import com.yy.myuko.business.videodownload.persistence.VideoDownloadDao
import com.yy.myuko.business.videodownload.persistence.VideoTaskEntity
import com.yy.myuko.core.platform.thisLogger
import com.yy.myuko.shared.data.app.local.AppSettings
import com.yy.myuko.shared.domain.media.model.EpisodeSnapshot
import com.yy.myuko.shared.domain.media.model.MediaSnapshotSource
import com.yy.myuko.shared.domain.media.model.PlaySourceSnapshot
import com.yy.myuko.shared.domain.media.model.VideoDetailSnapshot
import com.yy.myuko.shared.domain.media.repository.MediaLibraryRepository

/**
 * 一次性数据回填:把摆渡进 [MediaSnapshotExportTaskEntity]/[MediaSnapshotExportPartEntity] 的媒体快照
 * 回填进媒体快照领域表([MediaLibraryRepository])。
 *
 * [AppSettings.isMediaLibraryBackfillDone] 完成标志保证只跑一次;回填全部成功后 [clearExport] 清空摆渡表。
 */
class BackfillMediaLibraryUseCase(
    private val downloadDao: VideoDownloadDao,
    private val mediaLibraryRepository: MediaLibraryRepository,
    private val appSettings: AppSettings,
) {
    private val logger = thisLogger()

    /** 回填一个视频;任一写入失败(记日志)时返回 false,整轮不置完成标志。 */
    private suspend fun backfillVideo(
        exportTask: MediaSnapshotExportTaskEntity,
        task: VideoTaskEntity?,
        exportParts: List<MediaSnapshotExportPartEntity>,
    ): Boolean {
        val vid = exportTask.vid
        // The task may be null when no download task matches the vid, and then the cover fields
        // are null. A blank coverUrl is also turned into null.
        val videoWrite = mediaLibraryRepository.upsertVideoDetail(
            VideoDetailSnapshot(
                videoId = vid,
                title = exportTask.videoName,
                coverUrl = task?.coverUrl?.takeIf { it.isNotBlank() },
                coverLocalPath = task?.coverLocalPath,
                defaultAspectRatio = exportTask.defaultAspectRatio,
            ),
            MediaSnapshotSource.LEGACY,
        )
        // 按 playerCode 去重,按出现顺序编号成播放源
        val seenCodes = HashSet<String>()
        // The set drops repeat playerCodes and keeps the first occurrence. Indexes are assigned
        // after filtering, so sortOrder has no gaps. For example, parts with codes A, B, A give
        // A=0 and B=1.
        val seedEntries = exportParts
            .filter { seenCodes.add(it.playerCode) }
            .mapIndexed { index, exportPart ->
                PlaySourceSnapshot(
                    playerCode = exportPart.playerCode,
                    playerName = exportPart.playerName,
                    sortOrder = index,
                )
            }
        // A vid with no parts still gets this call, with an empty list, and produces no episode
        // writes.
        val sourcesWrite = mediaLibraryRepository.upsertPlaySources(vid, seedEntries, false)
        // 摆渡行按 player_code 分组写入各自播放源的集数
        val episodesWrite = exportParts.groupBy { it.playerCode }.map { (playerCode, group) ->
            mediaLibraryRepository.upsertEpisodes(
                vid,
                playerCode,
                group.map { EpisodeSnapshot(episodeNum = it.episodeNum, episodeName = it.episodeName) },
                false,
            )
        }
        // This list holds one result per distinct playerCode, followed by the video write and then
        // the sources write.
        val writes = episodesWrite + videoWrite + sourcesWrite
        // A write counts as failed only when it is an Either.Left; each one is logged with its
        // left value.
        val failed = writes.filterIsInstance<Either.Left<*>>()
        failed.forEach {
            logger.w { "媒体库回填 vid=$vid 写入失败: ${it.value}" }
        }
        return failed.isEmpty()
    }

    /** 清空摆渡表,失败只记日志。 */
    private suspend fun clearExport(reason: String) {
        // Either.catch turns an exception from the DAO into a log line, so a failed clear never
        // stops invoke.
        Either.catch { downloadDao.clearMediaSnapshotExport() }.fold(
            ifLeft = { logger.w(it) { "清理媒体快照摆渡表失败($reason),下次启动重试" } },
            ifRight = { logger.d { "媒体快照摆渡表已清空($reason)" } },
        )
    }

    /** 已完成时只清理摆渡残留;否则读取摆渡表逐个回填,全部成功才置完成标志并清空摆渡表。 */
    suspend operator fun invoke() {
        if (appSettings.isMediaLibraryBackfillDone()) {
            clearExport("回填已完成,清理迁移摆渡残留")
            return
        }
        // The return inside ifLeft leaves invoke itself, because fold is inline. A read failure
        // therefore skips this run and leaves the flag unset.
        val source = Either.catch {
            val tasks = downloadDao.listMediaSnapshotExportTasks()
            val parts = downloadDao.listMediaSnapshotExportParts()
            // 逐个摆渡任务查询对应的下载任务
            val taskMap = tasks.mapNotNull { exportTask ->
                downloadDao.getTask(exportTask.vid)?.let { exportTask.vid to it }
            }.toMap()
            BackfillSource(tasks, parts, taskMap)
        }.fold(
            ifLeft = { error ->
                logger.w(error) { "媒体库回填读取摆渡表失败,本次跳过" }
                return
            },
            ifRight = { it },
        )

        val partsByVid = source.exportParts.groupBy { it.vid }
        // count runs the predicate on every task, so one failed video does not stop the others
        // from being tried. For example, 1 failure out of 3 still writes the other 2.
        val failures = source.exportTasks.count { exportTask ->
            !backfillVideo(exportTask, source.taskByVid[exportTask.vid], partsByVid[exportTask.vid] ?: emptyList())
        }
        if (failures != 0) {
            logger.w { "媒体库回填部分失败(${failures}/${source.exportTasks.size}),不置完成标志,下次启动重跑" }
            return
        }
        // The flag is set before clearing. If the clear fails, the next launch takes the early
        // branch above and only retries the clear.
        appSettings.markMediaLibraryBackfillDone()
        clearExport("回填完成")
        logger.i { "媒体库回填完成: ${source.exportTasks.size} 个视频" }
    }

    /** 一次读取的摆渡表内容,以及按 vid 索引的下载任务。 */
    data class BackfillSource(
        val exportTasks: List<MediaSnapshotExportTaskEntity>,
        val exportParts: List<MediaSnapshotExportPartEntity>,
        val taskByVid: Map<Long, VideoTaskEntity>,
    )
}
