/*
 * Flips a video's favorite state for a signed-in user, starting from the state the caller reports.
 * Adding is one favorite call. Removing needs a favorite id, taken from the caller or fetched with
 * a favorite call, and then calls unfavorite. A failure at any step comes back as Left.
 */
package com.yy.myuko.shared.domain.favorite.usecase

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.favorite.FavoriteRepository
import com.yy.myuko.shared.domain.favorite.error.FavoriteError
import com.yy.myuko.shared.domain.favorite.model.FavoriteStatus

/**
 * 切换收藏状态 UseCase
 */
class ToggleFavoriteUseCase(
    private val repository: FavoriteRepository,
    private val authRepository: AuthRepository,
) {
    suspend operator fun invoke(
        videoId: String,
        typeId: Int = 1,
        currentIsFavorited: Boolean,
        currentFavoriteId: String = "",
    ): Either<FavoriteError, FavoriteStatus> {
        val isLoggedIn = authRepository.loginState.value is LoginState.LoggedIn
        if (!isLoggedIn) {
            return FavoriteError.UserNotLoggedIn.left()
        }

        // currentIsFavorited is taken from the caller, not re-checked: true removes, false adds.
        return if (currentIsFavorited) {
            val targetFavoriteId =
                if (currentFavoriteId.isNotEmpty()) {
                    currentFavoriteId
                } else {
                    // If this call fails, invoke returns its error at once and unfavorite is never
                    // called.
                    when (val result = repository.favorite(videoId, typeId)) {
                        is Either.Right -> result.value.favoriteId
                        is Either.Left -> return result.value.left()
                    }
                }
            // On success the result is always isFavorited = false, and the repository's own
            // success value is dropped.
            when (val result = repository.unfavorite(targetFavoriteId)) {
                is Either.Right -> FavoriteStatus(isFavorited = false).right()
                is Either.Left -> result.value.left()
            }
        } else {
            // The repository's FavoriteStatus or error is returned as is.
            repository.favorite(videoId, typeId)
        }
    }
}
