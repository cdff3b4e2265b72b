/*
 * Picks one of fourteen ProfileEditState transformations by an integer fixed at construction, so
 * one class can stand in for many state update functions that capture nothing. invoke casts its
 * argument once and hands it to the selected static helper. The object stores only caseIndex, so
 * an instance can be reused for repeated updates.
 */
package com.yy.myuko.shared.presentation.screen.profileedit;

import kotlin.jvm.functions.Function1;

public final class ProfileEditStateUpdater implements Function1 {
    /**
     * Values 0 to 12 map to explicit branches, and any other value maps to the loadProfile helper.
     */
    public final int caseIndex;

    public ProfileEditStateUpdater(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object state) {
        // The cast runs before the switch, so an argument that is not a ProfileEditState throws
        // ClassCastException for every caseIndex.
        ProfileEditState profileEditState = (ProfileEditState) state;
        switch (caseIndex) {
            case 0:
                return ProfileEditViewModel$10.updateState(profileEditState);
            case 1:
                return ProfileEditViewModel$11.updateState(profileEditState);
            case 2:
                return ProfileEditViewModel$12.updateState(profileEditState);
            case 3:
                return ProfileEditViewModel$13.updateState(profileEditState);
            // Cases 3, 4 and 5 all target ProfileEditViewModel$13 but call different methods, so
            // the index, not the class, decides the result.
            case 4:
                return ProfileEditViewModel$13.restoreState(profileEditState);
            case 5:
                return ProfileEditViewModel$13.resetState(profileEditState);
            case 6:
                return ProfileEditViewModel$5.updateState(profileEditState);
            case 7:
                return ProfileEditViewModel$6.updateState(profileEditState);
            case 8:
                return ProfileEditViewModel$7.updateState(profileEditState);
            case 9:
                return ProfileEditViewModel$8.updateState(profileEditState);
            case 10:
                return ProfileEditViewModel$9.updateState(profileEditState);
            case 11:
                return ProfileEditViewModel$loadPresetAvatars$1.startLoading(profileEditState);
            case 12:
                return ProfileEditViewModel$loadPresetAvatars$1.stopLoading(profileEditState);
            default:
                return ProfileEditViewModel$loadProfile$1.updateState(profileEditState);
        }
    }
}
