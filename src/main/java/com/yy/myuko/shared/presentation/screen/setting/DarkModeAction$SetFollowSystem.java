package com.yy.myuko.shared.presentation.screen.setting;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * This has the same shape as SetDarkMode, but the second flag is isActualDark. Because equals
 * checks the class, the two actions never compare equal, even with identical flags.
 */
@StabilityInferred(parameters = 1)
public final class DarkModeAction$SetFollowSystem {
    private final boolean checked;
    private final boolean isActualDark;

    public DarkModeAction$SetFollowSystem(boolean checked, boolean isActualDark) {
        this.checked = checked;
        this.isActualDark = isActualDark;
    }

    public final boolean getChecked() {
        return this.checked;
    }

    public final boolean isActualDark() {
        return this.isActualDark;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DarkModeAction$SetFollowSystem)) {
            return false;
        }
        DarkModeAction$SetFollowSystem darkModeAction$SetFollowSystem = (DarkModeAction$SetFollowSystem) other;
        if (this.checked != darkModeAction$SetFollowSystem.checked) {
            return false;
        }
        return this.isActualDark == darkModeAction$SetFollowSystem.isActualDark;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Flag order matters. (false, true) gives 1237*31 + 1231 = 39578, while (true, false)
        // gives 1231*31 + 1237 = 39398.
        return (Boolean.hashCode(this.checked) * 31) + Boolean.hashCode(this.isActualDark);
    }

    @Override // java.lang.Object
    public String toString() {
        return "SetFollowSystem(checked=" + this.checked + ", isActualDark=" + this.isActualDark + ")";
    }
}
