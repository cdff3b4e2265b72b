/*
 * Fetches the cache summary straight from the download repository; its Either, a DownloadError on
 * failure, is returned without mapping or caching.
 */
package com.yy.myuko.shared.domain.download.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.download.DownloadRepository
import com.yy.myuko.shared.domain.download.error.DownloadError
import com.yy.myuko.shared.domain.download.model.CacheListData

/** 服务端记录的缓存概况（缓存中数量与已下载剧目）。 */
class GetCacheListUseCase(
    private val repository: DownloadRepository,
) {
    suspend operator fun invoke(): Either<DownloadError, CacheListData> = repository.getCacheList()
}
