/*
 * Maps banner API responses to domain models; the response's success and message fields are
 * dropped, keeping only its banners, converted one by one in order.
 */
package com.yy.myuko.shared.data.banner.mapper

import com.yy.myuko.shared.data.banner.model.BannerApiData
import com.yy.myuko.shared.data.banner.model.BannerApiInfo
import com.yy.myuko.shared.domain.banner.model.Banner
import com.yy.myuko.shared.domain.banner.model.BannersResult

fun BannerApiData.toDomain(): BannersResult {
    return BannersResult(banners = banners.map { it.toDomain() })
}

/**
 * Passes values through unchanged; no validation or type conversion happens here.
 */
fun BannerApiInfo.toDomain(): Banner {
    return Banner(
        id = id,
        title = title,
        imageUrl = imageUrl,
        linkType = linkType,
        linkId = linkId,
        linkUrl = linkUrl,
        position = position,
        sortOrder = sortOrder,
        status = status,
        startTime = startTime,
        endTime = endTime
    )
}
