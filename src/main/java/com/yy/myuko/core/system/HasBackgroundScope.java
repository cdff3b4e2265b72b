package com.yy.myuko.core.system;

import androidx.compose.runtime.Stable;

import kotlinx.coroutines.CoroutineScope;

@Stable
public interface HasBackgroundScope {
    CoroutineScope getBackgroundScope();
}
