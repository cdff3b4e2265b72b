/*
 * Pairs a PlayerControllerDefaults instance with a text, a click callback, a modifier and two
 * ints. On each call with a Composer and a boxed int it passes them unchanged to the speed or the
 * quality restart function and returns that call's result.
 */
package app.player.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.feature.videoplayer.ui.progress.PlayerControllerDefaults;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for the text-labelled {@link PlayerControllerDefaults} buttons.
 */
public final class PlayerDefaultsSlot implements Function2 {
    /**
     * Only 0 selects restartSpeedButton; any other value, e.g. 1 or 5, selects
     * restartQualityButton.
     */
    public final int caseIndex;

    public final PlayerControllerDefaults defaults;

    /**
     * Passed unchanged as the second argument to both targets; this class neither reads nor checks
     * it.
     */
    public final String text;

    public final Function0 onClick;

    public final Modifier modifier;

    public final int changedFlags;

    public final int defaultFlags;

    public PlayerDefaultsSlot(PlayerControllerDefaults defaults, String text, Function0 onClick, Modifier modifier, int changedFlags, int defaultFlags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.defaults = defaults;
        this.text = text;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        Composer composer = (Composer) value;
        // A null or non-Integer second argument fails here, before either target runs.
        int payload = (Integer) value2;
        int i = this.caseIndex;
        switch (i) {
            case 0:
                return PlayerControllerDefaults.restartSpeedButton(this.defaults, this.text, this.onClick, this.modifier, this.changedFlags, this.defaultFlags, composer, payload);
            default:
                return PlayerControllerDefaults.restartQualityButton(this.defaults, this.text, this.onClick, this.modifier, this.changedFlags, this.defaultFlags, composer, payload);
        }
    }
}
