package com.yy.myuko.feature.dynamiclayout.event

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 事件路由中心 — 管理组件间通信
 *
 * 组件通过 publish() 发布事件，路由中心根据路由表分发到目标
 */
class EventRouter {

    // 事件总线 — 按目标分发
    private val bus = MutableSharedFlow<RoutedEvent>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    // 全局事件总线 — 所有已发布的事件
    private val globalBus = MutableSharedFlow<PublishedEvent>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    // 路由表: (sourceNodeId, eventType) -> [targetNodeId]
    private var routes: Map<RouteKey, List<String>> = emptyMap()

    /**
     * 发布事件 — 由组件内部调用
     *
     * @param sourceNodeId 发送方 ID
     * @param event 事件内容
     */
    fun publish(sourceNodeId: String, event: ComponentEvent) {
        // 发布到全局总线
        globalBus.tryEmit(PublishedEvent(sourceNodeId, event))

        // 按路由表分发
        val key = RouteKey(sourceNodeId, event::class)
        // Lookup matches the event's exact runtime class, so with no route the event reaches only
        // the global bus. Each target gets its own emit; once 64 are buffered, the oldest is
        // dropped instead of blocking.
        routes[key]?.forEach { targetId ->
            bus.tryEmit(RoutedEvent(targetId, event))
        }
    }

    /**
     * 订阅所有已发布的事件
     */
    fun collectAll(): Flow<PublishedEvent> = globalBus
}
