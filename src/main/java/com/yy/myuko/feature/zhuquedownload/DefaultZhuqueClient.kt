package com.yy.myuko.feature.zhuquedownload

import com.yy.myuko.feature.zhuquedownload.internal.ZhuqueTalvaVik
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible

/**
 * [ZhuqueClient] over a platform bridge: the bridge's blocking calls run on the IO dispatcher and
 * are interrupted when the caller is cancelled.
 */
class DefaultZhuqueClient(private val talvaVik: ZhuqueTalvaVik) : ZhuqueClient {
    override suspend fun download(request: ZhuqueDownloadRequest): ZhuqueDownloadResult =
        runInterruptible(Dispatchers.IO) { talvaVik.download(request) }

    override suspend fun fetch(request: ZhuqueFetchRequest): ZhuqueUnpackResult =
        runInterruptible(Dispatchers.IO) { talvaVik.fetch(request) }
}
