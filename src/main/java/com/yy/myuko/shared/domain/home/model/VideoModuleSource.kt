/*
 * Turns a module's source key into one of six sources, or into Unknown when the key matches none.
 */
package com.yy.myuko.shared.domain.home.model

enum class VideoModuleSource {
    Hot,
    Guess,
    New,
    Update,
    Library,
    Manual,
    Unknown;

    companion object {
        fun fromKey(key: String): VideoModuleSource {
            // The match is exact: "lib" gives Library, while "library" gives Unknown.
            return when (key) {
                "hot" -> Hot
                "guess" -> Guess
                "new" -> New
                "update" -> Update
                "lib" -> Library
                "manual" -> Manual
                else -> Unknown
            }
        }
    }
}
