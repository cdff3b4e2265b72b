/*
 * Turns a calendar video result into presentation models: an ordered channel list and a map from
 * date key to film items. toUiChannelOrder and toUiModelMap run the same channel cleanup: they
 * drop blank ids or names, drop the id "all" in any letter case, and keep the first entry per id.
 * Because of this, a film's channelColorIndex equals its channel's position in toUiChannelOrder.
 * toUiChannels expects the map built by toUiModelMap and keeps only channels that have films.
 */
package com.yy.myuko.shared.presentation.screen.calendar.mapper

import com.yy.myuko.shared.domain.calendar.model.CalendarVideoDataResult
import com.yy.myuko.shared.presentation.screen.calendar.CalendarChannelUiModel
import com.yy.myuko.shared.presentation.screen.calendar.FilmUiModel

/**
 * A null channel list yields an empty result. Example: [("all","All"), ("a","A"), ("","X"),
 * ("a","A2"), ("b","B")] gives [a/A, b/B], with "a" keeping its first name, "A".
 */
internal fun CalendarVideoDataResult.toUiChannelOrder(): List<CalendarChannelUiModel> =
    channels.orEmpty().asSequence()
        .filter { channel ->
            channel.id.isNotBlank() && channel.name.isNotBlank()
        }
        .filterNot { channel ->
            channel.id.equals("all", ignoreCase = true)
        }
        .distinctBy { channel ->
            channel.id
        }
        .map { channel ->
            CalendarChannelUiModel(id = channel.id, name = channel.name)
        }
        .toList()

/**
 * favoriteIds maps a video id to its favorite id. When useAuthState is false, isFavorited and
 * isSubscribed are forced false and favoriteId is empty, whatever the data says.
 */
internal fun CalendarVideoDataResult.toUiModelMap(
    favoriteIds: Map<String, String>,
    useAuthState: Boolean
): Map<String, List<FilmUiModel>> {
    // channel id -> (channel name, position in the channel order)
    val channelMap = channels.orEmpty().asSequence().filter { channel ->
        channel.id.isNotBlank() && channel.name.isNotBlank()
    }.filterNot { channel ->
        channel.id.equals("all", ignoreCase = true)
    }.distinctBy { channel ->
        channel.id
    }.mapIndexed { index, channel ->
        channel.id to (channel.name to index)
    }.toMap()
    // Date keys with no videos are left out, and every film's startTime is the date key it was
    // listed under.
    return buildMap {
        videos.forEach { (dateKey, videos) ->
            val list = videos.map { video ->
                val channelInfo = channelMap[video.channelId]
                // A video whose channel was dropped or is missing still appears, with an empty
                // channelName and a null channelColorIndex. With order [a, b], a video on b gets
                // index 1.
                FilmUiModel(
                    id = video.id,
                    name = video.name,
                    startTime = dateKey,
                    coverUrl = video.coverUrl,
                    episodeNum = video.episodeNum,
                    updateDesc = video.updateDesc,
                    channelId = video.channelId,
                    categoryName = video.categoryName,
                    typeNames = video.typeItemNames,
                    quality = video.quality,
                    isVip = video.isVip,
                    isFavorited = useAuthState && video.isFavorite,
                    favoriteId = if (useAuthState) favoriteIds[video.id] ?: "" else "",
                    isSubscribed = useAuthState && video.isSubscribed,
                    subTitle = video.subTitle,
                    description = video.description,
                    year = video.year,
                    area = video.area,
                    channelName = channelInfo?.first ?: "",
                    channelColorIndex = channelInfo?.second
                )
            }
            if (list.isNotEmpty()) put(dateKey, list)
        }
    }
}

internal fun CalendarVideoDataResult.toUiChannels(
    filmMap: Map<String, List<FilmUiModel>>
): List<CalendarChannelUiModel> {
    // Blank film channel ids are ignored, and the set removes repeats.
    val validChannelIds = filmMap.values.asSequence().flatten()
        .map { film -> film.channelId }
        .filter { id -> id.isNotBlank() }
        .toSet()
    // Filtering the ordered list, not the set, keeps the toUiChannelOrder sequence. Order [a, b,
    // c] with films only on c and a yields [a, c].
    return toUiChannelOrder().asSequence().filter { channel ->
        channel.id in validChannelIds
    }.toList()
}
