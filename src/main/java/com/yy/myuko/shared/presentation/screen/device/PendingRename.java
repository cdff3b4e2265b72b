/*
 * Abstract base type with no members, carrying Compose's inferred-stability annotation.
 */
package com.yy.myuko.shared.presentation.screen.device;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public abstract class PendingRename {
}
