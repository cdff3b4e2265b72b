/*
 * Star ratings from one to five with display labels. value is the star count, and the companion
 * maps a star count back to an entry.
 */
package com.yy.myuko.shared.domain.review.model

/**
 * 星级评分（1–5 星），[score] 为十分制分数（星数 × 2）。
 */
enum class ReviewRating(val value: Int, val label: String) {
    Poor(1, "很差"),
    Average(2, "较差"),
    Fair(3, "还行"),
    Good(4, "推荐"),
    Excellent(5, "力荐"),
    ;

    /**
     * Example: Good (4 stars) gives 8.
     */
    val score: Int get() = value * 2

    companion object {
        /** 星数对应的评分；不在 1..5 时为 null。 */
        fun fromStars(stars: Int): ReviewRating? = entries.firstOrNull { it.value == stars }

        /** 星数对应的评分，越界时取最近的一档。 */
        fun fromValue(value: Int): ReviewRating = fromStars(value.coerceIn(1, entries.size))!!
    }
}
