/*
 * Keeps the membership catalog and the user's current membership status as observable state flows,
 * backed by a catalog API and a welfare API. On construction, the last saved catalog snapshot is
 * decoded so the catalog flow starts with data. refreshCatalog replaces the catalog and saves the
 * raw response. refreshCurrentMembership runs under a mutex, may load the catalog first, then
 * derives the status. Status writes share a lock with clearCurrentMembership, and a generation
 * count lets logout cancel a refresh still in flight.
 */
package com.yy.myuko.shared.data.membership

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.yy.myuko.shared.data.membership.api.MembershipCatalogApi
import com.yy.myuko.shared.data.membership.local.MembershipSettings
import com.yy.myuko.shared.data.membership.mapper.toDomain
import com.yy.myuko.shared.data.membership.model.MembershipCatalogApiData
import com.yy.myuko.shared.data.welfare.api.WelfareApi
import com.yy.myuko.shared.domain.membership.MembershipRepository
import com.yy.myuko.shared.domain.membership.error.MembershipError
import com.yy.myuko.shared.domain.membership.error.toMembershipError
import com.yy.myuko.shared.domain.membership.model.CurrentMembership
import com.yy.myuko.shared.domain.membership.model.MembershipCatalog
import com.yy.myuko.shared.domain.membership.model.MembershipLevel
import com.yy.myuko.shared.domain.membership.model.deriveCurrentMembership
import kotlin.time.Clock
import kotlin.time.Duration.Companion.seconds
import kotlin.time.Instant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.serialization.json.Json

/**
 * [MembershipRepository] 的实现。
 *
 * 目录走 [MembershipCatalogApi]，会员状态走 [WelfareApi.getVipCenterInfo]；
 * 目录 JSON 快照经 [MembershipSettings] 本地持久化，构造时读回并解码为领域模型，
 * 网络失败时仍可展示上次的会员列表。反序列化使用 `ignoreUnknownKeys = true` 的 [Json] 配置。
 *
 * ### 会员状态防抖
 * [refreshCurrentMembership]：
 * - 非强制刷新、当前状态已有值且距上次成功拉取不足 [STATUS_SOFT_TTL]（30s）→ 直接返回当前值，**不发新请求**；
 * - 目录尚未加载（`_catalog == null`）→ 先触发一次 [refreshCatalog]（结果忽略）；
 * - 然后请求 [WelfareApi.getVipCenterInfo]，经 [deriveCurrentMembership] 派生、带当前时刻写入。
 *
 * ### 登出中途防竞态
 * [clearCurrentMembership] 在 [stateLock] 内把 `statusGeneration` +1、清空状态、清空上次拉取时刻；
 * [refreshCurrentMembership] 拿到网络结果后，在同一把锁内**写入前再比对一次 `statusGeneration`**——
 * 若期间发生登出，旧结果被**丢弃**（不落状态、不刷 [lastStatusRefreshAt]），[_currentMembership] 保持 null。
 */
class MembershipRepositoryImpl(
    private val api: MembershipCatalogApi,
    private val settings: MembershipSettings,
    private val welfareApi: WelfareApi,
) : MembershipRepository {

    /**
     * This must stay declared above _catalog, because property initializers run in order and
     * loadPersistedCatalog reads json while _catalog is being initialized.
     */
    private val json = Json { ignoreUnknownKeys = true }

    private val _catalog = MutableStateFlow(loadPersistedCatalog())
    override val catalog: StateFlow<MembershipCatalog?> = _catalog.asStateFlow()

    private val _currentMembership = MutableStateFlow<CurrentMembership?>(null)
    override val currentMembership: StateFlow<CurrentMembership?> = _currentMembership.asStateFlow()

    /**
     * This is the time anchor for the soft TTL check. It is set only after a successful status
     * fetch that is still in the same generation, so a failed fetch leaves it unchanged and the
     * next call retries the request.
     */
    private var lastStatusRefreshAt: Instant? = null
    /**
     * This serializes whole status refreshes. A second caller waits for the first, then reads its
     * state; if that state is non-null and under 30s old, the second caller gets it without
     * another request.
     */
    private val refreshMutex = Mutex()

    /**
     * 登出代计数（防登出中途竞态）。
     *
     * [clearCurrentMembership] 时 +1 并清空 [_currentMembership] / [lastStatusRefreshAt]；
     * [refreshCurrentMembership] 在写入 [_currentMembership] 前比对这个代——若期间被登出换代，
     * 则丢弃本次拉取的结果（不落状态、不刷 [lastStatusRefreshAt]）。
     *
     * 由 [stateLock] 串行化读/写。
     */
    private var statusGeneration: Long = 0L

    /** 守护 [statusGeneration] / [_currentMembership] / [lastStatusRefreshAt] 写入的锁。 */
    private val stateLock = Any()

    /**
     * Runs during construction. A missing snapshot, or any decode or mapping failure, yields null
     * instead of throwing, so a corrupt snapshot just starts the flow empty.
     */
    private fun loadPersistedCatalog(): MembershipCatalog? {
        val text = settings.readCatalogJson() ?: return null
        return runCatching {
            json.decodeFromString(MembershipCatalogApiData.serializer(), text).toDomain()
        }.getOrNull()
    }

    /** 先按 ISO 时刻解析，失败再按本地日期时间（空格分隔亦可）以系统时区解析；都失败返回 null。 */
    private fun parseExpireTime(raw: String?): Instant? {
        // An offset-qualified value parses at the first step. A space-separated local value
        // without an offset fails that step and is re-read with 'T' in the device zone, so the
        // same text can give different instants on devices in different zones.
        if (raw.isNullOrBlank()) return null
        runCatching { Instant.parse(raw) }.getOrNull()?.let { return it }
        return runCatching {
            LocalDateTime.parse(raw.replace(' ', 'T')).toInstant(TimeZone.currentSystemDefault())
        }.getOrNull()
    }

    /** 按 id 在当前已加载的目录内查档位；目录未加载时返回 null。 */
    fun findLevel(id: String): MembershipLevel? =
        _catalog.value?.findById(id)

    override suspend fun refreshCatalog(): Either<MembershipError, MembershipCatalog?> =
        api.getCatalog().fold(
            ifLeft = { it.toMembershipError().left() },
            ifRight = { data ->
                val catalog = data.toDomain()
                _catalog.value = catalog
                runCatching {
                    // The in-memory catalog is already updated, so a failed save is swallowed and
                    // the call still returns Right.
                    settings.saveCatalogJson(json.encodeToString(MembershipCatalogApiData.serializer(), data))
                }
                catalog.right()
            },
        )

    /**
     * When a logout changes the generation mid-fetch, the freshly derived value is still returned
     * to this caller even though it is not stored.
     */
    override suspend fun refreshCurrentMembership(forceRefresh: Boolean): Either<MembershipError, CurrentMembership?> =
        refreshMutex.withLock {
            // 此处读一次代，拉取跨越挂起后写前复核，登出发生在飞行中则弃写。
            val startedGeneration = synchronized(stateLock) { statusGeneration }
            // Captured before the network call, so the stored anchor and the now passed to
            // deriveCurrentMembership both reflect the request start.
            val now = Clock.System.now()
            val current = _currentMembership.value
            val last = lastStatusRefreshAt
            // 防抖：非强制 + 当前状态已有值 + 距上次 < SOFT_TTL → 直接返回当前值，不发请求。
            if (!forceRefresh && current != null && last != null) {
                // For example, with the last fetch at t and now at t+20s, 20s is under 30s, so the
                // cached value is returned. A null current status always bypasses this check.
                if ((now - last) < STATUS_SOFT_TTL) {
                    return@withLock current.right()
                }
            }
            // 目录尚未加载时，先触发一次目录刷新，供 findLevel 查档位。
            if (_catalog.value == null) {
                // If this fails, the catalog stays null and findLevel returns null for every id
                // during derivation.
                refreshCatalog() // 结果忽略
            }
            welfareApi.getVipCenterInfo().fold(
                ifLeft = { it.toMembershipError().left() },
                ifRight = { vip ->
                    val resolved = deriveCurrentMembership(
                        active = vip.isVip,
                        levelId = vip.currentLevelId,
                        expireTime = parseExpireTime(vip.expireTime),
                        findLevel = ::findLevel,
                        now = now,
                    )
                    // 代校验与写入同属一次临界区，换代则不更新状态 / 锚点。
                    synchronized(stateLock) {
                        if (statusGeneration == startedGeneration) {
                            _currentMembership.value = resolved
                            lastStatusRefreshAt = now
                        }
                    }
                    resolved.right()
                },
            )
        }

    override fun clearCurrentMembership() {
        // 登出换代 + 置空，代跳变让飞行中的 refreshCurrentMembership 弃写。
        synchronized(stateLock) {
            statusGeneration += 1
            _currentMembership.value = null
            lastStatusRefreshAt = null
        }
    }

    companion object {
        /** 会员状态软 TTL（30s）：防连击 / 多入口重复请求。 */
        private val STATUS_SOFT_TTL = 30.seconds
    }
}
