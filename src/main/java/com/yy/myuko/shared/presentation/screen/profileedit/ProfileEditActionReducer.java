/*
 * Wraps a captured value as a one-argument function over ProfileEditState: invoke passes the
 * stored target and the current state to one of six static helpers and returns that helper's
 * result. The constructor fixes which helper runs through caseIndex, so each instance stands for
 * one pending update that any Function1 consumer can apply.
 */
package com.yy.myuko.shared.presentation.screen.profileedit;

import com.yy.myuko.shared.domain.profile.model.PresetAvatarPage;
import com.yy.myuko.shared.domain.profile.model.UserProfile;

import kotlin.jvm.functions.Function1;

public final class ProfileEditActionReducer implements Function1 {
    public final int caseIndex;
    /**
     * Must be of the type the chosen branch casts to, for example a PresetAvatarPage for caseIndex
     * 4, or invoke throws ClassCastException.
     */
    public final Object target;

    public ProfileEditActionReducer(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object state) {
        switch (caseIndex) {
            case 0:
                return ProfileEditViewModel$1.withNickname((ProfileEditAction$NicknameChanged) this.target, (ProfileEditState) state);
            case 1:
                return ProfileEditViewModel$2.withGender((ProfileEditAction$GenderChanged) this.target, (ProfileEditState) state);
            case 2:
                return ProfileEditViewModel$3.withBirthday((ProfileEditAction$BirthdayChanged) this.target, (ProfileEditState) state);
            case 3:
                return ProfileEditViewModel$4.withAvatar((ProfileEditAction$AvatarSelected) this.target, (ProfileEditState) state);
            case 4:
                return ProfileEditViewModel$loadPresetAvatars$1.withPresetAvatars((PresetAvatarPage) this.target, (ProfileEditState) state);
            // Every caseIndex outside 0 to 4, including 5 and negative values, lands here and
            // treats target as a UserProfile.
            default:
                return ProfileEditViewModel$loadProfile$1.withProfile((UserProfile) this.target, (ProfileEditState) state);
        }
    }
}
