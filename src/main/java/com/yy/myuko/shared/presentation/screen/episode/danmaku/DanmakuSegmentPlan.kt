/*
 * Splits a video timeline into fixed 360000 ms segments. `shouldSegment` decides whether to split
 * at all, and `segmentsToLoad` picks which segment indices to fetch from the play position and the
 * segments already loaded. `mergeDedupById` then appends newly fetched items, skipping ids already
 * present.
 */
package com.yy.myuko.shared.presentation.screen.episode.danmaku

/**
 * 弹幕按视频时长分段加载的纯运算层。
 *
 * 每段固定覆盖 360 秒（360000 ms）；需要分段时采用「首段 + 随播放推进增量续拉」。
 *
 * 纯运算层，无副作用、无 IO。
 */
object DanmakuSegmentPlan {

    /**
     * 当前播放位置所属分段序号（纯函数）。`0` ms 落在段 0；
     * 负数防御性按段 0 处理。
     */
    fun segmentIndexOf(currentTimeMs: Long): Int {
        if (currentTimeMs <= 0L) return 0
        // Integer division floors, so 725000 ms gives segment 2.
        return (currentTimeMs / 360_000L).toInt()
    }

    /** 返回第 [index] 段覆盖的"[start, end)"时间范围；负序号按段 0 处理。 */
    fun segmentWindow(index: Int): LongRange {
        val safe = index.coerceAtLeast(0)
        val start = safe.toLong() * 360_000L
        // The end is exclusive, so segment 1 covers 360000..<720000.
        return start..<start + 360_000L
    }

    /**
     * 综合「已加载段集合」+「当前播放位置」+「视频时长上限」返回下一刻需要拉取的
     * 分段序号列表（纯函数）。
     *
     * 策略：
     * 1. **当前段未载**：结果包含 `currentSegment`。
     * 2. **跨段缓冲**：距离当前段尾 < 60s 时，结果追加 `currentSegment + 1`
     *    （若尚未加载）。
     * 3. **已越过视频时长上限**：[durationMs] 已知且下一段起点已达到它时，
     *    不追加下一段。
     */
    fun segmentsToLoad(
        currentTimeMs: Long,
        loadedSegments: Set<Int>,
        durationMs: Long,
    ): List<Int> {
        val currentSegment = segmentIndexOf(currentTimeMs)
        val result = mutableListOf<Int>()
        if (currentSegment !in loadedSegments) {
            result += currentSegment
        }

        // `last` of the exclusive range is start + 359999, so segment 0 ends at 359999.
        val segmentEnd = segmentWindow(currentSegment).last
        val withinBufferTail =
            segmentEnd - currentTimeMs in 0L..<60_000L
        if (!withinBufferTail) return result

        val nextSegment = currentSegment + 1
        val nextSegmentStart = segmentWindow(nextSegment).first
        // A duration of 0 or less counts as unknown, and the next segment is then allowed. With a
        // duration of 700000, position 700000 is in segment 1 and the next start of 720000 is past
        // the end, so nothing more is added.
        if (durationMs > 0L && nextSegmentStart >= durationMs) return result
        if (nextSegment in loadedSegments || nextSegment in result) return result
        result += nextSegment

        return result
    }

    /**
     * 重叠去重 merge：以 [existing] 为基准、按 [idOf] 提取的主键去重追加 [incoming]。
     *
     * - 输出语义：保持 incoming 的出现顺序，重叠项跳过、新项按原序追加。
     * - 无新项时原样返回 [existing]。
     */
    fun <T> mergeDedupById(
        existing: List<T>,
        incoming: List<T>,
        idOf: (T) -> String,
    ): List<T> {
        if (incoming.isEmpty()) return existing
        // The set is seeded with existing ids. `add` returns false for repeats, so duplicates
        // inside `incoming` are dropped too, while duplicates already in `existing` are kept.
        val seen = HashSet<String>(existing.size + incoming.size)
        for (item in existing) seen.add(idOf(item))
        val newItems = ArrayList<T>()
        for (item in incoming) {
            if (seen.add(idOf(item))) newItems += item
        }
        // Returns the same `existing` instance when nothing new arrived, and a new concatenated
        // list otherwise.
        return if (newItems.isEmpty()) existing else existing + newItems
    }

    /**
     * 总时长超过单段窗口（360 秒）时才分段加载（纯判定）。
     */
    fun shouldSegment(durationMs: Long): Boolean =
        durationMs > 360_000L

}
