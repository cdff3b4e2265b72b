package com.yy.myuko.business.skins.data.models

/**
 * 皮肤支持的 darkMode
 *    Dark = 深色
 *    Light = 浅色
 */
enum class SkinsDarkMode {
    Light,
    Dark;

    companion object {
        /**
         * 将字符串转化为 [SkinsDarkMode], 不区分大小写
         *
         * @param value 字符串
         * @return [SkinsDarkMode]
         */
        fun fromString(value: String): SkinsDarkMode {

            // Unknown, empty or misspelled values fall back to Light. lowercase() ignores the
            // device locale, so "DARK" always matches.
            return when (value.lowercase()) {
                "light" -> Light
                "dark" -> Dark
                else -> Light
            }
        }
    }

}
