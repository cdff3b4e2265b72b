package com.yy.myuko.feature.zhuquedownload

import com.yy.myuko.feature.zhuquedownload.internal.toZhuqueCodeName

/**
 * A failed download: [code] is the engine's result code, named at the head of the message
 * (e.g. "ALL_NODES_FAIL(3002): ...").
 */
class ZhuqueException(val code: Int, detail: String) : Exception("${code.toZhuqueCodeName()}($code): $detail")
