package com.yy.myuko.shared.presentation.screen.episode

/** Texts of the episode screen. */
object EpisodeCopy {
    /** Captions for a load that is stuck, by how long it has been stuck. */
    object Stuck {
        // The list sizes are 3, 4 and 4, so callers that pick an entry by index must stay below
        // the size of the list they use.
        val calming: List<String> = listOf("正在努力加载，马上就好…", "马上就来，再等一小下下…", "拼命加载中，别走开")
        val humorous: List<String> = listOf("不是你网慢，是这部片太抢手", "正在和缓冲较劲，马上就赢", "再给我 3 秒，这次我赌它能成", "片源藏得有点深，正在挖地三尺")
        val upgrade: List<String> = listOf("加载有点久，换个源也许更快", "这条线路有点堵，要不换个源试试？", "等太久啦？换个源说不定秒开", "片源开小差了，换一个通常更顺")
    }
}
