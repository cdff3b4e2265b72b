/*
 * Carries a new device name and the owning view model into a single state update, with no
 * selector. invoke passes both, together with the current DeviceManageState, to one helper and
 * returns its result.
 */
package com.yy.myuko.shared.presentation.screen.device;

import kotlin.jvm.functions.Function1;

public final class DeviceManageRenameReducer implements Function1 {
    public final String name;
    public final DeviceManageViewModel viewModel;

    public DeviceManageRenameReducer(DeviceManageViewModel deviceManageViewModel, String str) {
        this.name = str;
        this.viewModel = deviceManageViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        DeviceManageState newState;
        newState = DeviceManageViewModel$spec$1$1$18$1.applyDeviceName(this.name, this.viewModel, (DeviceManageState) obj);
        return newState;
    }
}
