package com.yy.myuko.shared.data.danmaku.mapper

import com.yy.myuko.shared.data.danmaku.model.DanmakuApiItem
import com.yy.myuko.shared.data.danmaku.model.DanmakuPreferences
import com.yy.myuko.shared.data.danmaku.model.DanmakuSnapshotItem
import com.yy.myuko.shared.domain.danmaku.model.Danmaku
import com.yy.myuko.shared.domain.danmaku.model.DanmakuBlockedWordPolicy
import com.yy.myuko.shared.domain.danmaku.model.DanmakuConfig
import com.yy.myuko.shared.domain.danmaku.model.DanmakuConfigMutation
import com.yy.myuko.shared.domain.danmaku.model.DanmakuType
import com.yy.myuko.shared.domain.episode.model.EpisodeKey
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/** Cloud keys of the danmaku settings (client-config sync). */
private object DanmakuConfigKeys {
    /**
     * These names are the keys of the synced map. If one is renamed, values stored under the old
     * name are missing, so toDanmakuConfig keeps the base value for that field.
     */
    const val ENABLED = "danmaku.enabled"
    const val OPACITY = "danmaku.opacity"
    const val FONT_SIZE = "danmaku.fontSizeSp"
    const val DISPLAY_AREA = "danmaku.displayArea"
    const val SPEED = "danmaku.speedDpPerSecond"
    const val BLOCKED_WORDS = "danmaku.blockedWords"
    const val BLOCKED_WORDS_ENABLED = "danmaku.blockedWordsEnabled"
    const val SEND_COLOR = "danmaku.sendColorHex"
}

/**
 * The same serializer encodes the blocked words in toServerValues and decodes them in
 * toDanmakuConfig, so both sides use one JSON array form.
 */
private val blockedWordsSerializer = ListSerializer(String.serializer())

/**
 * Each field is copied as it is, and the blocked words are taken as stored, without being
 * normalized again.
 */
fun DanmakuPreferences.toDomain(): DanmakuConfig = DanmakuConfig(
    isEnabled = enabled,
    opacity = opacity,
    fontSizeSp = fontSizeSp,
    displayArea = displayArea,
    speedDpPerSecond = speedDpPerSecond,
    blockedWords = blockedWords,
    blockedWordsEnabled = blockedWordsEnabled,
    sendColorHex = sendColorHex,
)

/** The settings part only; sync bookkeeping (owner, pending flags) starts empty. */
fun DanmakuConfig.toData(): DanmakuPreferences = DanmakuPreferences(
    enabled = isEnabled,
    opacity = opacity,
    fontSizeSp = fontSizeSp,
    displayArea = displayArea,
    speedDpPerSecond = speedDpPerSecond,
    blockedWords = DanmakuBlockedWordPolicy.normalize(blockedWords),
    blockedWordsEnabled = blockedWordsEnabled,
    sendColorHex = sendColorHex,
)

/**
 * Every value is a string: booleans and floats use toString, so opacity 0.5f gives "0.5", and
 * blocked words ["a","b"] give the JSON text ["a","b"]. updateDanmakuConfig compares two of these
 * maps to decide whether to mark an upload, so a field left out here never marks one.
 */
fun DanmakuConfig.toServerValues(): Map<String, String> = mapOf(
    DanmakuConfigKeys.ENABLED to isEnabled.toString(),
    DanmakuConfigKeys.OPACITY to opacity.toString(),
    DanmakuConfigKeys.FONT_SIZE to fontSizeSp.toString(),
    DanmakuConfigKeys.DISPLAY_AREA to displayArea.toString(),
    DanmakuConfigKeys.SPEED to speedDpPerSecond.toString(),
    DanmakuConfigKeys.BLOCKED_WORDS to Json.encodeToString(blockedWordsSerializer, blockedWords),
    DanmakuConfigKeys.BLOCKED_WORDS_ENABLED to blockedWordsEnabled.toString(),
    DanmakuConfigKeys.SEND_COLOR to sendColorHex,
)

/** Cloud values over [base]: keys that are missing or unreadable keep the base value. */
fun Map<String, String>.toDanmakuConfig(base: DanmakuConfig): DanmakuConfig = DanmakuConfig(
    isEnabled = this[DanmakuConfigKeys.ENABLED]?.toBooleanStrictOrNull() ?: base.isEnabled,
    opacity = this[DanmakuConfigKeys.OPACITY]?.toFloatOrNull() ?: base.opacity,
    fontSizeSp = this[DanmakuConfigKeys.FONT_SIZE]?.toFloatOrNull() ?: base.fontSizeSp,
    displayArea = this[DanmakuConfigKeys.DISPLAY_AREA]?.toFloatOrNull() ?: base.displayArea,
    speedDpPerSecond = this[DanmakuConfigKeys.SPEED]?.toFloatOrNull() ?: base.speedDpPerSecond,
    blockedWords = this[DanmakuConfigKeys.BLOCKED_WORDS]
        ?.let { runCatching { Json.decodeFromString(blockedWordsSerializer, it) }.getOrNull() }
        ?.let(DanmakuBlockedWordPolicy::normalize)
        ?: base.blockedWords,
    blockedWordsEnabled = this[DanmakuConfigKeys.BLOCKED_WORDS_ENABLED]?.toBooleanStrictOrNull() ?: base.blockedWordsEnabled,
    sendColorHex = this[DanmakuConfigKeys.SEND_COLOR]?.takeIf { it.isNotBlank() } ?: base.sendColorHex,
)

/**
 * Only the fields the mutation names change. Values are copied as given, and only the blocked
 * words are normalized.
 */
fun DanmakuConfig.apply(mutation: DanmakuConfigMutation): DanmakuConfig = when (mutation) {
    is DanmakuConfigMutation.SetEnabled -> copy(isEnabled = mutation.enabled)
    is DanmakuConfigMutation.SetRenderConfig -> copy(
        opacity = mutation.opacity,
        fontSizeSp = mutation.fontSizeSp,
        displayArea = mutation.displayArea,
        speedDpPerSecond = mutation.speedDpPerSecond,
    )
    is DanmakuConfigMutation.SetSendColor -> copy(sendColorHex = mutation.colorHex)
    is DanmakuConfigMutation.SetBlockedWordsEnabled -> copy(blockedWordsEnabled = mutation.enabled)
    is DanmakuConfigMutation.SetBlockedWords -> copy(blockedWords = DanmakuBlockedWordPolicy.normalize(mutation.words))
}

/**
 * The value indexes DanmakuType.entries, and a negative or too-large index, such as 7, becomes
 * Scroll.
 */
fun Int.toDanmakuType(): DanmakuType = DanmakuType.entries.getOrElse(this) { DanmakuType.Scroll }

/**
 * reportableTarget is canReport && !isSelf, so the viewer's own item is not reportable even when
 * canReport is true.
 */
fun DanmakuApiItem.toDomain(episodeKey: EpisodeKey): Danmaku = Danmaku(
    id = id,
    episodeKey = episodeKey,
    content = content,
    timeMs = timeMs,
    color = color,
    fontSize = fontSize,
    type = type.toDanmakuType(),
    author = author,
    likes = likes,
    skinId = skinId,
    isSelf = isSelf,
    authorType = authorType,
    canReport = canReport,
    canBlock = canBlock,
    reportableTarget = canReport && !isSelf,
)

fun DanmakuApiItem.toSnapshotItem(): DanmakuSnapshotItem =
    DanmakuSnapshotItem(id, content, timeMs, color, fontSize, type, author, likes, skinId)

/** Offline copies carry no viewer-specific flags: nothing is the viewer's own or reportable. */
fun DanmakuSnapshotItem.toDomain(episodeKey: EpisodeKey): Danmaku = Danmaku(
    id = id,
    episodeKey = episodeKey,
    content = content,
    timeMs = timeMs,
    color = color,
    fontSize = fontSize,
    type = type.toDanmakuType(),
    author = author,
    likes = likes,
    skinId = skinId,
    isSelf = false,
    authorType = "user",
    canReport = false,
    canBlock = false,
    reportableTarget = false,
)
