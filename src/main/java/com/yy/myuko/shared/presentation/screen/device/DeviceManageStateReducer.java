/*
 * Maps a DeviceManageState to its next value through one of fifteen parameterless steps picked by
 * the selector fixed at construction. These cover device refresh and reset, primary-change confirm
 * and cancel, email-binding open, complete and dismiss, several generic updates, pending-delete
 * clearing and rename. No captured value is held, so an instance can be reused for every update of
 * its kind.
 */
package com.yy.myuko.shared.presentation.screen.device;

import kotlin.jvm.functions.Function1;

public final class DeviceManageStateReducer implements Function1 {
    public final int variant;

    public DeviceManageStateReducer(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        DeviceManageState newState;
        int i = this.variant;
        // The cast happens before the switch, so a non-DeviceManageState argument throws
        // ClassCastException whatever the selector.
        DeviceManageState deviceManageState = (DeviceManageState) obj;
        switch (i) {
            // Selectors 0 and 1 call two different methods of the same spec step, so only the
            // selector decides between refresh and reset.
            case 0:
                newState = DeviceManageViewModel$spec$1$1$11$1.refreshDevices(deviceManageState);
                return newState;
            case 1:
                newState = DeviceManageViewModel$spec$1$1$11$1.resetState(deviceManageState);
                return newState;
            case 2:
                newState = DeviceManageViewModel$spec$1$1$13.confirmPrimaryChange(deviceManageState);
                return newState;
            case 3:
                newState = DeviceManageViewModel$spec$1$1$14.cancelPrimaryChange(deviceManageState);
                return newState;
            case 4:
                newState = DeviceManageViewModel$spec$1$1$15.completeEmailBinding(deviceManageState);
                return newState;
            case 5:
                newState = DeviceManageViewModel$spec$1$1$16.dismissEmailBinding(deviceManageState);
                return newState;
            case 6:
                newState = DeviceManageViewModel$spec$1$1$18$1.openEmailBinding(deviceManageState);
                return newState;
            // Selectors 7 to 12 all call methods named updateState on different spec steps. Only
            // the number tells them apart, so renumbering one changes which update callers get.
            case 7:
                newState = DeviceManageViewModel$spec$1$1$2$1.updateState(deviceManageState);
                return newState;
            case 8:
                newState = DeviceManageViewModel$spec$1$1$21$1.updateState(deviceManageState);
                return newState;
            case 9:
                newState = DeviceManageViewModel$spec$1$1$24.updateState(deviceManageState);
                return newState;
            case 10:
                newState = DeviceManageViewModel$spec$1$1$26$1.updateState(deviceManageState);
                return newState;
            case 11:
                newState = DeviceManageViewModel$spec$1$1$27.updateState(deviceManageState);
                return newState;
            case 12:
                newState = DeviceManageViewModel$spec$1$1$4$1.updateState(deviceManageState);
                return newState;
            case 13:
                newState = DeviceManageViewModel$spec$1$1$8$1.clearPendingDelete(deviceManageState);
                return newState;
            // Selectors above 13, and negatives, apply the rename rather than failing.
            default:
                newState = DeviceManageViewModel$spec$1$1$9.applyRename(deviceManageState);
                return newState;
        }
    }
}
