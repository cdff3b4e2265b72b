/*
 * Holds the profile edit screen's UI state: loading and saving flags, edited field values, preset
 * avatars, which sheet is open, and the values first loaded. Getters derive the modified flag and
 * the display text for birthday and gender from these fields.
 */
package com.yy.myuko.shared.presentation.screen.profileedit

import androidx.compose.runtime.Stable
import com.yy.myuko.shared.domain.profile.model.PresetAvatar

@Stable
data class ProfileEditState(
    val isLoading: Boolean = true,
    val isSaving: Boolean = false,
    val nickname: String = "",
    val sex: Int = 0,       // 0=保密, 1=男, 2=女
    val birthday: String = "", // ISO: "1990-01-01"
    val avatarUrl: String = "",
    val selectedAvatarId: String = "",
    val presetAvatars: List<PresetAvatar> = emptyList(),
    val isAvatarsLoading: Boolean = false,
    val showAvatarSheet: Boolean = false,
    val showNicknameSheet: Boolean = false,
    val showGenderSheet: Boolean = false,
    val showBirthdaySheet: Boolean = false,
    // —— 原始值，用于检测修改 ——
    val originalNickname: String = "",
    val originalSex: Int = 0,
    val originalBirthday: String = "",
    val originalAvatarUrl: String = ""
) {
    val isModified: Boolean
        get() {
            // An avatar change counts only once a preset avatar is selected; avatarUrl differing
            // from originalAvatarUrl while selectedAvatarId is empty leaves this false.
            return nickname != originalNickname ||
                sex != originalSex ||
                birthday != originalBirthday ||
                (selectedAvatarId.isNotEmpty() && avatarUrl != originalAvatarUrl)
        }
    val birthdayDisplay: String
        get() {
            // Whitespace-only counts as blank here.
            if (birthday.isBlank()) {
                return "未设置"
            }
            return formatBirthdayDisplay(birthday)
        }
    val genderDisplay: String
        get() {
            return when (sex) {
                1 -> "男"
                2 -> "女"
                else -> "保密"
            }
        }
}
