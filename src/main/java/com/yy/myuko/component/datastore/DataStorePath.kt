package com.yy.myuko.component.datastore

import okio.Path

/**
 * The directory the DataStore files live in.
 */
fun interface DataStorePath {
    fun asPath(): Path
}
