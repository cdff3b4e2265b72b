package com.yy.myuko.feature.danmaku.ui

/** A danmaku whose measured size is known. */
interface SizeSpecifiedDanmaku {
    val danmakuWidth: Int
    val danmakuHeight: Int
}

/** A measured danmaku, ready to be placed on a track. */
class StyledDanmaku(
    val presentation: DanmakuPresentation,
    override val danmakuWidth: Int,
    override val danmakuHeight: Int,
) : SizeSpecifiedDanmaku

/**
 * One row of the danmaku layer. [place] returns the placed item [DT], or null when the row has
 * no room yet.
 */
interface DanmakuTrack<D : SizeSpecifiedDanmaku, DT> {
    fun place(danmaku: D, elapsedMillis: Long): DT?

    fun clearAll()
}

/** A danmaku scrolling from the right edge to the left; [elapsedMillis] since it entered. */
class FloatingDanmaku(
    val danmaku: StyledDanmaku,
    val trackIndex: Int,
    var elapsedMillis: Long,
)

/**
 * A floating row: a new danmaku may enter once the previous one's tail is on screen with a gap.
 */
internal class FloatingDanmakuTrack(
    private val index: Int,
    private val host: DanmakuHostState,
) : DanmakuTrack<StyledDanmaku, FloatingDanmaku> {
    private var last: FloatingDanmaku? = null

    override fun place(danmaku: StyledDanmaku, elapsedMillis: Long): FloatingDanmaku? {
        val previous = last?.takeIf { it in host.floatingDanmaku }
        if (previous != null) {
            val previousTail = host.xOf(previous) + previous.danmaku.danmakuWidth
            if (previousTail + host.gapPx > host.widthPx) return null
        }
        return FloatingDanmaku(danmaku, index, elapsedMillis).also {
            last = it
            host.floatingDanmaku.add(it)
        }
    }

    override fun clearAll() {
        host.floatingDanmaku.removeAll { it.trackIndex == index }
        last = null
    }
}
