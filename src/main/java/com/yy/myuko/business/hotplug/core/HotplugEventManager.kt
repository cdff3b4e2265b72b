/*
 * Process-wide holder of two hot flows that producers feed through non-suspending emits and any
 * number of collectors observe.
 */
package com.yy.myuko.business.hotplug.core

import com.yy.myuko.business.hotplug.event.HotplugLoadEvent
import com.yy.myuko.business.hotplug.event.HotplugPatchEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Tinker 回调转成的事件流：补丁加载事件与补丁合成事件。
 */
object HotplugEventManager {
    /**
     * replay = 1 lets a collector that subscribes after loading still receive the last load event;
     * patch events have no replay, so a collector misses any patch event emitted before it
     * subscribes.
     */
    private val _loadEvent = MutableSharedFlow<HotplugLoadEvent>(replay = 1, extraBufferCapacity = 16)
    val loadEvent: SharedFlow<HotplugLoadEvent> = _loadEvent.asSharedFlow()

    private val _patchEvent = MutableSharedFlow<HotplugPatchEvent>(extraBufferCapacity = 16)
    val patchEvent: SharedFlow<HotplugPatchEvent> = _patchEvent.asSharedFlow()

    fun emitLoadEvent(event: HotplugLoadEvent) {
        // tryEmit never suspends; when the 16 buffer slots are full behind a slow collector it
        // returns false and the event is dropped.
        _loadEvent.tryEmit(event)
    }

    fun emitPatchEvent(event: HotplugPatchEvent) {
        _patchEvent.tryEmit(event)
    }
}
