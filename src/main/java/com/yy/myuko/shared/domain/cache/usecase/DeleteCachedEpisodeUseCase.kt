/*
 * Deletes one download task through the controller and returns any failure as a value instead of a
 * thrown exception.
 */
package com.yy.myuko.shared.domain.cache.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.download.usecase.DownloadTaskController

/**
 * 删除已缓存剧集。
 *
 * 依赖下载控制器完成删除。
 */
class DeleteCachedEpisodeUseCase(
    private val controller: DownloadTaskController,
) {
    /**
     * 删除指定任务缓存并返回结果。
     *
     * @param taskId 下载任务 ID。
     * @return 成功返回 Unit，失败返回持久化层错误。
     */
    suspend operator fun invoke(taskId: Long): Either<DomainError, Unit> {
        // Whatever exception delete throws, the caller always receives it as
        // DomainError.Persistence.
        return Either.catch {
            controller.delete(taskId)
        }.mapLeft { cause ->
            DomainError.Persistence(cause)
        }
    }
}
