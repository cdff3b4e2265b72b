package com.yy.myuko.feature.danmaku.ui

import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.yy.myuko.feature.danmaku.config.DanmakuConfig

/**
 * The danmaku layer of one episode: danmaku waiting to enter, the ones scrolling across the rows,
 * the one pinned by a tap (it stops while the menu is open) and the paused flag. The host
 * composable sizes it and drives [tick] once a frame.
 */
@Stable
class DanmakuHostState(
    private val configState: State<DanmakuConfig>,
) {
    val config: DanmakuConfig get() = configState.value

    private val pending = ArrayDeque<Pair<DanmakuPresentation, Long>>()
    internal val floatingDanmaku = mutableStateListOf<FloatingDanmaku>()
    private val tracks = mutableListOf<FloatingDanmakuTrack>()

    var pinned: DanmakuPresentation? by mutableStateOf(null)
        private set

    /** While true nothing scrolls (the video is paused). */
    var paused: Boolean by mutableStateOf(false)

    internal var widthPx: Int = 0
        private set
    private var heightPx: Int = 0
    private var density: Float = 1f
    internal val gapPx: Int get() = (GAP_DP * density).toInt()

    /** The danmaku on screen, in the order they entered. */
    val presentDanmaku: List<FloatingDanmaku> get() = floatingDanmaku

    /** Queues [danmaku] to enter as soon as a row has room. */
    fun send(danmaku: DanmakuPresentation) {
        pending.addLast(danmaku to 0L)
    }

    /**
     * Replaces everything with [list] around [playTimeMillis] (after a seek): each danmaku enters
     * already as far along as the time since its own play time.
     */
    suspend fun repopulate(list: List<DanmakuPresentation>, playTimeMillis: Long) {
        clear()
        for (danmaku in list) {
            val elapsed = (playTimeMillis - danmaku.danmaku.playTimeMillis).coerceAtLeast(0L)
            pending.addLast(danmaku to elapsed)
        }
    }

    suspend fun clear() {
        pending.clear()
        tracks.forEach { it.clearAll() }
        floatingDanmaku.clear()
        pinned = null
    }

    fun removeDanmakuById(id: String) {
        pending.removeAll { it.first.id == id }
        floatingDanmaku.removeAll { it.danmaku.presentation.id == id }
        if (pinned?.id == id) pinned = null
    }

    /** Stops [danmaku] where it is (null lets it go on). */
    fun pinDanmaku(danmaku: DanmakuPresentation?) {
        pinned = danmaku
    }

    /** Sets the layer size; the rows are rebuilt to fill the share of the height the config allows. */
    fun setSize(widthPx: Int, heightPx: Int, density: Float, lineHeightPx: Int) {
        this.widthPx = widthPx
        this.heightPx = heightPx
        this.density = density
        val usable = (heightPx * config.displayArea.coerceIn(0f, 1f)).toInt()
        val count = if (lineHeightPx <= 0) 0 else usable / lineHeightPx
        DanmakuHostStateKt.setTrackCountImpl<StyledDanmaku, FloatingDanmaku, FloatingDanmakuTrack>(
            tracks,
            count,
        ) { _, index: Int ->
            FloatingDanmakuTrack(index, this)
        }
    }

    /** Scroll speed in pixels per millisecond. */
    private val speedPxPerMillis: Float get() = config.speed * density / 1000f

    /** The left edge of [danmaku] now. */
    fun xOf(danmaku: FloatingDanmaku): Float = widthPx - danmaku.elapsedMillis * speedPxPerMillis

    /**
     * Advances the scrolling danmaku by [deltaMillis] (none while paused; the pinned one stays),
     * drops those that left on the left, then lets waiting ones enter, measured by [measure].
     */
    fun tick(deltaMillis: Long, measure: (DanmakuPresentation) -> StyledDanmaku) {
        if (!paused) {
            val pinnedId = pinned?.id
            for (danmaku in floatingDanmaku) {
                if (danmaku.danmaku.presentation.id != pinnedId) danmaku.elapsedMillis += deltaMillis
            }
            floatingDanmaku.removeAll { xOf(it) + it.danmaku.danmakuWidth < 0 }
        }
        while (pending.isNotEmpty()) {
            val (presentation, elapsed) = pending.first()
            val styled = measure(presentation)
            if (tracks.none { it.place(styled, elapsed) != null }) break
            pending.removeFirst()
        }
    }

    private companion object {
        const val GAP_DP = 16
    }
}
