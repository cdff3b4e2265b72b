/*
 * Turns one stored Function1 callback into a no-argument action for several screens, so a single
 * class covers thirty small handlers. Every branch passes the same callback to a static screen
 * helper and returns that helper's result. The caseIndex fixed at construction decides which
 * helper runs.
 */
package ui.screenactions;

import com.yy.myuko.shared.presentation.screen.cardredeem.CardRedeemKt;
import com.yy.myuko.shared.presentation.screen.cast.CastScreenKt;
import com.yy.myuko.shared.presentation.screen.device.DeviceManageScreenKt;
import com.yy.myuko.shared.presentation.screen.profileedit.ProfileEditScreenKt;
import com.yy.myuko.shared.presentation.screen.reset.ResetPassWordKt;
import com.yy.myuko.shared.presentation.screen.search.SearchScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NoArgScreenDispatcher implements Function0 {

    // Selects which of the bundled lambda bodies invoke runs.
    public final int caseIndex;
    /**
     * Shared by all branches and handed on as it is; how it is used depends on the helper that
     * caseIndex selects.
     */
    public final Function1 callback;

    /**
     * The index is not checked; any value outside 0 to 28 behaves like 29 and runs
     * onDeviceConfirm.
     */
    public NoArgScreenDispatcher(Function1 function1, int i) {
        this.caseIndex = i;
        this.callback = function1;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            // Cases 0 and 1 go to the card-redeem helpers.
            case 0:
                return CardRedeemKt.dispatchRedeemAction(this.callback);
            case 1:
                return CardRedeemKt.dispatchRedeemCallback(
                        this.callback);
            // Cases 2 to 14 all call ProfileEditScreenKt helpers with the callback.
            case 2:
                return ProfileEditScreenKt.composeSaveButtonWithSubmit(
                        this.callback);
            case 3:
                return ProfileEditScreenKt.onNicknameErrorInput(
                        this.callback);
            case 4:
                return ProfileEditScreenKt.onThemePickerSelect(
                        this.callback);
            case 5:
                return ProfileEditScreenKt.createOrDescribeAvatarBitmapImageProvider(
                        this.callback);
            case 6:
                return ProfileEditScreenKt.composeCustomAvatarHeader(
                        this.callback);
            case 7:
                return ProfileEditScreenKt.composeProfileHeaderCard(this.callback);
            case 8:
                return ProfileEditScreenKt.composeAvatarSection(this.callback);
            case 9:
                return ProfileEditScreenKt.onDecorationClick(
                        this.callback);
            case 10:
                return ProfileEditScreenKt.onAvatarScaffoldAction(
                        this.callback);
            case 11:
                return ProfileEditScreenKt.composeNicknameTextField(this.callback);
            case 12:
                return ProfileEditScreenKt.composeProfilePrivacySection(
                        this.callback);
            case 13:
                return ProfileEditScreenKt.onSkinForegroundClick(
                        this.callback);
            case 14:
                return ProfileEditScreenKt.onCarouselIndicatorClick(
                        this.callback);
            // Cases 15 to 18 go to the cast screen helpers.
            case 15:
                return CastScreenKt.onCastDeviceSelected(this.callback);
            case 16:
                return CastScreenKt.onCastStop(this.callback);
            case 17:
                return CastScreenKt.onCastBack(this.callback);
            case 18:
                return CastScreenKt.onCastRefresh(this.callback);
            // Cases 19 to 23 serve the reset-password screen, with separate toggles for the
            // password and its confirmation.
            case 19:
                return ResetPassWordKt.onResetSendCode(this.callback);
            case 20:
                return ResetPassWordKt.onResetBack(this.callback);
            case 21:
                return ResetPassWordKt.onResetSubmit(this.callback);
            case 22:
                return ResetPassWordKt.onResetTogglePassword(this.callback);
            case 23:
                return ResetPassWordKt.onResetToggleConfirmPassword(this.callback);
            // Cases 24 and 25 go to the search helpers.
            case 24:
                return SearchScreenKt.onSearchSubmit(this.callback);
            case 25:
                return SearchScreenKt.onSearchClear(this.callback);
            // Cases 26 to 28 and the default branch all go to device management; the default is
            // reached by 29 and by any other unlisted value.
            case 26:
                return DeviceManageScreenKt.onDeviceRemove(this.callback);
            case 27:
                return DeviceManageScreenKt.onDeviceSelect(
                        this.callback);
            case 28:
                return DeviceManageScreenKt.onDeviceHeaderBack(
                        this.callback);
            default:
                return DeviceManageScreenKt.onDeviceConfirm(
                        this.callback);
        }
    }
}
