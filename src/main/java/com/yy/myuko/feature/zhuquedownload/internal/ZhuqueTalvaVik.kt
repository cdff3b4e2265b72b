package com.yy.myuko.feature.zhuquedownload.internal

import com.yy.myuko.feature.zhuquedownload.ZhuqueDownloadRequest
import com.yy.myuko.feature.zhuquedownload.ZhuqueDownloadResult
import com.yy.myuko.feature.zhuquedownload.ZhuqueFetchRequest
import com.yy.myuko.feature.zhuquedownload.ZhuqueUnpackResult

/**
 * The platform bridge to the download engine. Its calls block until the file is ready and throw
 * [com.yy.myuko.feature.zhuquedownload.ZhuqueException] with the engine's result code on failure.
 */
interface ZhuqueTalvaVik {
    fun download(request: ZhuqueDownloadRequest): ZhuqueDownloadResult

    fun fetch(request: ZhuqueFetchRequest): ZhuqueUnpackResult
}
