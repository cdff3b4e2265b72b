/*
 * Turns the privilege supply task config from the API into the domain PrivilegeSupplyConfig in one
 * synchronous pass. Checks run in order: the presence flag, the outer reward type and amount,
 * decoding of the extendConfig JSON string with a lenient Json, then the home scene policy. The
 * first check that fails yields DISABLED, and every failure after the presence check is logged as
 * a warning. Only when all checks pass are the decoded extend values clamped and merged with the
 * outer fields.
 */
package com.yy.myuko.shared.data.welfare.mapper

import com.yy.myuko.core.platform.logger
import com.yy.myuko.shared.data.welfare.model.PrivilegeSupplyExtendApiData
import com.yy.myuko.shared.data.welfare.model.PrivilegeSupplySceneCooldownPolicyApiData
import com.yy.myuko.shared.data.welfare.model.TaskConfigApiData
import com.yy.myuko.shared.domain.welfare.model.PrivilegeSupplyConfig
import com.yy.myuko.shared.domain.welfare.model.PrivilegeSupplySceneCooldownConfig
import com.yy.myuko.shared.domain.welfare.model.PrivilegeSupplySceneCooldownPolicy
import com.yy.myuko.shared.domain.welfare.model.TaskRewardType
import kotlinx.serialization.json.Json

/**
 * 扩展层 [TaskConfigApiData.extendConfig] 专用 Json:`ignoreUnknownKeys = true`。
 */
private val privilegeSupplyJson: Json = Json {
    // 忽略扩展层中的未知字段
    ignoreUnknownKeys = true
}

private val privilegeSupplyLog = logger("PrivilegeSupplyMapper")

/** 扩展层场景冷却策略转换为 domain 策略。 */
private fun PrivilegeSupplySceneCooldownPolicyApiData.toDomainPolicy(): PrivilegeSupplySceneCooldownPolicy =
    when (this) {
        PrivilegeSupplySceneCooldownPolicyApiData.PerLaunch -> PrivilegeSupplySceneCooldownPolicy.PerLaunch
        PrivilegeSupplySceneCooldownPolicyApiData.PerVideo -> PrivilegeSupplySceneCooldownPolicy.PerVideo
    }

/**
 * 同步纯函数:把 [TaskConfigApiData] 解析为 [PrivilegeSupplyConfig]。
 *
 * 扩展层 JSON 解析失败、sceneCooldown.home 非法、外层奖励配置非法,统一返回 [PrivilegeSupplyConfig.DISABLED]
 * (按未配置关闭弹窗)。
 */
internal fun TaskConfigApiData.toPrivilegeSupplyConfig(): PrivilegeSupplyConfig {
    // An absent config is disabled silently, with no warning logged.
    if (!found) return PrivilegeSupplyConfig.DISABLED
    // Only VipHours rewards with a positive amount pass; rewardAmount 0 or a different type value
    // is rejected.
    if (
        rewardType != TaskRewardType.VipHours.value ||
        rewardAmount <= 0L
    ) {
        privilegeSupplyLog.w {
            "privilege_supply 奖励配置非法(rewardType=$rewardType, rewardAmount=$rewardAmount)," +
                "按未配置关闭弹窗"
        }
        return PrivilegeSupplyConfig.DISABLED
    }
    // The return inside getOrElse leaves toPrivilegeSupplyConfig itself, so extend is always a
    // decoded value below.
    val extend = runCatching {
        privilegeSupplyJson.decodeFromString(PrivilegeSupplyExtendApiData.serializer(), extendConfig)
    }.getOrElse { t ->
        privilegeSupplyLog.w { "privilege_supply extendConfig 解析失败,按未配置关闭弹窗: ${t.message}" }
        return PrivilegeSupplyConfig.DISABLED
    }
    // sceneCooldown.home 为首页策略,只接受 per_launch;值非法时按未配置关闭弹窗。
    if (extend.sceneCooldown.home != PrivilegeSupplySceneCooldownPolicyApiData.PerLaunch) {
        privilegeSupplyLog.w {
            "privilege_supply sceneCooldown.home=${extend.sceneCooldown.home} 非法" +
                "(首页仅支持 per_launch),按未配置关闭弹窗"
        }
        return PrivilegeSupplyConfig.DISABLED
    }
    // rewardAmount counts hours and becomes minutes, so 3 gives 180. A negative popupDailyCap
    // becomes 0. A dismissCooldownHours below the default is raised to the default, and a value
    // above the max is capped at the max. enabled needs status to be exactly 1.
    return PrivilegeSupplyConfig(
        // 外层 status==1 作为总开关,扩展层 popupEnabled 作为细粒度开关
        enabled = status == 1 && extend.popupEnabled,
        effectivePages = extend.effectivePages,
        popupDailyCap = extend.popupDailyCap.coerceAtLeast(0),
        dismissCooldownHours = extend.dismissCooldownHours.coerceIn(
            PrivilegeSupplyPolicy.DEFAULT_DISMISS_COOLDOWN_HOURS,
            PrivilegeSupplyPolicy.MAX_DISMISS_COOLDOWN_HOURS,
        ),
        rewardDurationMinutes = rewardAmount * 60,
        sceneCooldown = PrivilegeSupplySceneCooldownConfig(
            // 首页固定 per_launch,不消费服务端下发值
            home = PrivilegeSupplySceneCooldownPolicy.PerLaunch,
            videoDetail = extend.sceneCooldown.videoDetail.toDomainPolicy(),
        ),
    )
}
