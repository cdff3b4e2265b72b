/*
 * Ties SaverStateManager to composition: rememberSaveable keeps the manager across saved state, a
 * composition local can carry it, and an extension hands out lazy list states stored by id.
 */
@file:JvmName("SaverStateManagerKt")

package com.yy.myuko.core.ui.foundation.state

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.saveable.rememberSaveable

/**
 * This is a static local, and reading it with no provider throws.
 */
val LocalSaverStateManager: ProvidableCompositionLocal<SaverStateManager> =
    staticCompositionLocalOf<SaverStateManager> { error("CompositionLocal LocalSaverStateManager not present") }

@Composable
fun SaverStateManager.rememberLazyListState(
    id: String,
    initializer: () -> LazyListState = { LazyListState() }
): LazyListState {
    // The keys are the manager and id, so a changed id fetches or creates another entry.
    return remember(this, id) {
        getOrCreate(LazyListState.Saver, id, initializer)
    }
}

@Composable
fun rememberSaverStateManager(): SaverStateManager {
    return rememberSaveable(
        saver = SaverStateManager.saver()
    ) {
        SaverStateManager()
    }
}
