package com.yy.myuko.shared.presentation.screen.episode;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.List;

import kotlin.collections.CollectionsKt;

@StabilityInferred(parameters = 0)
public final class EpisodeCopy$Stuck {
    public static final int $stable;
    public static final EpisodeCopy$Stuck INSTANCE = new EpisodeCopy$Stuck();
    private static final List<String> calming;
    private static final List<String> humorous;
    private static final List<String> upgrade;

    static {
        // The list sizes are 3, 4 and 4, so callers that pick an entry by index must stay below
        // the size of the list they use.
        List<String> listOf = CollectionsKt.listOf(new String[]{"正在努力加载，马上就好…", "马上就来，再等一小下下…", "拼命加载中，别走开"});
        calming = listOf;
        List<String> listOf2 = CollectionsKt.listOf(new String[]{"不是你网慢，是这部片太抢手", "正在和缓冲较劲，马上就赢", "再给我 3 秒，这次我赌它能成", "片源藏得有点深，正在挖地三尺"});
        humorous = listOf2;
        List<String> listOf3 = CollectionsKt.listOf(new String[]{"加载有点久，换个源也许更快", "这条线路有点堵，要不换个源试试？", "等太久啦？换个源说不定秒开", "片源开小差了，换一个通常更顺"});
        upgrade = listOf3;
        $stable = 8;
    }

    private EpisodeCopy$Stuck() {
    }

    public final List<String> getCalming() {
        return calming;
    }

    public final List<String> getHumorous() {
        return humorous;
    }

    public final List<String> getUpgrade() {
        return upgrade;
    }
}
