/*
 * Stores and reads a preferred quality code for each key through the player config repository. It
 * also picks the index of the quality option to start playback with, and never picks a VIP-only
 * option unless every option is VIP-only.
 */
package com.yy.myuko.shared.domain.playback.usecase

import com.yy.myuko.shared.domain.playback.PlayerConfigRepository
import com.yy.myuko.shared.domain.playback.model.ResolvedQualityOption
import com.yy.myuko.shared.domain.playback.model.VideoQuality

class QualitySelectionHelper(
    private val playerConfigRepository: PlayerConfigRepository,
) {
    /**
     * Returns null both when the lookup fails and when no code is stored.
     */
    suspend fun getPreferredQuality(key: String): VideoQuality? {
        return playerConfigRepository.getQuality(key).fold(
            ifLeft = { null },
            ifRight = { it?.let { VideoQuality(code = it) } },
        )
    }

    suspend fun savePreferredQuality(
        key: String,
        quality: VideoQuality,
    ) {
        playerConfigRepository.saveQuality(key, quality.code)
    }

    fun selectQualityIndex(
        options: List<ResolvedQualityOption>,
        preferredQuality: VideoQuality?,
        defaultQuality: ResolvedQualityOption?,
    ): Int {
        // Checks in this order: the default quality, the preferred code, the preferred code mapped
        // from a legacy label, and then the first non-VIP option.
        if (defaultQuality != null) {
            options.indexOfFirst {
                it.quality.sameCodeAs(defaultQuality.quality) && !it.quality.isVipOnly
            }.takeIf { it >= 0 }?.let { return it }
        }

        if (preferredQuality != null) {
            options.indexOfFirst {
                it.quality.sameCodeAs(preferredQuality) && !it.quality.isVipOnly
            }.takeIf { it >= 0 }?.let { return it }

            // Handles a preference that was saved as a label rather than a code. A null result
            // means the label has no mapping.
            val legacyCode = VideoQuality.legacyLabelToCode(preferredQuality.code)
            if (legacyCode != null) {
                options.indexOfFirst {
                    it.quality.sameCodeAs(legacyCode) && !it.quality.isVipOnly
                }.takeIf { it >= 0 }?.let { return it }
            }
        }

        options.indexOfFirst { !it.quality.isVipOnly }.takeIf { it >= 0 }?.let { return it }
        // Reached only when the list is empty, which returns -1, or when every option is VIP-only,
        // which returns 0.
        return if (options.isEmpty()) -1 else 0
    }
}
