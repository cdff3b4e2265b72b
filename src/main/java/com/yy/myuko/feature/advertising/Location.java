/*
 * Abstract class with no members; only subclasses of it can be instantiated.
 */
package com.yy.myuko.feature.advertising;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public abstract class Location {
}
