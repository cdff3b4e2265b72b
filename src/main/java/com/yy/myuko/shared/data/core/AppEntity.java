package com.yy.myuko.shared.data.core;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.room.Entity;

/**
 * Abstract base for Room entities; declares no table or columns itself.
 */
@Entity
@StabilityInferred(parameters = 1)
public abstract class AppEntity {
}
