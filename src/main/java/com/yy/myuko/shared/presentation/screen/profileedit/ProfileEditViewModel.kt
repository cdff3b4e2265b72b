/*
 * Drives the profile edit form: each action class maps to a handler in actionHandlers that edits
 * the state, and the profile load starts as soon as the view model is built. The loaded values are
 * stored twice, once as the editable fields and once as the original* fields. save compares the
 * two sets so that only changed fields go into UpdateProfileInput. After a successful save the
 * originals move to the saved values, so the next save starts from the new baseline. The preset
 * avatars load only when the avatar sheet is first opened.
 */
package com.yy.myuko.shared.presentation.screen.profileedit

import androidx.lifecycle.viewModelScope
import com.yy.myuko.core.ui.foundation.viewmodel.AbsMviViewModel
import com.yy.myuko.shared.domain.profile.ProfileRepository
import com.yy.myuko.shared.domain.profile.model.UpdateProfileInput
import com.yy.myuko.shared.domain.profile.usecase.GetUserProfileUseCase
import com.yy.myuko.shared.domain.profile.usecase.NicknameValidator
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 编辑资料：载入资料与预设头像，修改昵称、性别、生日与头像，保存时只提交改过的字段。
 */
class ProfileEditViewModel : AbsMviViewModel<ProfileEditState, ProfileEditAction, ProfileEditEffect>(), KoinComponent {

    /**
     * Resolved through Koin by inject(), so each dependency is looked up on first use rather than
     * at construction.
     */
    private val getUserProfileUseCase: GetUserProfileUseCase by inject()
    private val profileRepository: ProfileRepository by inject()
    private val nicknameValidator: NicknameValidator by inject()

    override val initialState: ProfileEditState = ProfileEditState()

    /**
     * Handlers are registered before loadProfile is launched, so actions dispatched while the
     * profile is still loading already have a handler.
     */
    init {
        // Picking a value closes its sheet; the nickname is not validated here, only in save and
        // only if it differs from originalNickname.
        actionHandlers[ProfileEditAction.NicknameChanged::class] = { action ->
            updateState { copy(nickname = action.nickname, showNicknameSheet = false) }
        }
        actionHandlers[ProfileEditAction.GenderChanged::class] = { action ->
            updateState { copy(sex = action.sex, showGenderSheet = false) }
        }
        actionHandlers[ProfileEditAction.BirthdayChanged::class] = { action ->
            updateState { copy(birthday = action.birthday, showBirthdaySheet = false) }
        }
        // Both id and url are kept: the url drives the preview and the changed-check in save, and
        // the id is what gets sent.
        actionHandlers[ProfileEditAction.AvatarSelected::class] = { action ->
            updateState { copy(selectedAvatarId = action.avatar.id, avatarUrl = action.avatar.url, showAvatarSheet = false) }
        }
        // Presets are fetched only while the list is empty. A failed load leaves it empty, so the
        // next opening tries again; a successful load is reused.
        actionHandlers[ProfileEditAction.ShowAvatarSheet::class] = {
            updateState { copy(showAvatarSheet = true) }
            if (state.value.presetAvatars.isEmpty()) loadPresetAvatars()
        }
        actionHandlers[ProfileEditAction.ShowNicknameSheet::class] = { updateState { copy(showNicknameSheet = true) } }
        actionHandlers[ProfileEditAction.ShowGenderSheet::class] = { updateState { copy(showGenderSheet = true) } }
        actionHandlers[ProfileEditAction.ShowBirthdaySheet::class] = { updateState { copy(showBirthdaySheet = true) } }
        // Closes all four sheets at once, whichever is open.
        actionHandlers[ProfileEditAction.HideSheets::class] = {
            updateState {
                copy(showAvatarSheet = false, showNicknameSheet = false, showGenderSheet = false, showBirthdaySheet = false)
            }
        }
        actionHandlers[ProfileEditAction.Save::class] = { save() }
        // Runs in viewModelScope, so the load is cancelled if the view model is cleared before it
        // returns.
        viewModelScope.launch { loadProfile() }
    }

    private suspend fun loadProfile() {
        // On failure the fields stay at their initial values and only the loading flag is cleared.
        // On success the editable and original copies start out equal, so nothing counts as
        // changed yet.
        getUserProfileUseCase().fold(
            ifLeft = { error ->
                updateState { copy(isLoading = false) }
                poseEffect(ProfileEditEffect.ShowMessage(error.message))
            },
            ifRight = { profile ->
                updateState {
                    copy(
                        isLoading = false,
                        nickname = profile.name,
                        sex = profile.sex,
                        birthday = profile.birthday,
                        avatarUrl = profile.avatar,
                        originalNickname = profile.name,
                        originalSex = profile.sex,
                        originalBirthday = profile.birthday,
                        originalAvatarUrl = profile.avatar,
                    )
                }
            },
        )
    }

    /**
     * Fetches only the first page of PRESET_PAGE_SIZE avatars; no further pages are requested.
     */
    private suspend fun loadPresetAvatars() {
        updateState { copy(isAvatarsLoading = true) }
        profileRepository.getPresetAvatarPage(1, PRESET_PAGE_SIZE).fold(
            ifLeft = { error -> poseEffect(ProfileEditEffect.ShowMessage(error.message)) },
            ifRight = { page -> updateState { copy(presetAvatars = page.list) } },
        )
        // Runs after either branch of fold, so the avatar spinner also stops when the request
        // fails.
        updateState { copy(isAvatarsLoading = false) }
    }

    private suspend fun save() {
        val current = state.value
        // The isSaving check stops a second tap from sending a second request while the first one
        // is in flight.
        if (current.isSaving || !current.isModified) return
        val nicknameChanged = current.nickname != current.originalNickname
        if (nicknameChanged) {
            // onLeft is inline, so this return leaves save itself: a rejected nickname shows its
            // message and no request is sent.
            nicknameValidator.validate(current.nickname).onLeft { error ->
                poseEffect(ProfileEditEffect.ShowMessage(error.message))
                return
            }
        }
        // A field that is unchanged is sent as null. For example, if only sex differs from
        // originalSex, the input is name = null, avatarId = null, sex = new value, birthday =
        // null. The avatar id is sent only when it is non-empty and the url differs from the
        // original.
        val input = UpdateProfileInput(
            name = current.nickname.trim().takeIf { nicknameChanged },
            avatarId = current.selectedAvatarId.takeIf { it.isNotEmpty() && current.avatarUrl != current.originalAvatarUrl },
            sex = current.sex.takeIf { it != current.originalSex },
            birthday = current.birthday.takeIf { it != current.originalBirthday },
        )
        updateState { copy(isSaving = true) }
        profileRepository.updateProfile(input).fold(
            ifLeft = { error ->
                updateState { copy(isSaving = false) }
                poseEffect(ProfileEditEffect.ShowMessage(error.message))
            },
            ifRight = {
                updateState {
                    // The receiver here is the state at completion, so the originals take its
                    // current values and a later save sees them as unchanged.
                    copy(
                        isSaving = false,
                        originalNickname = nickname,
                        originalSex = sex,
                        originalBirthday = birthday,
                        originalAvatarUrl = avatarUrl,
                    )
                }
                poseEffect(ProfileEditEffect.SaveSuccess)
            },
        )
    }

    private companion object {
        const val PRESET_PAGE_SIZE = 50L
    }
}
