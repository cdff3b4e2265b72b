/*
 * Passes the call straight to PlayHistoryRepository.deleteSelectedHistories and adds no checks or
 * error mapping of its own.
 */
package com.yy.myuko.shared.domain.playhistory.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.playhistory.PlayHistoryRepository
import com.yy.myuko.shared.domain.playhistory.error.PlayHistoryError

/**
 * 删除选中的历史（按影片）：本地记录连同删除墓碑一并写入，登录用户同时删除云端记录。
 */
class DeleteSelectedHistoryUseCase(
    private val repository: PlayHistoryRepository,
) {
    /**
     * An empty set is passed on unchanged.
     */
    suspend operator fun invoke(videoIds: Set<String>): Either<PlayHistoryError, Unit> =
        repository.deleteSelectedHistories(videoIds)
}
