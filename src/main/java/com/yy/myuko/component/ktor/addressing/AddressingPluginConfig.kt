package com.yy.myuko.component.ktor.addressing

import com.yy.myuko.feature.addressing.AddressingClient
import com.yy.myuko.feature.addressing.model.ClientState
import io.ktor.http.HttpMethod
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.TimeSource
import kotlinx.serialization.Serializable

/**
 * Addressing settings under the `addressing` property prefix. Nothing is registered unless both
 * [appId] and [initConfigB64] are set.
 */
@Serializable
data class AddressingProperties(
    val appId: String = "",
    val initConfigB64: String = "",
    val resolveTimeoutMs: Long = 3_000L,
    val maxAttempts: Int = 3,
    val reviveMinIntervalMs: Long = 30_000L,
    val raceEnabled: Boolean = false,
    val raceStaggerMs: Long = 300L,
    val raceMaxConcurrent: Int = 2,
    val raceMethods: List<AddressingRaceMethod> = listOf(
        AddressingRaceMethod.Get,
        AddressingRaceMethod.Head,
        AddressingRaceMethod.Options,
    ),
)

/** Holds the one [AddressingClient] the plugin resolves endpoints with. */
class AddressingRegistry(val client: AddressingClient)

/** [AddressingPlugin] settings; see [AddressingProperties] for their meaning. */
class AddressingPluginConfig {
    lateinit var registry: AddressingRegistry
    var resolveTimeoutMs: Long = 3_000L
    var maxAttempts: Int = 3
    var reviveMinInterval: Duration = 30_000L.milliseconds
    var raceEnabled: Boolean = false
    var raceStagger: Duration = 300L.milliseconds
    var raceMaxConcurrent: Int = 2
    var raceMethods: Set<HttpMethod> = setOf(HttpMethod.Get, HttpMethod.Head, HttpMethod.Options)
    var isOnline: () -> Boolean = { true }
}

/**
 * Lets an unreachable client re-resolve at most once per [minInterval], and only while online.
 */
internal class UnreachableReviveGate(private val minInterval: Duration) {
    private var lastRevive: TimeSource.Monotonic.ValueTimeMark? = null

    @Synchronized
    fun reviveIfNeeded(state: ClientState, isOnline: () -> Boolean, revive: () -> Unit) {
        if (state != ClientState.Unreachable || !isOnline()) return
        val last = lastRevive
        if (last != null && last.elapsedNow() < minInterval) return
        lastRevive = TimeSource.Monotonic.markNow()
        revive()
    }
}
