package com.yy.myuko.shared.domain.ad;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Both calls suspend, so callers need a coroutine to use them.
 */
public interface AdPreloadPort {
    Object clear(List<String> list, Continuation<? super Unit> continuation);

    Object preload(List<String> list, Continuation<? super Unit> continuation);
}
