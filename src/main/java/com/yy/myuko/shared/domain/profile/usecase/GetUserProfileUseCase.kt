/*
 * Passes the call to ProfileRepository.getUserProfile with no checks or mapping and returns its
 * Either unchanged.
 */
package com.yy.myuko.shared.domain.profile.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.profile.ProfileRepository
import com.yy.myuko.shared.domain.profile.error.ProfileError
import com.yy.myuko.shared.domain.profile.model.UserProfile

/**
 * 从服务端读取个人资料，并刷新 [ProfileRepository.userProfile]。
 */
class GetUserProfileUseCase(
    private val repository: ProfileRepository,
) {
    suspend operator fun invoke(): Either<ProfileError, UserProfile> = repository.getUserProfile()
}
