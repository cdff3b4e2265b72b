/*
 * Parses a layout string into List or Card.
 */
package com.yy.myuko.shared.domain.welfare.model

/** 任务块展示形态："card" 为 Card，其它为 List。 */
enum class TaskDisplay {
    List, Card,
    ;

    companion object {
        /**
         * Case-sensitive match, so "Card" yields List.
         */
        fun fromValue(value: String): TaskDisplay = if (value == "card") Card else List
    }
}
