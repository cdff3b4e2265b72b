/*
 * Profile data access: calls the remote profile API, turns its errors into profile errors and its
 * responses into domain models, and keeps the last fetched profile in a state flow. getUserProfile
 * is the only writer of that cache, and updateProfile reaches it by fetching again after a
 * successful update. Observers of userProfile see null until a fetch succeeds.
 */
package com.yy.myuko.shared.data.profile

import arrow.core.Either
import com.yy.myuko.shared.data.profile.api.ProfileApi
import com.yy.myuko.shared.data.profile.mapper.toDomain
import com.yy.myuko.shared.data.profile.mapper.toRequestBody
import com.yy.myuko.shared.domain.profile.ProfileRepository
import com.yy.myuko.shared.domain.profile.error.ProfileError
import com.yy.myuko.shared.domain.profile.error.toProfileError
import com.yy.myuko.shared.domain.profile.model.PresetAvatarPage
import com.yy.myuko.shared.domain.profile.model.UpdateProfileInput
import com.yy.myuko.shared.domain.profile.model.UserProfile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ProfileRepositoryImpl(
    private val profileApi: ProfileApi,
) : ProfileRepository {
    /**
     * A failed fetch leaves the previous value in place rather than clearing it.
     */
    private val _userProfile: MutableStateFlow<UserProfile?> = MutableStateFlow(null)
    override val userProfile: StateFlow<UserProfile?> = _userProfile.asStateFlow()

    override suspend fun getPresetAvatarPage(
        offset: Long,
        limit: Long,
    ): Either<ProfileError, PresetAvatarPage> =
        profileApi.getDefaultAvatars(offset, limit)
            .mapLeft { err -> err.toProfileError() }.map { page -> page.toDomain() }

    // On success, reloads the profile so the cached state flow is refreshed.
    override suspend fun updateProfile(input: UpdateProfileInput): Either<ProfileError, Unit> =
        profileApi.updateProfile(input.toRequestBody())
            .mapLeft { err -> err.toProfileError() }.also {
                // The reload's result is discarded, so a failed refresh still lets this return the
                // update's success.
                if (it.isRight()) getUserProfile()
            }

    override suspend fun getUserProfile(): Either<ProfileError, UserProfile> =
        profileApi.getUserInfo()
            .mapLeft { err -> err.toProfileError() }.map { dto -> dto.toDomain() }
            .also { res -> if (res is Either.Right) _userProfile.value = res.value }
}
