/*
 * Decides whether the privilege-supply popup may show and records what happened. reserve checks
 * the server config, the daily cap, the refusal cooldown and the scene cooldowns, and hands out at
 * most one reservation at a time. finish frees that reservation and, if the popup really showed,
 * counts it and updates the cooldowns. Every reservation must reach finish, or later reserves keep
 * returning null.
 */
package com.yy.myuko.shared.presentation.component.adfree

import arrow.core.Either
import com.russhwolf.settings.Settings
import com.yy.myuko.shared.domain.welfare.error.WelfareError
import com.yy.myuko.shared.domain.welfare.model.PrivilegeSupplyConfig
import com.yy.myuko.shared.domain.welfare.model.PrivilegeSupplySceneCooldownPolicy
import kotlin.time.Clock

/**
 * 特权补给弹窗的频控：服务端配置（开关、生效页面、每日上限、拒绝后冷却、场景冷却）加本地记录
 * （按本地日期计的弹出次数、上次拒绝时间存于 [Settings]；场景冷却按本次启动记在内存）。
 * 同一时间只发出一张预约。
 */
class AdFreeIncentiveFrequencyController(
    factory: Settings.Factory,
    private val getConfig: suspend () -> Either<WelfareError, PrivilegeSupplyConfig>,
    private val nowMillis: () -> Long = { Clock.System.now().toEpochMilliseconds() },
) {
    private val settings: Settings = factory.create(SETTINGS_NAME)
    private val lock = Any()
    private var lastId = 0L
    private var pending: AdFreeIncentiveFrequencyReservation? = null
    // Scene keys that have shown the popup in this process; nothing removes them, so a scene stays
    // cooled until relaunch.
    private val cooledScenes = mutableSetOf<String>()

    /** 可以弹出时返回预约，否则 null（配置关闭、页面不生效、达上限、冷却中或已有弹窗）。 */
    suspend fun reserve(scene: AdFreeIncentiveScene): AdFreeIncentiveFrequencyReservation? {
        val config = getConfig().getOrNull() ?: return null
        if (!config.enabled || pageCode(scene) !in config.effectivePages) return null
        val policy = when (scene) {
            AdFreeIncentiveScene.Home -> config.sceneCooldown.home
            is AdFreeIncentiveScene.Detail -> config.sceneCooldown.videoDetail
        }
        val now = nowMillis()
        val dateKey = currentLocalDateKey(now)
        synchronized(lock) {
            if (pending != null) return null
            if (settings.getInt(shownKey(dateKey), 0) >= config.popupDailyCap) return null
            // Example: a refusal at 1,000,000 ms with a 60,000 ms cooldown blocks popups until
            // 1,060,000 ms.
            if (now < settings.getLong(KEY_DISMISSED_AT, 0L) + config.dismissCooldownMillis) return null
            if (cooldownKey(scene, policy) in cooledScenes) return null
            return AdFreeIncentiveFrequencyReservation(
                id = ++lastId,
                scene = scene,
                dateKey = dateKey,
                dismissCooldownMillis = config.dismissCooldownMillis,
                sceneCooldownPolicy = policy,
                popupDailyCap = config.popupDailyCap,
                rewardDurationMinutes = config.rewardDurationMinutes,
            ).also { pending = it }
        }
    }

    /** 结束预约；[result] 为 null 表示弹窗未完成展示，不计次数。 */
    fun finish(reservation: AdFreeIncentiveFrequencyReservation, result: AdFreeIncentiveDialogResult?) {
        synchronized(lock) {
            // Stale or repeated finishes are ignored, so one reservation counts at most once.
            if (pending?.id != reservation.id) return
            pending = null
            if (result == null) return
            // The count uses the reservation's date key, so a popup shown across midnight counts
            // toward the day it was reserved.
            val key = shownKey(reservation.dateKey)
            settings.putInt(key, settings.getInt(key, 0) + 1)
            cooledScenes += cooldownKey(reservation.scene, reservation.sceneCooldownPolicy)
            if (result == AdFreeIncentiveDialogResult.Refused) settings.putLong(KEY_DISMISSED_AT, nowMillis())
        }
    }

    private fun cooldownKey(scene: AdFreeIncentiveScene, policy: PrivilegeSupplySceneCooldownPolicy): String =
        if (scene is AdFreeIncentiveScene.Detail && policy == PrivilegeSupplySceneCooldownPolicy.PerVideo) {
            pageCode(scene) + ":" + scene.videoId
        } else {
            pageCode(scene)
        }

    private fun shownKey(dateKey: String) = "shown_$dateKey"

    private companion object {
        const val SETTINGS_NAME = "ad_free_incentive"
        const val KEY_DISMISSED_AT = "dismissedAt"
    }
}
