package com.yy.myuko.shared.presentation.screen.splash;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Equality and hash depend only on pageIndex. The index is not range-checked here, so negative or
 * out-of-range pages pass through.
 */
@StabilityInferred(parameters = 1)
public final class SplashAction$ChangePage {
    private final int pageIndex;

    public SplashAction$ChangePage(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override // java.lang.Object
    public String toString() {
        return androidx.collection.a_2.k(this.pageIndex, "ChangePage(pageIndex=", ")");
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof SplashAction$ChangePage) && this.pageIndex == ((SplashAction$ChangePage) other).pageIndex;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Integer.hashCode(this.pageIndex);
    }
}
