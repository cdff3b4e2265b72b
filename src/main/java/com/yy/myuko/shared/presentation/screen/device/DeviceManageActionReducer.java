/*
 * Applies one captured input to a DeviceManageState. Selector 0 handles a changed primary-device
 * verification code, 1 merges fetched DeviceManageInfo, and any other value applies a delete
 * confirmation. Each goes through a helper taking the captured value and the current state.
 */
package com.yy.myuko.shared.presentation.screen.device;

import com.yy.myuko.shared.domain.device.model.DeviceManageInfo;

import kotlin.jvm.functions.Function1;

public final class DeviceManageActionReducer implements Function1 {
    public final int variant;
    public final Object captured;

    public DeviceManageActionReducer(Object obj, int i) {
        this.variant = i;
        this.captured = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        DeviceManageState newState;
        switch (this.variant) {
            case 0:
                newState = DeviceManageViewModel$spec$1$1$19.filterVerifyCode((DeviceManageAction$PrimaryVerifyCodeChanged) this.captured, (DeviceManageState) obj);
                return newState;
            case 1:
                newState = DeviceManageViewModel$spec$1$1$2$1.applyDeviceInfo((DeviceManageInfo) this.captured, (DeviceManageState) obj);
                return newState;
            // Selectors outside 0 and 1, negatives included, expect captured to be a ConfirmDelete
            // action, or the cast throws.
            default:
                newState = DeviceManageViewModel$spec$1$1$6.applyConfirmDelete((DeviceManageAction$ConfirmDelete) this.captured, (DeviceManageState) obj);
                return newState;
        }
    }
}
