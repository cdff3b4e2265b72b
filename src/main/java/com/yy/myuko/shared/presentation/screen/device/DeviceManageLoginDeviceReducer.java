/*
 * Binds one LoginDevice to a DeviceManageState update chosen by a selector: pick it as primary
 * candidate, report a primary conflict, apply it, or remove it. The captured value is already
 * typed, so invoke casts only the incoming state.
 */
package com.yy.myuko.shared.presentation.screen.device;

import com.yy.myuko.shared.domain.device.model.LoginDevice;

import kotlin.jvm.functions.Function1;

public final class DeviceManageLoginDeviceReducer implements Function1 {
    public final int variant;
    public final LoginDevice device;

    public DeviceManageLoginDeviceReducer(LoginDevice loginDevice, int i) {
        this.variant = i;
        this.device = loginDevice;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        DeviceManageState newState;
        switch (this.variant) {
            case 0:
                newState = DeviceManageViewModel$spec$1$1$12.selectDeviceForPrimary(this.device, (DeviceManageState) obj);
                return newState;
            case 1:
                newState = DeviceManageViewModel$spec$1$1$12.showPrimaryConflict(this.device, (DeviceManageState) obj);
                return newState;
            case 2:
                newState = DeviceManageViewModel$spec$1$1$26$1.applyDevice(this.device, (DeviceManageState) obj);
                return newState;
            // Any selector other than 0 to 2, including negatives, removes the device from the
            // state.
            default:
                newState = DeviceManageViewModel$spec$1$1$8$1.removeDevice(this.device, (DeviceManageState) obj);
                return newState;
        }
    }
}
