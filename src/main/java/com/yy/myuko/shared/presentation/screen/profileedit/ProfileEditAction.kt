/*
 * The closed set of intents the profile edit screen dispatches: field edits that carry new values,
 * dialog show and hide toggles, and Save.
 */
package com.yy.myuko.shared.presentation.screen.profileedit

import com.yy.myuko.shared.domain.profile.model.PresetAvatar

/**
 * 编辑资料页操作。
 */
sealed interface ProfileEditAction {
    data class NicknameChanged(val nickname: String) : ProfileEditAction
    /** 0 保密, 1 男, 2 女. */
    data class GenderChanged(val sex: Int) : ProfileEditAction
    /** ISO date, e.g. "1990-01-01". */
    data class BirthdayChanged(val birthday: String) : ProfileEditAction
    data class AvatarSelected(val avatar: PresetAvatar) : ProfileEditAction
    data object ShowAvatarSheet : ProfileEditAction
    data object ShowNicknameSheet : ProfileEditAction
    data object ShowGenderSheet : ProfileEditAction
    data object ShowBirthdaySheet : ProfileEditAction
    /**
     * Cancelling any of the dialogs on the screen sends this single action.
     */
    data object HideSheets : ProfileEditAction
    data object Save : ProfileEditAction
}
