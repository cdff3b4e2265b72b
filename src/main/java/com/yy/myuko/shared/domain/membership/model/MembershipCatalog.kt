package com.yy.myuko.shared.domain.membership.model

import com.yy.myuko.shared.domain.playback.model.VideoQuality

/**
 * 会员目录：全部等级的只读快照。
 *
 * [vipSystemEnabled] 为 false 时 VIP 体系整体停用：[findQualityLevel] 一律返回 null（无等级可订）。
 */
data class MembershipCatalog(
    private val configVersion: Long,
    private val vipSystemEnabled: Boolean,
    val levels: List<MembershipLevel>,
) {
    /** 按 id 查找等级；id 为 null 或找不到时返回 null。 */
    fun findById(levelId: String?): MembershipLevel? = levelId?.let { id -> levels.firstOrNull { it.levelId == id } }

    /**
     * 画质门禁判定：返回"开通即解锁该画质"的最低档 enabled 付费等级；null=无需/无法解锁。
     * 规则：VIP 体系停用或该画质 rank<=0 → null；否则按 rank 升序取首个 maxQuality 为空
     * 或 maxQuality 覆盖该画质的 enabled 付费档。
     */
    fun findQualityLevel(qualityCode: String): MembershipLevel? {
        if (!vipSystemEnabled) return null
        val required = VideoQuality(qualityCode).rank
        // A rank of 0 or less means this quality needs no paid level.
        if (required <= 0) return null
        // A blank maxQuality means no cap, so that level unlocks every quality. Levels are in
        // ascending rank, so the first match is the lowest enabled paid level that covers the
        // request. Disabled levels are skipped even when they would cover it.
        return paidLevels().firstOrNull { it.enabled && (it.capabilities.maxQuality.trim().takeIf { s -> s.isNotEmpty() }?.let { cap -> VideoQuality(cap).rank >= required } ?: true) }
    }

    /**
     * 混合门控入口：
     * - levelId == null → 回落 [findQualityLevel]。
     * - levelId 为空白 → 硬封锁，返回 null。
     * - 其他 → [findById]；找不到时返回 null。
     */
    fun resolveQualityLevel(qualityCode: String, levelId: String?): MembershipLevel? = when {
        levelId == null -> findQualityLevel(qualityCode)
        // Only a null id falls back to the quality rule. An empty or blank id blocks outright and
        // never reaches findQualityLevel.
        levelId.isBlank() -> null
        else -> findById(levelId)
    }

    /** 按 rank 升序的全部等级。 */
    fun sortedByRank(): List<MembershipLevel> = levels.sortedBy { it.rank }

    /** 付费等级（排除免费档），按 rank 升序。 */
    fun paidLevels(): List<MembershipLevel> = sortedByRank().filter { !it.isFree }

    /** 比 [rank] 高的最低一档付费等级（无则 null）。 */
    fun nextPaidLevel(rank: Int): MembershipLevel? = paidLevels().firstOrNull { it.rank > rank }

    /** [levelId] 是否已是 rank 最高的等级（升无可升）。 */
    fun isHighest(levelId: String?): Boolean {
        // An empty catalog returns false here, whatever id is passed.
        val top = levels.maxOfOrNull { it.rank } ?: return false
        // An unknown or null id gives null, which never equals top. If several levels share the
        // top rank, each of them counts as highest.
        return findById(levelId)?.rank == top
    }
}
