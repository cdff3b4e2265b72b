package com.yy.myuko.shared.data.download

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.core.platform.thisLogger
import com.yy.myuko.shared.data.download.api.DownloadApi
import com.yy.myuko.shared.data.download.model.VideoIdMappingApiData
import com.yy.myuko.shared.data.download.model.VideoIdMappingApiItem
import com.yy.myuko.shared.data.download.model.VideoIdMappingRequest
import com.yy.myuko.shared.domain.download.LegacyIdMappingRepository
import com.yy.myuko.shared.domain.download.model.LegacyIdMapping
import kotlinx.coroutines.delay

/**
 * [LegacyIdMappingRepository] 实现。
 *
 * **重试策略**：瞬态错误(超时/无法连接/DNS/HTTP5xx)指数退避重试,最多 2 次
 * (总调用 3 次)。单批上限 20,本地一旦超过直接抛 IllegalArgumentException。
 *
 * 失败策略:非瞬态错误或重试用尽仍失败 → `Either.Left`。
 *
 * `oldId` 按字符串发出。响应中缺少的条目按 `notFound` 处理;`status == mapped`
 * 但 newId 缺失/解析不出/不大于 0 时,同样按 `notFound` 处理,只打 warn 日志。
 */
class LegacyIdMappingRepositoryImpl(
    private val api: DownloadApi,
) : LegacyIdMappingRepository {

    private val logger = thisLogger()

    override suspend fun mapBatch(
        oldIds: List<Long>,
    ): Either<DomainError, Map<Long, LegacyIdMapping>> {
        // This check runs before any network call, so an oversized batch throws
        // IllegalArgumentException instead of returning a Left.
        require(oldIds.size <= MAX_BATCH) {
            "单批旧 ID 数量 ${oldIds.size} 超过服务端上限 $MAX_BATCH"
        }
        val request = VideoIdMappingRequest(oldIds = oldIds.map { it.toString() })

        var lastError: DomainError? = null
        // With MAX_RETRIES = 2, attempts 0, 1 and 2 wait 0, 500 × (1 shl 0) = 500 ms and 500 × (1
        // shl 1) = 1000 ms before calling.
        repeat(MAX_RETRIES + 1) { attempt ->
            if (attempt > 0) delay(BASE_BACKOFF_MS * (1L shl (attempt - 1)))
            api.mapLegacyVideoIds(request).fold(
                ifLeft = { error ->
                    lastError = error
                    if (!isTransient(error) || attempt == MAX_RETRIES) {
                        logger.w {
                            "id-mapping 第${attempt + 1}次尝试失败(${logLabel(error)}," +
                                "transient=${isTransient(error)}),放弃重试,该批留待下次迁移重跑"
                        }
                        // Both repeat and fold take inline lambdas, so this return exits mapBatch
                        // directly and ends the loop.
                        return error.left()
                    }
                    logger.w { "id-mapping 第${attempt + 1}次尝试瞬态失败(${logLabel(error)}),退避后重试" }
                },
                ifRight = { data -> return parseItems(data, oldIds).right() },
            )
        }
        // 理论不可达:上面循环的每次尝试要么成功返回,要么在最后一次失败时返回。
        return requireNotNull(lastError) { "id-mapping 重试循环异常结束" }.left()
    }

    /** 把响应条目并回请求的旧 ID 维度,保证每个请求 ID 都有映射项(缺失按 NotFound)。 */
    private fun parseItems(
        data: VideoIdMappingApiData,
        oldIds: List<Long>,
    ): Map<Long, LegacyIdMapping> {
        // If the response repeats an oldId, associateBy keeps the last item for it.
        val byOldId = data.items.associateBy { it.oldId }
        // Keys follow the requested IDs, so response items for IDs that were not requested are
        // dropped. Repeated requested IDs become a single key.
        return oldIds.associateWith { oldId ->
            val item = byOldId[oldId.toString()]
            if (item == null) {
                logger.w { "id-mapping 响应缺少 oldId=$oldId 的条目,按 notFound 处理" }
                LegacyIdMapping.NotFound
            } else {
                item.toDomain()
            }
        }
    }

    private fun VideoIdMappingApiItem.toDomain(): LegacyIdMapping = when (status) {
        "mapped" -> {
            // 单个 mapped 条目的 newId 解析/合法性失败,仅这条降级为 NotFound,不连坐同批其它条。
            val newIdValue = newId?.toLongOrNull()
            // For example, a newId of "0", "-3" or "abc" fails this test, and only that entry
            // becomes NotFound.
            if (newIdValue != null && newIdValue > 0) {
                LegacyIdMapping.Mapped(newIdValue)
            } else {
                logger.w { "id-mapping oldId=$oldId status=mapped 但 newId=$newId 非法,按 notFound 处理" }
                LegacyIdMapping.NotFound
            }
        }
        "ambiguous" -> LegacyIdMapping.Ambiguous
        "notFound" -> LegacyIdMapping.NotFound
        else -> {
            logger.w { "id-mapping oldId=$oldId 未知 status=$status,按 notFound 处理" }
            LegacyIdMapping.NotFound
        }
    }

    /**
     * A 503 HTTP error counts as transient and is retried. A 404, or any other error type, is
     * returned immediately.
     */
    private fun isTransient(error: DomainError): Boolean = when (error) {
        DomainError.Network.Timeout,
        DomainError.Network.NoConnection,
        DomainError.Network.DNS,
        -> true
        is DomainError.Network.Http -> error.code >= 500
        else -> false
    }

    /**
     * simpleName is null for anonymous classes, hence the fallback label.
     */
    private fun logLabel(error: DomainError): String = when (error) {
        is DomainError.Network.Http -> "Http(${error.code})"
        else -> error::class.simpleName ?: "Unknown"
    }

    private companion object {
        /** 服务端单批上限。 */
        const val MAX_BATCH = 20

        /** 瞬态错误最多重试次数(总调用 = MAX_RETRIES + 1)。 */
        const val MAX_RETRIES = 2

        /** 首次退避毫秒;500ms, 1000ms。 */
        const val BASE_BACKOFF_MS = 500L
    }
}
