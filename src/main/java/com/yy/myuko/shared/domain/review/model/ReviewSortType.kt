/*
 * Sort orders for review lists.
 */
package com.yy.myuko.shared.domain.review.model

/** 短评排序：热门 / 最新。 */
enum class ReviewSortType {
    Hot,
    Latest,
}
