/*
 * Trend markers matched on their exact code; the match is case-sensitive, so "UP" falls back to
 * FLAT.
 */
package com.yy.myuko.shared.domain.search.model

/**
 * 热搜趋势：上升、下降、新上榜、持平；服务端给出的未知代码按持平处理。
 */
enum class TrendType(val code: String) {
    UP("up"),
    DOWN("down"),
    NEW("new"),
    FLAT("flat");

    companion object {
        fun fromCode(code: String): TrendType = entries.firstOrNull { it.code == code } ?: FLAT
    }
}
