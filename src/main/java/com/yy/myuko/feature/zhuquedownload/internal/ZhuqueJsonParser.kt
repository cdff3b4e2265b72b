/*
 * Names engine result codes for the head of ZhuqueException's message.
 */
package com.yy.myuko.feature.zhuquedownload.internal

/**
 * Any code not listed, such as 4000, gives UNKNOWN.
 */
fun Int.toZhuqueCodeName(): String = when (this) {
    0 -> "OK"
    1001 -> "INVALID_PARAM"
    1002 -> "FILE_NOT_FOUND"
    1003 -> "PERMISSION_DENIED"
    2001 -> "WRONG_KEY"
    2002 -> "CORRUPT_DATA"
    2003 -> "BAD_VERSION"
    3001 -> "NETWORK_FAIL"
    3002 -> "ALL_NODES_FAIL"
    3003 -> "TIMEOUT"
    9999 -> "INTERNAL_ERROR"
    else -> "UNKNOWN"
}
