package com.yy.myuko.shared.data.category.mapper

import com.yy.myuko.business.base.data.toDomain
import com.yy.myuko.shared.data.category.model.TypeApiData
import com.yy.myuko.shared.data.category.model.TypeApiInfo
import com.yy.myuko.shared.domain.category.model.CategoriesResult
import com.yy.myuko.shared.domain.category.model.Category

/**
 * Types keep the order in which they were received, and an empty types list gives an empty
 * categories list.
 */
internal fun TypeApiData.toCategoriesResult(): CategoriesResult = CategoriesResult(
    categories = types.map { it.toCategory() },
    pageInfo = pageinfo.toDomain(),
)

internal fun TypeApiInfo.toCategory(): Category = Category(
    id = id,
    parentId = parentId,
    name = name,
    code = code,
    icon = icon,
    description = description,
    sortOrder = sortOrder,
    status = status,
    isChannel = isChannel,
)
