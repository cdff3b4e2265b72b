/*
 * Zero-argument action bound to one side-sheet scope that, when invoked, hands the scope to one of
 * ten sheet scope functions. Two come from the video player preview singletons, one from the
 * player content singletons and seven from player content itself. Kind fixes at construction which
 * one runs, and its result is returned unchanged.
 */
package app.weltevia;

import com.yy.myuko.feature.videoplayer.ComposableSingletons$VideoPlayerPreviewKt;
import com.yy.myuko.feature.videoplayer.ui.sheet.VideoSideSheetScope;
import com.yy.myuko.shared.presentation.screen.episode.player.ComposableSingletons$PlayerContentKt;
import com.yy.myuko.shared.presentation.screen.episode.player.PlayerContentKt;

import kotlin.jvm.functions.Function0;

/**
 * Runs one of several actions bound to a {@link VideoSideSheetScope}, chosen by {@code kind}.
 */
public final class SideSheetContentAction implements Function0 {
    public final VideoSideSheetScope scope;
    public final int kind;

    public SideSheetContentAction(VideoSideSheetScope scope, int kind) {
        this.kind = kind;
        this.scope = scope;
    }

    @Override
    public Object invoke() {
        // Kinds 0 to 2 go to the singleton holders, and kinds 3 to 9 go to player content's first
        // through seventh actions, so kind 5 runs the third. Kind 9 and any unlisted value reach
        // the seventh.
        switch (kind) {
            case 0:
                return ComposableSingletons$VideoPlayerPreviewKt.firstSheetScopeAction(scope);
            case 1:
                return ComposableSingletons$VideoPlayerPreviewKt.secondSheetScopeAction(scope);
            case 2:
                return ComposableSingletons$PlayerContentKt.sheetScopeAction(scope);
            case 3:
                return PlayerContentKt.firstSheetScopeAction(scope);
            case 4:
                return PlayerContentKt.secondSheetScopeAction(scope);
            case 5:
                return PlayerContentKt.thirdSheetScopeAction(scope);
            case 6:
                return PlayerContentKt.fourthSheetScopeAction(scope);
            case 7:
                return PlayerContentKt.fifthSheetScopeAction(scope);
            case 8:
                return PlayerContentKt.sixthSheetScopeAction(scope);
            case 9:
            default:
                return PlayerContentKt.seventhSheetScopeAction(scope);
        }
    }
}
