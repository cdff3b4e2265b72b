/*
 * Holds a PlayerControllerDefaults instance, a click callback, a modifier and two ints. On each
 * call with a Composer and a boxed int it passes them, in that order, to one of four static
 * restart functions on PlayerControllerDefaults chosen by caseIndex, and returns that function's
 * result.
 */
package app.player.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.feature.videoplayer.ui.progress.PlayerControllerDefaults;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for the {@link PlayerControllerDefaults} buttons that take only a click handler and a modifier.
 */
public final class PlayerDefaultsPairSlot implements Function2 {
    /**
     * 0 selects the back button, 1 fullscreen and 2 the danmaku toggle; every other value, such as
     * 3 or 7, reaches restartSettingsButton, so no index is rejected.
     */
    public final int caseIndex;

    public final PlayerControllerDefaults defaults;

    public final Function0 onClick;

    public final Modifier modifier;

    public final int changedFlags;

    public final int defaultFlags;

    public PlayerDefaultsPairSlot(PlayerControllerDefaults defaults, Function0 onClick, Modifier modifier, int changedFlags, int defaultFlags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.defaults = defaults;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        Composer composer = (Composer) value;
        // The payload must be a non-null Integer; the cast and unboxing throw otherwise, before
        // any restart function is called.
        int payload = (Integer) value2;
        int i = this.caseIndex;
        switch (i) {
            case 0:
                return PlayerControllerDefaults.restartBackButton(this.defaults, this.onClick, this.modifier, this.changedFlags, this.defaultFlags, composer, payload);
            case 1:
                return PlayerControllerDefaults.restartFullscreenButton(this.defaults, this.onClick, this.modifier, this.changedFlags, this.defaultFlags, composer, payload);
            case 2:
                return PlayerControllerDefaults.restartDanmakuToggleButton(this.defaults, this.onClick, this.modifier, this.changedFlags, this.defaultFlags, composer, payload);
            default:
                return PlayerControllerDefaults.restartSettingsButton(this.defaults, this.onClick, this.modifier, this.changedFlags, this.defaultFlags, composer, payload);
        }
    }
}
