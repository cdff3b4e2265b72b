/*
 * Serializable danmaku display and sending settings with defaults, plus per-owner snapshots keyed
 * by string and a flag marking an upload as pending for an owner.
 */
package com.yy.myuko.shared.data.danmaku.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization fills keys missing from stored data with
 * these values instead of failing.
 */
@Serializable
data class DanmakuPreferences(
    val enabled: Boolean = true,
    val opacity: Float = 0.8f,
    val fontSizeSp: Float = 18f,
    val displayArea: Float = 1f,
    val speedDpPerSecond: Float = 88f,
    val blockedWords: List<String> = emptyList(),
    val blockedWordsEnabled: Boolean = false,
    val sendColorHex: String = "#FFFFFF",
    val pendingUpload: Boolean = false,
    val pendingUploadOwner: String = "",
    val activeOwnerKey: String = "",
    val ownerSnapshots: Map<String, DanmakuOwnerSnapshot> = emptyMap(),
)
