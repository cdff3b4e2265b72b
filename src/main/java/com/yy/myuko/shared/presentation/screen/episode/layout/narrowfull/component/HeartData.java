package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.component;

import androidx.collection.a_2;
import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Immutable holder for one heart: id, position and rotation. Equality and hash cover all four
 * fields.
 */
@StabilityInferred(parameters = 1)
public final class HeartData {
    private final int id;
    private final float rotation;
    private final float x;
    private final float y;

    public HeartData(int id, float x, float y, float rotation) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.rotation = rotation;
    }

    public final int getId() {
        return this.id;
    }

    public final float getRotation() {
        return this.rotation;
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    public int hashCode() {
        // Folds id, x, y, then rotation with multiplier 31. This stays consistent with the
        // field-by-field equals below.
        return Float.hashCode(this.rotation) + a_2.b(this.y, a_2.b(this.x, Integer.hashCode(this.id) * 31, 31), 31);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HeartData)) {
            return false;
        }
        HeartData heartData = (HeartData) other;
        if (this.id != heartData.id) {
            return false;
        }
        // Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f. This
        // matches Float.hashCode.
        if (Float.compare(this.x, heartData.x) != 0) {
            return false;
        }
        if (Float.compare(this.y, heartData.y) != 0) {
            return false;
        }
        return Float.compare(this.rotation, heartData.rotation) == 0;
    }

    public String toString() {
        return "HeartData(id=" + this.id + ", x=" + this.x + ", y=" + this.y + ", rotation=" + this.rotation + ")";
    }
}
