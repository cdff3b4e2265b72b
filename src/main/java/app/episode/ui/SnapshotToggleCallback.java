/*
 * Wraps a snapshot map and a key into a Function1 that takes a Boolean and forwards all three to
 * one of two layout handlers.
 */
package app.episode.ui;

import androidx.compose.runtime.snapshots.SnapshotStateMap;

import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.NarrowFullLayoutKt;

import kotlin.jvm.functions.Function1;

/** Boolean callback updating a snapshot map entry; the constructor used decides the handler. */
public final class SnapshotToggleCallback implements Function1 {

    public final int kind;
    public final SnapshotStateMap map;
    public final String key;

    /**
     * The overload with the map first sets kind 0, and the one with the key first sets kind 1, so
     * argument order alone picks the handler.
     */
    public SnapshotToggleCallback(SnapshotStateMap snapshotStateMap, String str) {
        this.kind = 0;
        this.map = snapshotStateMap;
        this.key = str;
    }

    public SnapshotToggleCallback(String str, SnapshotStateMap snapshotStateMap) {
        this.kind = 1;
        this.key = str;
        this.map = snapshotStateMap;
    }

    @Override
    public final Object invoke(Object obj) {
        // The value is unboxed before the switch, so both kinds reject a null argument with
        // NullPointerException and a non-Boolean with ClassCastException.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        switch (this.kind) {
            case 0: return NarrowFullLayoutKt.setReportedMapEntry(this.map, this.key, booleanValue);
            default: return NarrowFullLayoutKt.setDanmakuReported(this.map, this.key, booleanValue);
        }
    }
}
