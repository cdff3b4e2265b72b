/*
 * Fetches one page of the signed-in user's favorites. The login state is checked first, and only a
 * LoggedIn state reaches the repository, whose Either result is passed back unchanged. Any other
 * state yields UserNotLoggedIn with no repository call.
 */
package com.yy.myuko.shared.domain.favorite.usecase

import arrow.core.Either
import arrow.core.left
import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.favorite.FavoriteRepository
import com.yy.myuko.shared.domain.favorite.error.FavoriteError
import com.yy.myuko.shared.domain.favorite.model.FavoriteListResult

/**
 * 获取收藏列表 UseCase
 */
class GetFavoriteListUseCase(
    private val repository: FavoriteRepository,
    private val authRepository: AuthRepository,
) {
    suspend operator fun invoke(
        page: Int = 1,
        pageSize: Int = 10,
        type: Int = 1,
    ): Either<FavoriteError, FavoriteListResult> {
        // Only the state's value at call time is checked.
        val isLoggedIn = authRepository.loginState.value is LoginState.LoggedIn
        if (!isLoggedIn) {
            return FavoriteError.UserNotLoggedIn.left()
        }
        // Paging values, defaulting to page 1 of 10 video favorites, are forwarded without range
        // checks.
        return repository.getFavoriteList(
            page,
            pageSize,
            type,
        )
    }
}
