package com.yy.myuko.shared.domain.profile.model

/**
 * 分页信息
 *
 * @property total 总记录数
 * @property pages 总页数
 *
 * Equal only when both total and pages match, consistent with hashCode below.
 */
data class PageInfo(
    val total: Long,
    val pages: Int,
)
