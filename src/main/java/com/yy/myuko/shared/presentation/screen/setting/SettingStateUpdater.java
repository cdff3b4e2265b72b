/*
 * Selects one of seven SettingUiState transformations by the index given at construction and
 * applies it in invoke. Indices 0 to 2 go to the checkForUpdate helpers and 3 and 4 to the
 * confirmUpdate helpers. Index 5 and every other value go to the logout helpers.
 */
package com.yy.myuko.shared.presentation.screen.setting;

import kotlin.jvm.functions.Function1;

public final class SettingStateUpdater implements Function1 {
    public final int caseIndex;

    public SettingStateUpdater(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object state) {
        // Because the cast runs before the switch, a wrong argument type fails the same way for
        // every index.
        SettingUiState settingUiState = (SettingUiState) state;
        switch (caseIndex) {
            case 0:
                return SettingViewModel$checkForUpdate$1.setCheckingState(settingUiState);
            case 1:
                return SettingViewModel$checkForUpdate$1.resetIdleState(settingUiState);
            case 2:
                return SettingViewModel$checkForUpdate$1.setIdleState(settingUiState);
            case 3:
                return SettingViewModel$confirmUpdate$2.clearUpdateResult(settingUiState);
            case 4:
                return SettingViewModel$confirmUpdate$2.clearUpdateProgress(settingUiState);
            case 5:
                return SettingViewModel$logout$1.setLoggingOut(settingUiState);
            // Reached for 6 and for any value outside 0 to 5, negative values included.
            default:
                return SettingViewModel$logout$1.clearLoggingOut(settingUiState);
        }
    }
}
