/*
 * Contract for reading and writing the profile. Every suspend call returns an Either with
 * ProfileError on the left, and userProfile exposes the cached profile as a StateFlow.
 */
package com.yy.myuko.shared.domain.profile

import arrow.core.Either
import com.yy.myuko.shared.domain.profile.error.ProfileError
import com.yy.myuko.shared.domain.profile.model.PresetAvatarPage
import com.yy.myuko.shared.domain.profile.model.UpdateProfileInput
import com.yy.myuko.shared.domain.profile.model.UserProfile
import kotlinx.coroutines.flow.StateFlow

/**
 * 个人资料：[userProfile] 为最近一次成功读取的资料，读取前为 null。
 */
interface ProfileRepository {
    val userProfile: StateFlow<UserProfile?>

    suspend fun getPresetAvatarPage(offset: Long, limit: Long): Either<ProfileError, PresetAvatarPage>

    suspend fun updateProfile(input: UpdateProfileInput): Either<ProfileError, Unit>

    suspend fun getUserProfile(): Either<ProfileError, UserProfile>
}
