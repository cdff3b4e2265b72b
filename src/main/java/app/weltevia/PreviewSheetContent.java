/*
 * Composable lambda holding thirteen positional captures and three flag ints whose meaning depends
 * on kind. Kind 0 feeds them to the video preview sheets composable, and any other kind feeds them
 * to the episode screen composable. The slots are loosely typed so they can carry different
 * argument types for each target, and invoke casts each one to what its target expects.
 */
package app.weltevia;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.feature.videoplayer.VideoPlayerPreviewKt;
import com.yy.myuko.feature.videoplayer.VideoPreviewSheetDefaults;
import com.yy.myuko.feature.videoplayer.ui.PlayerControllerState;
import com.yy.myuko.feature.videoplayer.ui.sheet.VideoSideSheetsController;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeScreenKt;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

/**
 * Calls the video preview sheets or the episode screen composable, chosen by {@code kind},
 * with the captured arguments.
 */
public final class PreviewSheetContent implements Function2 {
    /**
     * For kind 0 these hold the sheet defaults, the player controller state, the side sheets
     * controller, a modifier and two three-argument functions. For kind 1 they hold a string, an
     * integer and four strings.
     */
    public final Object first, second, third, fourth, fifth, sixth;
    /**
     * For kind 0 all seven are three-argument functions; for kind 1 their arities are, in order,
     * 0, 1, 2, 0, 5, 2 and 2.
     */
    public final Function seventh, eighth, ninth, tenth, eleventh, twelfth, thirteenth;
    /**
     * Passed to either target unchanged, after the captured arguments and before the composer.
     */
    public final int firstFlags, secondFlags, thirdFlags;
    public final int kind;

    public PreviewSheetContent(Object first, Object second, Object third, Object fourth,
                        Object fifth, Object sixth,
                        Function seventh, Function eighth, Function ninth, Function tenth,
                        Function eleventh, Function twelfth, Function thirteenth,
                        int firstFlags, int secondFlags, int thirdFlags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.ninth = ninth;
        this.tenth = tenth;
        this.eleventh = eleventh;
        this.twelfth = twelfth;
        this.thirteenth = thirteenth;
        this.firstFlags = firstFlags;
        this.secondFlags = secondFlags;
        this.thirdFlags = thirdFlags;
    }

    @Override
    public Object invoke(Object composer, Object chg) {
        // A slot holding the wrong type for the chosen kind fails with ClassCastException only
        // here at invoke time, not at construction.
        switch (kind) {
            case 0:
                return VideoPlayerPreviewKt.previewSheetsContent(
                        (VideoPreviewSheetDefaults) first, (PlayerControllerState) second, (VideoSideSheetsController) third,
                        (Modifier) fourth, (Function3) fifth, (Function3) sixth, (Function3) seventh, (Function3) eighth, (Function3) ninth,
                        (Function3) tenth, (Function3) eleventh, (Function3) twelfth, (Function3) thirteenth,
                        firstFlags, secondFlags, thirdFlags, (Composer) composer, (Integer) chg
                );
            case 1:
            default:
                return EpisodeScreenKt.episodeContent(
                        (String) first, (Integer) second, (String) third, (String) fourth,
                        (String) fifth, (String) sixth, (Function0) seventh, (Function1) eighth,
                        (Function2) ninth, (Function0) tenth, (Function5) eleventh, (Function2) twelfth, (Function2) thirteenth,
                        firstFlags, secondFlags, thirdFlags, (Composer) composer, (Integer) chg
                );
        }
    }
}
