package com.yy.myuko.shared.domain.bubbleskin;

import arrow.core.Either;

import com.yy.myuko.shared.domain.bubbleskin.error.BubbleSkinError;
import com.yy.myuko.shared.domain.bubbleskin.model.BubbleSkinCatalog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlow;

public interface BubbleSkinCatalogRepository {
    /**
     * A StateFlow always holds a current catalog, so collectors get a value immediately.
     */
    StateFlow<BubbleSkinCatalog> getCatalog();

    Object refreshCatalog(Continuation<? super Either<? extends BubbleSkinError, BubbleSkinCatalog>> continuation);

    /**
     * Returns Unit, so callers get neither the refreshed catalog nor an error from it.
     */
    Object refreshOnMiss(String bubbleSkinId, Continuation<? super Unit> continuation);
}
