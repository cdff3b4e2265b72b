package com.yy.myuko.shared.data.network.zhuque;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Abstract base with no members of its own.
 */
@StabilityInferred(parameters = 0)
public abstract class ZhuqueNativeHttpResponse {
}
