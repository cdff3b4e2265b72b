/*
 * Bridges lifecycle callbacks into a coroutine producer by keeping only the producer scope. Each
 * state change, with its owner and event, goes straight to a static handler.
 */
package com.yy.myuko.application.zhuque;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.channels.ProducerScope;

/**
 * 将生命周期事件转发给前台状态流的 producer。
 */
public final class ZhuqueForegroundObserver implements LifecycleEventObserver {
    public final ProducerScope producerScope;

    public ZhuqueForegroundObserver(ProducerScope producerScope) {
        this.producerScope = producerScope;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // Hands over the producer scope so the handler emits into the right channel.
        ZhuqueTransportConfigExtenderKt$foregroundFlow$1.handleLifecycleEvent(producerScope, owner, event);
    }
}
