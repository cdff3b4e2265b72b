/*
 * Imports downloads from the legacy store into the Room task and part tables, and it does this
 * only until one fully successful run completes. invoke checks the persisted done flag and takes
 * the mutex, then runImport scans the source and resolves each vid to a mapping. Mappings come
 * first from rows already in the database, then from batched repository lookups. For each video,
 * importVideo builds part plans, writes the media snapshots, and then writes the task and parts.
 * The done flag is set only when no video failed and no vid was deferred, so any other run is
 * repeated in full on the next call.
 */
package com.yy.myuko.shared.domain.download.usecase

import arrow.core.Either
import arrow.core.getOrElse
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.business.videodownload.legacy.LegacyDownloadSource
import com.yy.myuko.business.videodownload.legacy.LegacyKind
import com.yy.myuko.business.videodownload.legacy.LegacyPart
import com.yy.myuko.business.videodownload.legacy.LegacyVideo
import com.yy.myuko.business.videodownload.persistence.VideoDownloadDao
import com.yy.myuko.business.videodownload.persistence.VideoPartEntity
import com.yy.myuko.business.videodownload.persistence.VideoTaskEntity
import com.yy.myuko.core.platform.thisLogger
import com.yy.myuko.shared.data.app.local.AppSettings
import com.yy.myuko.shared.domain.download.LegacyIdMappingRepository
import com.yy.myuko.shared.domain.download.model.LegacyIdMapping
import com.yy.myuko.shared.domain.media.model.EpisodeSnapshot
import com.yy.myuko.shared.domain.media.model.MediaSnapshotSource
import com.yy.myuko.shared.domain.media.model.PlaySourceSnapshot
import com.yy.myuko.shared.domain.media.model.VideoDetailSnapshot
import com.yy.myuko.shared.domain.media.repository.MediaLibraryRepository
import com.yy.myuko.shared.domain.video.model.LocalOnlyVideoId
import kotlin.time.Clock
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * [LegacyImportUseCase]：老版下载历史导入用例。
 *
 * 扫描老库 + 映射新 id + 写 Room task/part 表 + 写穿媒体快照 + 打 done 标记；
 * 部分失败不打 done 标记，下次调用 [invoke] 时重试。
 * vid→新 id 经 [LegacyIdMappingRepository] 映射（已映射走新 id 条目，未映射建 local_only）。
 */
class LegacyImportUseCase(
    private val source: LegacyDownloadSource,
    private val dao: VideoDownloadDao,
    private val appSettings: AppSettings,
    // vid→新 id 映射（按批 ≤20 查询）
    private val idMappingRepository: LegacyIdMappingRepository,
    // 媒体快照（详情/播放源/剧集）写穿
    private val mediaLibraryRepository: MediaLibraryRepository,
) {
    private val logger = thisLogger()
    /**
     * Serializes concurrent invoke calls so that only one runImport executes at a time.
     */
    private val importMutex = Mutex()

    /** 导入结果——新写入的分片数 + 媒体快照是否全部写成功。 */
    data class ImportOutcome(val newParts: Int, val mediaSnapshotOk: Boolean)

    /**
     * 幂等调用；应用级单次闸门 [AppSettings.isLegacyImportDone]，已置位直接返回。
     * 部分失败不打 done 标记，下次调用重试。
     */
    suspend operator fun invoke() {
        // This fast path skips locking once the import is done. The check is repeated inside the
        // lock because another caller may have finished the import while this one waited.
        if (appSettings.isLegacyImportDone()) return
        importMutex.withLock {
            if (appSettings.isLegacyImportDone()) return@withLock
            runImport()
        }
    }

    private suspend fun runImport() {
        // A scan exception becomes a Left, which is logged, and the function returns without
        // setting the done flag.
        val videos = Either.catch { source.scan() }
            .onLeft {
                logger.w(it) { "legacy scan 失败,保留未完成标记以便下次重试" }
            }
            .getOrElse { return }

        // 先按 vid 汇总映射→新 id
        val videoIds = videos.map { it.vid }.distinct()
        // A vid that is absent from this map had its lookup batch fail. It is counted as deferred
        // below.
        val mappings = resolveMappings(videoIds)

        var partsWritten = 0
        var mappedCount = 0
        var notFoundCount = 0
        var ambiguousCount = 0
        var deferredCount = 0   // 映射批次失败、无映射结果的 vid：不导入，留待下次重试
        var importFailed = false // 任一 vid 写库或媒体快照写穿失败则不打 done 标记，下次重试
        videos.forEach { video ->
            val mapping = mappings[video.vid]
            // Deferred vids are not written at all. A deferred count above zero blocks the done
            // flag.
            if (mapping == null) { deferredCount++; return@forEach }
            when (mapping) {
                is LegacyIdMapping.Mapped -> mappedCount++
                LegacyIdMapping.NotFound -> notFoundCount++
                LegacyIdMapping.Ambiguous -> ambiguousCount++
            }
            // Exceptions are caught per vid, so one failing video does not stop the rest of the
            // loop.
            Either.catch { importVideo(video, mapping) }
                .onRight {
                    partsWritten += it.newParts
                    // Parts already written still count, but a snapshot failure keeps the import
                    // marked unfinished.
                    if (!it.mediaSnapshotOk) importFailed = true
                }
                .onLeft {
                    importFailed = true
                    logger.w(it) { "legacy import vid=${video.vid} 失败" }
                }
        }
        logger.i {
            "legacy id-mapping 结果 videos=${videos.size} mapped=$mappedCount notFound=$notFoundCount ambiguous=$ambiguousCount deferredRetry=$deferredCount"
        }
        // 仅「无失败 + 无待重试批」才打 done；否则保留未完成标记留待重试
        if (importFailed || deferredCount > 0) {
            // Rerunning is tolerated: tasks and parts go through ignore-on-conflict inserts or
            // replaceLegacyTask, and existing parts are not counted again.
            logger.w { "legacy import 部分未完成 parts=$partsWritten (写库失败=$importFailed 待重试批=$deferredCount),保留未完成标记以便重试" }
            return
        }
        // This is the only place where the done flag is set.
        appSettings.markLegacyImportDone()
        logger.i { "legacy import 完成 videos=${videos.size} parts=$partsWritten" }
    }

    /**
     * Keeps the original partName beside the entity, because the entity stores only the numeric
     * episodeNum that is used as the episode key.
     */
    data class LegacyPartPlan(val entity: VideoPartEntity, val episodeName: String)

    /**
     * 导入单个老 vid——按映射走「已映射→新 id 条目（[VideoDownloadDao.replaceLegacyTask]
     * 替换旧 local_only 条目）/ 未决→local_only 条目」。
     */
    private suspend fun importVideo(video: LegacyVideo, mapping: LegacyIdMapping): ImportOutcome {
        /**
         * One timestamp is shared by the task and every part of this video.
         */
        val now = Clock.System.now().toEpochMilliseconds()
        /**
         * Unmapped or ambiguous vids get a local-only id derived from the legacy vid. Mapped vids
         * use the new id and are flagged as not local-only.
         */
        val (videoId, localOnly) = when (mapping) {
            is LegacyIdMapping.Mapped -> mapping.newId to false
            LegacyIdMapping.NotFound, LegacyIdMapping.Ambiguous -> LocalOnlyVideoId.of(video.vid) to true
        }
        val plans: List<LegacyPartPlan> = buildPartPlans(video, videoId, now)
        // 媒体快照先写穿，再写 task/part
        val mediaSnapshotOk = writeMediaSnapshots(video, videoId, mapping, plans)
        val totalBytes = video.parts.sumOf { it.sizeBytes }
        val task = VideoTaskEntity(
            vid = videoId,
            coverUrl = "",
            coverLocalPath = video.coverLocalPath,
            createdAt = now,
            lastAccessedAt = now,
            totalSizeBytes = totalBytes,
            legacyVid = video.vid,
            localOnly = localOnly
        )
        /**
         * When the vid is mapped, the local-only task for the same vid is handed to
         * replaceLegacyTask. Otherwise an existing task with the same key is left untouched.
         */
        when (mapping) {
            // 已映射：以新 id 条目替换该 vid 的旧 local_only 条目
            is LegacyIdMapping.Mapped -> dao.replaceLegacyTask(LocalOnlyVideoId.of(video.vid), task)
            // 未决：建 local_only 条目，不删任何东西
            else -> dao.insertTaskIgnore(task)
        }
        var newParts = 0
        for (plan in plans) {
            // 已存在的分片插入返回 -1，不计入新分片
            if (dao.insertPartIgnore(plan.entity) != -1L) newParts++
        }
        return ImportOutcome(newParts, mediaSnapshotOk)
    }

    /**
     * 导入前按 vid 解析新 id：库内已映射的 vid 直接复用，其余交给 id-mapping 批量查询。
     */
    private suspend fun resolveMappings(videoIds: List<Long>): Map<Long, LegacyIdMapping> {
        val idSet = videoIds.toSet()
        // 只取本次入参 vid 集内的已映射记录
        val viaDb = dao.listMappedLegacyVids()
            .filter { it.legacyVid in idSet }
            .associate { it.legacyVid to (LegacyIdMapping.Mapped(it.vid) as LegacyIdMapping) }
        // Only vids without a database mapping are sent to the lookup batches, so the two maps
        // never share keys.
        val remaining = videoIds.filter { it !in viaDb }
        if (viaDb.isNotEmpty()) {
            logger.i { "legacy id-mapping DB 回填已映射 ${viaDb.size} 条,本轮仅映射未决 ${remaining.size} 条" }
        }
        return viaDb.plus(mapOldIds(remaining))
    }

    /**
     * 按每批 20 个 vid 查询映射，批间间隔 150ms；失败批次只告警，其 vid 不出现在结果中（留待下次重试）。
     */
    private suspend fun mapOldIds(videoIds: List<Long>): Map<Long, LegacyIdMapping> {
        val result = LinkedHashMap<Long, LegacyIdMapping>()
        // Lookups run in batches. For example, 45 vids become batches of 20, 20 and 5, with a 150
        // ms pause before the second and third batches only.
        videoIds.chunked(20).forEachIndexed { index, batch ->
            if (index > 0) delay(150L)
            // A failed batch adds nothing, so its vids become deferred in runImport.
            when (val mapped = idMappingRepository.mapBatch(batch)) {
                is Either.Right -> result.putAll(mapped.value)
                is Either.Left -> logger.w { "id-mapping 批次失败(size=${batch.size}),该批留待下次重试" }
            }
        }
        return result
    }

    /**
     * 把老 vid 的视频名/封面、播放源与剧集写穿进媒体快照；已映射时删除旧 local_only 的媒体数据。
     * 任一写入失败不中断，只告警；返回是否全部成功。
     */
    private suspend fun writeMediaSnapshots(
        video: LegacyVideo, videoId: Long, mapping: LegacyIdMapping, plans: List<LegacyPartPlan>,
    ): Boolean {
        // Every write result is collected, and later writes still run after an earlier one fails.
        val r = mutableListOf<Either<DomainError, Any?>>()
        r += mediaLibraryRepository.upsertVideoDetail(
            VideoDetailSnapshot(videoId = videoId, title = video.videoName, coverLocalPath = video.coverLocalPath),
            MediaSnapshotSource.LEGACY,
        )
        // 每个 playerCode 一个播放源，按首次出现顺序编号
        val sources = plans.distinctBy { it.entity.playerCode }.mapIndexed { pos, p ->
            PlaySourceSnapshot(playerName = p.entity.playerCode, playerCode = p.entity.playerCode, sortOrder = pos)
        }
        r += mediaLibraryRepository.upsertPlaySources(videoId, sources, false)
        // Episodes are written per playerCode group, in the order that buildPartPlans produced the
        // plans.
        for ((playerCode, group) in plans.groupBy { it.entity.playerCode }) {
            r += mediaLibraryRepository.upsertEpisodes(
                videoId,
                playerCode,
                group.map { EpisodeSnapshot(episodeNum = it.entity.episodeNum, episodeName = it.episodeName) },
                false,
            )
        }
        // Once the vid is mapped, media data stored under its local-only id is removed.
        if (mapping is LegacyIdMapping.Mapped) {
            r += mediaLibraryRepository.deleteMediaForVideo(LocalOnlyVideoId.of(video.vid))
        }
        r.forEach { result ->
            if (result is Either.Left) {
                logger.w { "legacy 写穿媒体快照失败 vid=$videoId: ${result.value}" }
            }
        }
        // The result is true only if every collected write returned Right.
        return r.all { it.isRight() }
    }

    /**
     * Builds one completed part entity per legacy part. Sources are visited in sorted key order,
     * so episode numbering is deterministic across runs.
     */
    private fun buildPartPlans(video: LegacyVideo, videoId: Long, now: Long): List<LegacyPartPlan> {
        val plans = mutableListOf<LegacyPartPlan>()
        val bySource: Map<String, List<LegacyPart>> = video.parts.groupBy { it.sourceType }
        for ((srcType, parts) in bySource.entries.sortedBy { it.key }) {
            // Maps each episode number to the first partName that claimed it, scoped to one
            // source.
            val usedRaws = HashMap<Int, String>()
            var nextRaw = 0
            parts.forEach { part ->
                // 取 partName 中最后一个整数作集数；缺失或与其它分片冲突时分配 900000 起的占位序号
                val lastNum = INT.findAll(part.partName).map { it.value }.lastOrNull()?.toIntOrNull()
                val rawOrder = when {
                    // Each placeholder takes the next 900000-based number that is not yet used in
                    // this source.
                    lastNum == null -> { while ((nextRaw + 900_000) in usedRaws) nextRaw++; (nextRaw++) + 900_000 }
                    // A number already held by a different name is a conflict. For example, "Ep 2"
                    // gets 2, "Part 2" gets 900000, and then "Trailer" gets 900001. A repeated
                    // identical name keeps the same number.
                    usedRaws.containsKey(lastNum) && usedRaws[lastNum] != part.partName -> {
                        while ((nextRaw + 900_000) in usedRaws) nextRaw++; (nextRaw++) + 900_000
                    }
                    else -> lastNum
                }
                // Only the first name that claims a number is recorded. A repeat with the same
                // name leaves the existing entry in place.
                if (rawOrder !in usedRaws) usedRaws[rawOrder] = part.partName
                plans += LegacyPartPlan(
                    VideoPartEntity(
                        vid = videoId,
                        playerCode = part.sourceType,
                        sourceUrl = "",
                        localPath = part.dir,
                        protocolType = if (part.kind == LegacyKind.HLS) "legacy-hls" else "legacy-mp4",
                        mediaFileExt = if (part.kind == LegacyKind.MP4) "mp4" else null,
                        status = "COMPLETED",
                        progress = 1f,
                        downloadedBytes = part.sizeBytes,
                        totalBytes = part.sizeBytes,
                        hlsSegmentIndex = if (part.kind == LegacyKind.HLS && part.hlsSegmentCount > 0) part.hlsSegmentCount - 1 else 0,
                        hlsSegmentCount = part.hlsSegmentCount,
                        retryCount = 0,
                        errorMessage = null,
                        updatedAt = now,
                        quality = "cached",
                        episodeNum = rawOrder,
                        headersJson = null,
                    ),
                    episodeName = part.partName,
                )
            }
        }
        // Plans are listed source by source, keeping the scan order of parts within each source.
        return plans
    }

    private companion object {
        /** 匹配 partName 中的数字串。 */
        val INT = Regex("""\d+""")
    }
}
