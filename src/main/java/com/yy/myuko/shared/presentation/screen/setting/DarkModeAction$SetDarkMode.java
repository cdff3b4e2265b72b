package com.yy.myuko.shared.presentation.screen.setting;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Immutable action whose equality and hash use both flags. Two actions with the same flags are
 * interchangeable.
 */
@StabilityInferred(parameters = 1)
public final class DarkModeAction$SetDarkMode {
    private final boolean checked;
    private final boolean isFollowSystem;

    public DarkModeAction$SetDarkMode(boolean checked, boolean isFollowSystem) {
        this.checked = checked;
        this.isFollowSystem = isFollowSystem;
    }

    public final boolean getChecked() {
        return this.checked;
    }

    public final boolean isFollowSystem() {
        return this.isFollowSystem;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DarkModeAction$SetDarkMode)) {
            return false;
        }
        DarkModeAction$SetDarkMode darkModeAction$SetDarkMode = (DarkModeAction$SetDarkMode) other;
        if (this.checked != darkModeAction$SetDarkMode.checked) {
            return false;
        }
        return this.isFollowSystem == darkModeAction$SetDarkMode.isFollowSystem;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines the flags as 31 * h(checked) + h(isFollowSystem). Boolean.hashCode gives 1231
        // for true and 1237 for false, so (true, false) hashes to 1231*31 + 1237 = 39398.
        return (Boolean.hashCode(this.checked) * 31) + Boolean.hashCode(this.isFollowSystem);
    }

    @Override // java.lang.Object
    public String toString() {
        return "SetDarkMode(checked=" + this.checked + ", isFollowSystem=" + this.isFollowSystem + ")";
    }
}
