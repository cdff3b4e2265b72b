/*
 * Keeps the bubble skin catalog in a StateFlow that starts from JSON cached in settings and is
 * replaced by each successful API fetch. refreshCatalog runs under a mutex, publishes the mapped
 * catalog, then saves the raw response with the serializer that cold start uses to read it back.
 * refreshOnMiss refreshes once per unknown style id, tracked in a lock-guarded set.
 */
package com.yy.myuko.shared.data.bubbleskin

import arrow.core.Either
import arrow.core.getOrElse
import co.touchlab.kermit.Logger
import com.yy.myuko.core.platform.logger
import com.yy.myuko.shared.data.bubbleskin.api.BubbleSkinCatalogApi
import com.yy.myuko.shared.data.bubbleskin.local.BubbleSkinSettings
import com.yy.myuko.shared.data.bubbleskin.mapper.toDomain
import com.yy.myuko.shared.data.bubbleskin.model.BubbleSkinCatalogApiData
import com.yy.myuko.shared.domain.bubbleskin.BubbleSkinCatalogRepository
import com.yy.myuko.shared.domain.bubbleskin.error.BubbleSkinError
import com.yy.myuko.shared.domain.bubbleskin.error.toBubbleSkinError
import com.yy.myuko.shared.domain.bubbleskin.model.BubbleSkinCatalog
import com.yy.myuko.shared.domain.bubbleskin.model.BubbleSkinStyle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

/**
 * 气泡皮肤字典仓储实现。
 *
 * 设计要点：
 * - 冷启动先用本地缓存填充 StateFlow；
 * - 刷新成功后先更新内存态，再尝试持久化；
 * - 持久化失败时向上返回错误；
 * - Miss 刷新按 styleId 去重，避免重复请求。
 */
class BubbleSkinCatalogRepositoryImpl(
    private val api: BubbleSkinCatalogApi,
    private val settings: BubbleSkinSettings
) : BubbleSkinCatalogRepository {

    /**
     * loadPersisted runs synchronously during construction, so the flow starts with the cached
     * catalog, or with null.
     */
    private val _catalog = MutableStateFlow<BubbleSkinCatalog?>(loadPersisted())

    override val catalog = _catalog.asStateFlow()

    /** 刷新互斥锁，避免并发刷新互相覆盖最终态。 */
    private val refreshMutex = Mutex()

    /** Miss 刷新去重锁，仅保护已请求集合本身的并发访问。 */
    private val missLock = Any()

    /** 已触发过全量刷新的缺失 styleId。 */
    private val missRequestedIds = mutableSetOf<String>()

    fun findStyle(styleId: String): BubbleSkinStyle? {
        return _catalog.value?.findStyle(styleId)
    }

    /**
     * The return inside getOrElse exits the whole function from within withLock, which still
     * releases the mutex.
     */
    override suspend fun refreshCatalog(): Either<BubbleSkinError, BubbleSkinCatalog> = refreshMutex.withLock {
        val responseData = api.getCatalog().getOrElse { error ->
            return Either.Left(error.toBubbleSkinError())
        }

        val domainCatalog = responseData.toDomain()
        // Memory is updated before saving, so on PersistenceFailed collectors already see the new
        // catalog.
        _catalog.value = domainCatalog

        val saveResult = Either.catch {
            settings.saveCatalogJson(json.encodeToString(BubbleSkinCatalogApiData.serializer(), responseData))
        }
        if (saveResult is Either.Left) {
            val throwable = saveResult.value
            catalogRepositoryLogger.w(throwable) {
                "保存气泡皮肤字典失败,当前会话继续使用内存字典,下次冷启动将重新拉取"
            }
            return Either.Left(BubbleSkinError.PersistenceFailed(throwable))
        }
        return Either.Right(domainCatalog)
    }

    override suspend fun refreshOnMiss(styleId: String) {
        if (styleId.isBlank() || findStyle(styleId) != null) return

        // add returns false for an id already present, and ids are never removed, so each id
        // triggers at most one refresh per instance, even if that refresh failed.
        val shouldRefresh = synchronized(missLock) {
            // 同一 styleId 只在首次 Miss 时触发一次全量刷新。
            missRequestedIds.add(styleId)
        }
        if (!shouldRefresh) return
        // 双重检查：可能在入口守卫与加入集合之间 catalog 已由其它路径刷新进来。
        if (findStyle(styleId) != null) return
        // The result is discarded, so API or save errors do not reach the caller.
        refreshCatalog()
    }

    private fun loadPersisted(): BubbleSkinCatalog? {
        return runCatching {
            // With no cached JSON this yields null, and any read or decode exception is logged and
            // also gives null.
            settings.readCatalogJson()?.let { raw ->
                json.decodeFromString(BubbleSkinCatalogApiData.serializer(), raw).toDomain()
            }
        }.onFailure { throwable ->
            catalogRepositoryLogger.w(throwable) {
                "读取气泡皮肤字典缓存失败,本次按无缓存降级"
            }
        }.getOrNull()
    }

    private companion object {
        private val json = Json {
            // Cached JSON carrying fields the model lacks still decodes.
            ignoreUnknownKeys = true
        }
    }
}

internal val catalogRepositoryLogger: Logger = logger("BubbleSkinCatalogRepository")
