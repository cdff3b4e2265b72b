/*
 * Picks the episode label: non-blank custom text, else non-blank schedule, else a count, such as
 * isCompleted with 24 anticipated giving "已完结 共24集", else "".
 */
package com.yy.myuko.shared.presentation.widget.film

internal fun resolveEpisodeStatusText(
    customText: String,
    updateSchedule: String,
    isCompleted: Boolean,
    anticipatedEpisodes: Int,
    totalEpisodes: Int,
): String {
    return customText.ifBlank {
        updateSchedule.ifBlank {
            when {
                isCompleted && anticipatedEpisodes > 0 -> "已完结 共${anticipatedEpisodes}集"
                totalEpisodes > 0 -> "更新至${totalEpisodes}集"
                else -> ""
            }
        }
    }
}
