/*
 * Suspending port that preloads or clears ads for a list of string keys.
 */
package com.yy.myuko.shared.domain.ad

interface AdPreloadPort {
    suspend fun clear(list: List<String>)

    suspend fun preload(list: List<String>)
}
