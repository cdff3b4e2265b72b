/*
 * Removes several favorites in one repository call, but only for a LoggedIn user; any other login
 * state returns UserNotLoggedIn without calling the repository.
 */
package com.yy.myuko.shared.domain.favorite.usecase

import arrow.core.Either
import arrow.core.left
import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.favorite.FavoriteRepository
import com.yy.myuko.shared.domain.favorite.error.FavoriteError

/**
 * 批量取消收藏 UseCase
 */
class BatchUnfavoriteUseCase(
    private val repository: FavoriteRepository,
    private val authRepository: AuthRepository,
) {
    suspend operator fun invoke(favoriteIds: List<String>): Either<FavoriteError, Unit> {
        val isLoggedIn = authRepository.loginState.value is LoginState.LoggedIn
        if (!isLoggedIn) {
            return FavoriteError.UserNotLoggedIn.left()
        }
        // The id list goes to the repository as given, even if it is empty or has duplicates, and
        // the repository's Either is returned unchanged.
        return repository.batchUnfavorite(favoriteIds)
    }
}
