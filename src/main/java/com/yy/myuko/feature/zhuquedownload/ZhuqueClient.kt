package com.yy.myuko.feature.zhuquedownload

import com.yy.myuko.feature.zhuquedownload.internal.createZhuqueTalvaVik

/**
 * The Zhuque download client: [download] fetches one file from a list of nodes, [fetch] from a
 * single url. Both unpack the file when the request asks for it and throw [ZhuqueException] with
 * the engine's result code on failure.
 */
interface ZhuqueClient {
    suspend fun download(request: ZhuqueDownloadRequest): ZhuqueDownloadResult

    suspend fun fetch(request: ZhuqueFetchRequest): ZhuqueUnpackResult
}

/**
 * Each call builds a new client with its own new platform bridge.
 */
fun ZhuqueClient(): ZhuqueClient = DefaultZhuqueClient(createZhuqueTalvaVik())
