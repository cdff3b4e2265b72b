/*
 * Adapts the Android lifecycle callback interface to a coroutine producer. The observer keeps no
 * state beyond the producer scope, and each event is passed on unchanged to a static handler.
 */
package com.yy.myuko.api.secure.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.channels.ProducerScope;

/**
 * 将生命周期事件转发给前台状态流的 producer。
 */
public final class BootstrapForegroundObserver implements LifecycleEventObserver {
    public final ProducerScope producerScope;

    public BootstrapForegroundObserver(ProducerScope producerScope) {
        this.producerScope = producerScope;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // The stored scope is passed along so the handler can send into this producer's channel.
        BootstrapBackgroundRefresherKt$foregroundFlow$1.handleLifecycleEvent(producerScope, owner, event);
    }
}
