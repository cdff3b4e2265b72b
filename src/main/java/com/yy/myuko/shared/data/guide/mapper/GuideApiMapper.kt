/*
 * Maps guide API data to domain models: the list converts item by item in order, and each item
 * copies id, title, content, url and type unchanged.
 */
package com.yy.myuko.shared.data.guide.mapper

import com.yy.myuko.shared.data.guide.model.GuideApiData
import com.yy.myuko.shared.data.guide.model.GuideApiItem
import com.yy.myuko.shared.domain.guide.model.Guide
import com.yy.myuko.shared.domain.guide.model.GuidesResult

fun GuideApiData.toDomain(): GuidesResult = GuidesResult(guides = guides.map { it.toDomain() })

fun GuideApiItem.toDomain(): Guide = Guide(
    id = id,
    title = title,
    content = content,
    url = url,
    type = type,
)
