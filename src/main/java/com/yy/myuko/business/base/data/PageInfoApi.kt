/*
 * Server paging metadata, converted to the domain PageInfo by copying only total and pages.
 */
package com.yy.myuko.business.base.data

import com.yy.myuko.business.base.domain.PageInfo

import kotlinx.serialization.Serializable

@Serializable
data class PageInfoApi(
    val page: Int = 0,
    val pageSize: Int = 0,
    val total: Int = 0,
    val pages: Int = 0
)

fun PageInfoApi.toDomain(): PageInfo {
    /**
     * page and pageSize are dropped here.
     */
    return PageInfo(
        total = total,
        pages = pages,
    )
}
