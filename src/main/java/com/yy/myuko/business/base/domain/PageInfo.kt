package com.yy.myuko.business.base.domain

/**
 * 分页基础数据实体
 *
 * total 总记录数
 * pages 总页数
 *
 * Neither value is checked, so zero or negative counts are stored as given.
 */
data class PageInfo(
    val total: Int,
    val pages: Int,
)
