/*
 * Turns a layout key into Strip, Grid or Waterfall; any other key, including a differently cased
 * one, gives Unknown instead of throwing.
 */
package com.yy.myuko.shared.domain.home.model

enum class VideoModuleLayout {
    Strip,
    Grid,
    Waterfall,
    Unknown;

    companion object {
        fun fromKey(key: String): VideoModuleLayout {
            return when (key) {
                "strip" -> Strip
                "grid" -> Grid
                "waterfall" -> Waterfall
                else -> Unknown
            }
        }
    }
}
