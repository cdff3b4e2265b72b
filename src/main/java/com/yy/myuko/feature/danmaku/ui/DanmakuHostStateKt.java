/*
 * Helpers that keep a mutable list of danmaku tracks at a requested count.
 */
package com.yy.myuko.feature.danmaku.ui;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public abstract class DanmakuHostStateKt {
    /**
     * Maps true to 1 and false to 0.
     */
    static final int getInt(boolean z) {
        return z ? 1 : 0;
    }

    static final <D extends SizeSpecifiedDanmaku, DT, T extends DanmakuTrack<D, DT>> void setTrackCountImpl(List<T> list, int i, Function2<? super List<? extends T>, ? super Integer, ? extends T> generateTrack) {
        Object removeLastOrNull;
        if (list.size() == i) {
            return;
        }
        // New tracks are built first and appended together, so the list size stays the same during
        // the loop; going from 3 to 5 gives the factory indices 3 and 4.
        if (i >= list.size()) {
            int size = i - list.size();
            ArrayList arrayList = new ArrayList(size);
            for (int i2 = 0; i2 < size; i2++) {
                arrayList.add(generateTrack.invoke(list, Integer.valueOf(list.size() + i2)));
            }
            list.addAll(arrayList);
            return;
        }
        // Removes tracks from the end and clears each one, e.g. going from 5 to 2 drops the last
        // three; a negative count empties the list.
        int size2 = list.size() - i;
        for (int i3 = 0; i3 < size2; i3++) {
            removeLastOrNull = CollectionsKt.removeLastOrNull(list);
            DanmakuTrack danmakuTrack = (DanmakuTrack) removeLastOrNull;
            if (danmakuTrack != null) {
                danmakuTrack.clearAll();
            }
        }
    }
}
