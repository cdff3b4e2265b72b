/*
 * Checks the current login state before asking FavoriteRepository for the favorite flags of many
 * videos. A logged-out user gets UserNotLoggedIn with no repository call, and
 * GetVideoDetailEngagementUseCase then shows every video as not favorited.
 */
package com.yy.myuko.shared.domain.favorite.usecase

import arrow.core.Either
import arrow.core.left
import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.favorite.FavoriteRepository
import com.yy.myuko.shared.domain.favorite.error.FavoriteError

/**
 * 批量查询影片是否已收藏 UseCase
 */
class GetFavoriteStatusUseCase(
    private val repository: FavoriteRepository,
    private val authRepository: AuthRepository,
) {
    suspend operator fun invoke(videoIds: List<String>): Either<FavoriteError, Map<String, Boolean>> {
        val isLoggedIn = authRepository.loginState.value is LoginState.LoggedIn
        if (!isLoggedIn) {
            return FavoriteError.UserNotLoggedIn.left()
        }
        // Duplicates are dropped first, so [a, b, a] is sent as [a, b], with BATCH_SIZE 50 passed
        // alongside.
        return repository.getFavoriteStatus(videoIds.distinct(), BATCH_SIZE)
    }

    private companion object {
        const val BATCH_SIZE = 50
    }
}
