/*
 * Converts the calendar API response into a domain result: the response mapper builds the channel
 * list and paging, then passes one flag down through each date group to each video. The flag is
 * true when the response has no channel list, and it changes how a video's channel id is chosen.
 */
package com.yy.myuko.shared.data.calendar.mapper

import com.yy.myuko.shared.data.calendar.model.CalendarVideoDataInfo
import com.yy.myuko.shared.data.calendar.model.CalendarVideoInfo
import com.yy.myuko.shared.data.calendar.model.CalendarVideoResponseData
import com.yy.myuko.shared.domain.calendar.model.CalendarChannel
import com.yy.myuko.shared.domain.calendar.model.CalendarVideo
import com.yy.myuko.shared.domain.calendar.model.CalendarVideoData
import com.yy.myuko.shared.domain.calendar.model.CalendarVideoDataResult

internal fun CalendarVideoResponseData.toDomain(page: Int): CalendarVideoDataResult {
    // A null channel list, not an empty one, marks the response as the limit-surpassing kind.
    val fromLimitSurpassing = channels == null
    // totalPages never drops below page: missing pageinfo, or pages 1 on page 3, gives 3.
    return CalendarVideoDataResult(
        videos = data.map { it.toDomain(fromLimitSurpassing) },
        channels = channels?.map {
            CalendarChannel(
                id = it.channelId,
                name = it.name,
                count = it.count
            )
        },
        pageIndex = page,
        totalPages = (pageinfo?.pages ?: page).coerceAtLeast(page)
    )
}

fun CalendarVideoDataInfo.toDomain(fromLimitSurpassing: Boolean) =
    CalendarVideoData(
        updateTime = updateTime,
        videoCalendarData = videoCalendarData.map { it.toDomain(fromLimitSurpassing) }
    )

fun CalendarVideoInfo.toDomain(fromLimitSurpassing: Boolean) =
    CalendarVideo(
        id = videoId,
        name = videoName,
        coverUrl = coverUrl,
        episodeNum = episodeNum,
        updateDesc = updateDesc,
        channelId = if (fromLimitSurpassing && channelId.isBlank()) {
            // A blank channelId falls back to categoryId only for limit-surpassing responses; e.g.
            // channelId " " with categoryId "c1" yields "c1".
            categoryId
        } else {
            channelId
        },
        categoryName = categoryName,
        typeItemNames = typeItemList.map { it.name }.ifEmpty {
            // This fallback runs only when typeItemList is empty: "a,,b" gives a and b. Pieces are
            // not trimmed, so "a, b" keeps " b".
            typeItemName.split(",").filter { it.isNotBlank() }
        },
        quality = quality,
        isVip = isVip == 1,
        isFavorite = isFavorite == 1,
        isSubscribed = isSubscribed == 1,
        subTitle = subTitle,
        description = description,
        year = year,
        area = area
    )
