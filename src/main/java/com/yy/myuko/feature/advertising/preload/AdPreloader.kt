package com.yy.myuko.feature.advertising.preload

/**
 * Platform ad preload manager interface.
 */
interface AdPreloader<R> {
    fun preload(request: R)

    fun clear(placementId: String)

    fun clearAll()
}
