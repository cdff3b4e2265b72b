/*
 * Fetches home recommendations and video modules from the remote source, stores successful
 * first-page results locally, and falls back to those stored results when a first-page fetch
 * fails. Each write stores media snapshots in the media library first and only then replaces the
 * cache DAO's feed or module rows; a failure at either step is logged and never changes what the
 * caller receives. Reads rebuild domain results from the stored rows, and module snapshots whose
 * row counts disagree with the stored counts are rejected. Recommendation requests that carry a
 * cursor skip the cache entirely.
 */
package com.yy.myuko.shared.data.home.repository

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import co.touchlab.kermit.Logger
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.core.platform.currentTimeMillis
import com.yy.myuko.core.platform.thisLogger
import com.yy.myuko.shared.data.home.api.HomeRemoteDataSource
import com.yy.myuko.shared.data.home.local.HomeCacheDao
import com.yy.myuko.shared.data.home.local.HomeCachedVideoRow
import com.yy.myuko.shared.data.home.mapper.toDomain
import com.yy.myuko.shared.data.home.mapper.toFeedEntity
import com.yy.myuko.shared.data.home.mapper.toFeedVideoEntity
import com.yy.myuko.shared.data.home.mapper.toMediaSnapshot
import com.yy.myuko.shared.data.home.mapper.toModuleEntity
import com.yy.myuko.shared.data.home.mapper.toRecommendations
import com.yy.myuko.shared.data.home.mapper.toSnapshotEntity
import com.yy.myuko.shared.data.home.mapper.toVideoModuleVideoEntity
import com.yy.myuko.shared.data.home.model.HomeFeedEntity
import com.yy.myuko.shared.data.home.model.HomeFeedType
import com.yy.myuko.shared.domain.home.model.HomeVideo
import com.yy.myuko.shared.domain.home.model.RecommendationResult
import com.yy.myuko.shared.domain.home.model.VideoModulesResult
import com.yy.myuko.shared.domain.home.repository.HomeRepository
import com.yy.myuko.shared.domain.media.model.MediaSnapshotSource
import com.yy.myuko.shared.domain.media.repository.MediaLibraryRepository
import java.util.concurrent.CancellationException

class HomeRepositoryImpl(
    private val homeApi: HomeRemoteDataSource,
    private val homeCacheDao: HomeCacheDao,
    private val mediaLibraryRepository: MediaLibraryRepository,
) : HomeRepository {
    private val logger: Logger = thisLogger()

    /**
     * Collapsing to a set means a video referenced by several cached feeds or modules appears
     * once.
     */
    override suspend fun getAllCachedVideoIds() = homeCacheDao.safeDbCall {
        homeCacheDao.getAllReferencedVideoIds().toSet()
    }

    override suspend fun getRecommendations(
        categoryId: String,
        page: Int,
        pageSize: Int,
        cursor: String?,
    ): Either<DomainError, RecommendationResult> {
        val remote = homeApi.getGuessYouLike(
            categoryId = categoryId,
            tags = emptyList(),
            pageIndex = page,
            pageSize = pageSize,
            videoId = cursor.orEmpty(),
        ).map { payload -> payload.toDomain() }

        // A cursor marks a continuation request, so its result is returned as is: it is neither
        // cached nor backed by a fallback, whatever the page number.
        if (cursor != null) return remote

        // Only a successful page 1 replaces the stored feed; the `!!` cannot fail here because
        // `isRight()` was just checked.
        if (page == 1 && remote.isRight()) {
            cacheRecommendations(categoryId, remote.getOrNull()!!)
        }

        // A failed page 1 returns the cached result when one can be read, otherwise the original
        // error; a failed page 2 returns its error directly.
        return remote.fold(
            ifLeft = { error ->
                if (page == 1) readRecommendations(categoryId)?.right() ?: error.left() else error.left()
            },
            ifRight = { it.right() },
        )
    }

    override suspend fun getVideoModules(
        categoryId: String,
        page: Int,
        pageSize: Int,
    ): Either<DomainError, VideoModulesResult> {
        val remote = homeApi.getVideoModules(
            categoryId = categoryId,
            pageIndex = page,
            pageSize = pageSize,
        ).map { payload -> payload.toDomain() }

        // As with recommendations, only page 1 replaces the stored snapshot, and only a page 1
        // failure falls back to that snapshot.
        if (page == 1 && remote.isRight()) {
            cacheVideoModules(categoryId, remote.getOrNull()!!)
        }

        return remote.fold(
            ifLeft = { error ->
                if (page == 1) readVideoModules(categoryId)?.right() ?: error.left() else error.left()
            },
            ifRight = { it.right() },
        )
    }

    private suspend fun cacheRecommendations(
        categoryId: String,
        result: RecommendationResult,
    ) {
        cacheFeed(
            categoryId = categoryId,
            feedType = HomeFeedType.RECOMMENDATION,
            videos = result.videos,
            feed = result.toFeedEntity(categoryId = categoryId, cachedAtMs = currentTimeMillis()),
        )
    }

    private suspend fun cacheVideoModules(
        categoryId: String,
        result: VideoModulesResult,
    ) {
        // Writing the cache is best effort: problems are logged and swallowed, while cancellation
        // is rethrown so the calling coroutine still stops.
        try {
            val moduleVideos = result.modules.flatMap { it.videos }
            // Media details go in before the module rows, so when this write fails the rows are
            // not written either.
            mediaLibraryRepository.upsertVideoDetails(
                details = moduleVideos.map { it.toMediaSnapshot() },
                source = MediaSnapshotSource.HOME,
            ).onLeft {
                logger.w { "首页视频专栏媒体详情缓存写入失败: $it" }
                // Leaves `cacheVideoModules` itself, not just the `onLeft` block, skipping the row
                // write below.
                return
            }

            // The index records each module's order within the page.
            val moduleRows = result.modules.mapIndexed { index, module ->
                module.toModuleEntity(categoryId, index)
            }
            // Video positions restart at zero in each module: modules holding 3 and 2 videos give
            // positions 0, 1, 2 and 0, 1.
            val videoRows = result.modules.flatMap { module ->
                module.videos.mapIndexed { index, video ->
                    video.toVideoModuleVideoEntity(categoryId, module.id, index)
                }
            }
            // The snapshot, module rows and video rows are handed over in one call, and the
            // snapshot is stamped with the write time.
            homeCacheDao.safeDbCall {
                homeCacheDao.replaceVideoModules(
                    snapshot = result.toSnapshotEntity(categoryId, currentTimeMillis()),
                    modules = moduleRows,
                    videos = videoRows,
                )
            }.onLeft { error ->
                logger.w { "首页视频专栏缓存写入失败: $error" }
            }
        } catch (cause: CancellationException) {
            throw cause
        } catch (error: IllegalArgumentException) {
            logger.e(error) { "首页视频专栏包含无法持久化的配置或视频 ID" }
        }
    }

    private suspend fun cacheFeed(
        categoryId: String,
        feedType: HomeFeedType,
        videos: List<HomeVideo>,
        feed: HomeFeedEntity,
    ) {
        try {
            mediaLibraryRepository.upsertVideoDetails(
                details = videos.map { it.toMediaSnapshot() },
                source = MediaSnapshotSource.HOME,
            ).onLeft {
                logger.w { "首页媒体详情缓存写入失败: $it" }
                return
            }
            // As with modules, the feed rows are replaced only after the media details were
            // stored.
            homeCacheDao.safeDbCall {
                // Each video's position is its index in the fetched list, so reading the rows back
                // in position order restores the remote order.
                val videoRows = videos.mapIndexed { index, video ->
                    video.toFeedVideoEntity(
                        categoryId = categoryId,
                        feedType = feedType,
                        position = index,
                    )
                }
                homeCacheDao.replaceFeed(
                    feed = feed,
                    videos = videoRows,
                )
            }.onLeft { error ->
                logger.w { "首页频道索引缓存写入失败: $error" }
            }
        } catch (cause: CancellationException) {
            throw cause
        } catch (error: IllegalArgumentException) {
            logger.e(error) { "首页接口返回了非数字视频 ID，无法写入媒体库" }
        }
    }

    private suspend fun readRecommendations(categoryId: String): RecommendationResult? =
        readCache(
            categoryId = categoryId,
            feedType = HomeFeedType.RECOMMENDATION,
        ) { feed, videos ->
            feed.toRecommendations(videos)
        }

    private suspend fun readVideoModules(categoryId: String): VideoModulesResult? =
        try {
            val snapshot = homeCacheDao.getVideoModulesSnapshot(categoryId)
                ?: return null
            val moduleRows = homeCacheDao.getVideoModules(categoryId)
            // A stored module count that differs from the rows found means the cache is
            // incomplete, so it is not used and the caller gets the original remote error.
            if (moduleRows.size != snapshot.moduleCount) return null
            val modules = moduleRows.map { module ->
                val videos = homeCacheDao.getVideoModuleVideos(category = categoryId, moduleId = module.moduleId)
                // This `return null` leaves `readVideoModules` from inside `map`, so a single
                // short module discards the whole snapshot.
                if (videos.size != module.videoCount) return null
                module.toDomain(videos)
            }
            VideoModulesResult(modules)
        } catch (cause: CancellationException) {
            throw cause
        } catch (error: Exception) {
            logger.e(error) { "首页视频专栏缓存读取失败" }
            null
        }

    /**
     * Shared reader for flat feeds: the caller's transform turns the stored feed row and its video
     * rows into a domain result, and a missing feed row yields null.
     */
    private suspend fun <T> readCache(
        categoryId: String,
        feedType: HomeFeedType,
        transform: (HomeFeedEntity, List<HomeCachedVideoRow>) -> T,
    ): T? =
        try {
            // The cache stores the feed type by its enum name.
            val feed = homeCacheDao.getFeed(categoryId, feedType.name) ?: return null
            // Unlike the module reader, no count is checked here, so whatever video rows exist,
            // even none, are passed to the transform.
            val videos = homeCacheDao.getFeedVideos(categoryId, feedType.name)
            transform(feed, videos)
        } catch (ce: CancellationException) {
            throw ce
        } catch (error: Exception) {
            logger.e(error) { "首页频道缓存读取失败" }
            null
        }
}
