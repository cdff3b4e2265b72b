/*
 * Routes one Function3 to one of thirty scoped composable bodies, chosen only by switchId. invoke
 * receives a scope object, the composer and a boxed int. The chosen branch casts the scope to the
 * type its body needs (RowScope, ColumnScope, BoxScope, BoxWithConstraintsScope, LazyItemScope,
 * VideoSideSheetScope, RangeSliderState or SliderState) and hands all three to a static method. No
 * other values are captured, so two instances built with the same id behave the same and can be
 * swapped for each other.
 */
package app.compose.lambdas;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SliderState;
import androidx.compose.runtime.Composer;

import com.yy.myuko.feature.videoplayer.ComposableSingletons$VideoPlayerPreviewKt;
import com.yy.myuko.feature.videoplayer.ui.ComposableSingletons$VideoScaffoldKt;
import com.yy.myuko.feature.videoplayer.ui.progress.ComposableSingletons$MediaProgressSliderKt;
import com.yy.myuko.feature.videoplayer.ui.progress.ComposableSingletons$PlayerControllerBarKt;
import com.yy.myuko.feature.videoplayer.ui.sheet.VideoSideSheetScope;
import com.yy.myuko.shared.presentation.screen.episode.player.panel.ComposableSingletons$EpisodeItemKt;
import com.yy.myuko.shared.presentation.screen.episode.player.panel.ComposableSingletons$SkipPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.ComposableSingletons$EpisodeRecommendationsSectionKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.ComposableSingletons$RecommendationsSectionKt;
import com.yy.myuko.shared.presentation.screen.favoritelist.ComposableSingletons$FavoriteListScreenKt;

import kotlin.jvm.functions.Function3;

/**
 * Shared scoped composable lambda; switchId selects which singleton lambda body runs.
 */
public final class SwitchingComposableLambda3 implements Function3 {
    /**
     * The only state. Ids 0 through 28 have their own branches, and any other value, negatives
     * included, runs the default branch.
     */
    public final int switchId;

    /**
     * Stores the id with no range check. An unknown id is not rejected here; it only changes which
     * body invoke runs.
     */
    public SwitchingComposableLambda3(int i)
    {
        this.switchId = i;
    }

    /**
     * The scope cast happens inside the chosen branch, so a scope of the wrong type throws
     * ClassCastException before the body is called. A null changedArg throws NullPointerException
     * when unboxed. The return value is the body's own result.
     */
    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg )
    {
        // Each branch casts the scope, unboxes changed and passes the three on, so adding a body
        // means adding a branch with the scope type that body expects.
        switch ( switchId )
        {
        // The scope argument must implement RowScope here.
        case 0: {
            RowScope $this$Row = (RowScope)scopeArg;
            Composer $composer = (Composer)composerArg;
            int $changed = ((Integer)changedArg).intValue();
            return ComposableSingletons$EpisodeItemKt.invokeLambda($this$Row, $composer, $changed);
        }
        // Branches 1 and 2 both take a RangeSliderState as the first argument instead of a layout
        // scope, and each calls a different method of the same SkipPanel class.
        case 1: {
            RangeSliderState sliderState = (RangeSliderState)scopeArg;
            Composer $composer = (Composer)composerArg;
            int $changed = ((Integer)changedArg).intValue();
            return ComposableSingletons$SkipPanelKt.invokeRangeSliderThumbLambda(sliderState, $composer, $changed);
        }
        case 2: {
            RangeSliderState sliderState = (RangeSliderState)scopeArg;
            Composer $composer = (Composer)composerArg;
            int $changed = ((Integer)changedArg).intValue();
            return ComposableSingletons$SkipPanelKt.invokeRangeSliderThumbLambdaAlt(sliderState, $composer, $changed);
        }
        // The scope must be a ColumnScope.
        case 3: {
            ColumnScope $this$Column = (ColumnScope)scopeArg;
            Composer $composer = (Composer)composerArg;
            int $changed = ((Integer)changedArg).intValue();
            return ComposableSingletons$SkipPanelKt.invokeColumnContentLambda($this$Column, $composer, $changed);
        }
        case 4: {
            VideoSideSheetScope sheetScope = (VideoSideSheetScope)scopeArg;
            Composer $composer = (Composer)composerArg;
            int $changed = ((Integer)changedArg).intValue();
            // Branches 4 and 6 through 15 all take a VideoSideSheetScope. The numeric suffixes on
            // the method names do not run in branch order (branch 9 calls ...530 and branch 4
            // calls ...531), so find a body by its name, not by counting branches.
            return ComposableSingletons$VideoPlayerPreviewKt.renderBlankSheetSlot531(sheetScope, $composer, $changed);
        }
        case 5: {
            RowScope $this$Row = (RowScope)scopeArg;
            Composer $composer = (Composer)composerArg;
            int $changed = ((Integer)changedArg).intValue();
            // The only RowScope branch among the side-sheet branches 4 through 15; passing it a
            // sheet scope fails the cast.
            return ComposableSingletons$VideoPlayerPreviewKt.renderBlankControllerBarSlot($this$Row, $composer, $changed);
        }
        case 6: {
            VideoSideSheetScope sheetScope = (VideoSideSheetScope)scopeArg;
            Composer $composer = (Composer)composerArg;
            int $changed = ((Integer)changedArg).intValue();
            // Branches 6 and 7 call renderSettingsSheet and renderDanmakuSheet, the two sheet
            // bodies here without a number suffix.
            return ComposableSingletons$VideoPlayerPreviewKt.renderSettingsSheet(sheetScope, $composer, $changed);
        }
        case 7: {
            VideoSideSheetScope sheetScope = (VideoSideSheetScope)scopeArg;
            Composer $composer = (Composer)composerArg;
            int $changed = ((Integer)changedArg).intValue();
            return ComposableSingletons$VideoPlayerPreviewKt.renderDanmakuSheet(sheetScope, $composer, $changed);
        }
        case 8: {
            VideoSideSheetScope sheetScope = (VideoSideSheetScope)scopeArg;
            Composer $composer = (Composer)composerArg;
            int $changed = ((Integer)changedArg).intValue();
            return ComposableSingletons$VideoPlayerPreviewKt.renderBlankSheetSlot532(sheetScope, $composer, $changed);
        }
        case 9: {
            VideoSideSheetScope sheetScope = (VideoSideSheetScope)scopeArg;
            Composer $composer = (Composer)composerArg;
            int $changed = ((Integer)changedArg).intValue();
            return ComposableSingletons$VideoPlayerPreviewKt.renderBlankSheetSlot530(sheetScope, $composer, $changed);
        }
        case 10: {
            VideoSideSheetScope sheetScope = (VideoSideSheetScope)scopeArg;
            Composer $composer = (Composer)composerArg;
            int $changed = ((Integer)changedArg).intValue();
            return ComposableSingletons$VideoPlayerPreviewKt.renderBlankSheetSlot533(sheetScope, $composer, $changed);
        }
        case 11: {
            VideoSideSheetScope sheetScope = (VideoSideSheetScope)scopeArg;
            Composer $composer = (Composer)composerArg;
            int $changed = ((Integer)changedArg).intValue();
            return ComposableSingletons$VideoPlayerPreviewKt.renderBlankSheetSlot534(sheetScope, $composer, $changed);
        }
        case 12: {
            VideoSideSheetScope sheetScope = (VideoSideSheetScope)scopeArg;
            Composer $composer = (Composer)composerArg;
            int $changed = ((Integer)changedArg).intValue();
            return ComposableSingletons$VideoPlayerPreviewKt.renderBlankSheetSlot535(sheetScope, $composer, $changed);
        }
        case 13: {
            VideoSideSheetScope sheetScope = (VideoSideSheetScope)scopeArg;
            Composer $composer = (Composer)composerArg;
            int $changed = ((Integer)changedArg).intValue();
            return ComposableSingletons$VideoPlayerPreviewKt.renderBlankSheetSlot536(sheetScope, $composer, $changed);
        }
        case 14: {
            VideoSideSheetScope sheetScope = (VideoSideSheetScope)scopeArg;
            Composer $composer = (Composer)composerArg;
            int $changed = ((Integer)changedArg).intValue();
            return ComposableSingletons$VideoPlayerPreviewKt.renderBlankSheetSlot537(sheetScope, $composer, $changed);
        }
        case 15: {
            VideoSideSheetScope sheetScope = (VideoSideSheetScope)scopeArg;
            Composer $composer = (Composer)composerArg;
            int $changed = ((Integer)changedArg).intValue();
            return ComposableSingletons$VideoPlayerPreviewKt.renderBlankSheetSlot538(sheetScope, $composer, $changed);
        }
        case 16: {
            RowScope $this$Row = (RowScope)scopeArg;
            Composer $composer = (Composer)composerArg;
            int $changed = ((Integer)changedArg).intValue();
            // Branches 16 through 24 all call VideoScaffold methods but need different scope
            // types: RowScope in 16, 17 and 23, BoxScope in 18, 19, 21 and 24,
            // BoxWithConstraintsScope in 20 and ColumnScope in 22.
            return ComposableSingletons$VideoScaffoldKt.firstRowSlot($this$Row, $composer, $changed);
        }
        case 17: {
            RowScope $this$Row = (RowScope)scopeArg;
            Composer $composer = (Composer)composerArg;
            int $changed = ((Integer)changedArg).intValue();
            return ComposableSingletons$VideoScaffoldKt.secondRowSlot($this$Row, $composer, $changed);
        }
        case 18: {
            BoxScope $this$Box = (BoxScope)scopeArg;
            Composer $composer = (Composer)composerArg;
            int $changed = ((Integer)changedArg).intValue();
            return ComposableSingletons$VideoScaffoldKt.firstBoxSlot($this$Box, $composer, $changed);
        }
        case 19: {
            BoxScope $this$Box = (BoxScope)scopeArg;
            Composer $composer = (Composer)composerArg;
            int $changed = ((Integer)changedArg).intValue();
            return ComposableSingletons$VideoScaffoldKt.secondBoxSlot($this$Box, $composer, $changed);
        }
        case 20: {
            BoxWithConstraintsScope $this$BoxWithConstraints = (BoxWithConstraintsScope)scopeArg;
            Composer $composer = (Composer)composerArg;
            int $changed = ((Integer)changedArg).intValue();
            // The only branch that needs a BoxWithConstraintsScope.
            return ComposableSingletons$VideoScaffoldKt.constraintsBoxSlot($this$BoxWithConstraints, $composer, $changed);
        }
        case 21: {
            BoxScope $this$Box = (BoxScope)scopeArg;
            Composer $composer = (Composer)composerArg;
            int $changed = ((Integer)changedArg).intValue();
            return ComposableSingletons$VideoScaffoldKt.thirdBoxSlot($this$Box, $composer, $changed);
        }
        case 22: {
            ColumnScope $this$Column = (ColumnScope)scopeArg;
            Composer $composer = (Composer)composerArg;
            int $changed = ((Integer)changedArg).intValue();
            return ComposableSingletons$VideoScaffoldKt.columnSlot($this$Column, $composer, $changed);
        }
        case 23: {
            RowScope $this$Row = (RowScope)scopeArg;
            Composer $composer = (Composer)composerArg;
            int $changed = ((Integer)changedArg).intValue();
            return ComposableSingletons$VideoScaffoldKt.thirdRowSlot($this$Row, $composer, $changed);
        }
        case 24: {
            BoxScope $this$Box = (BoxScope)scopeArg;
            Composer $composer = (Composer)composerArg;
            int $changed = ((Integer)changedArg).intValue();
            return ComposableSingletons$VideoScaffoldKt.fourthBoxSlot($this$Box, $composer, $changed);
        }
        case 25: {
            LazyItemScope $this$item = (LazyItemScope)scopeArg;
            Composer $composer = (Composer)composerArg;
            int $changed = ((Integer)changedArg).intValue();
            // Branches 25 and 27 take a LazyItemScope, and they call bodies in two different
            // classes.
            return ComposableSingletons$EpisodeRecommendationsSectionKt.itemContent($this$item, $composer, $changed);
        }
        case 26: {
            RowScope $this$Row = (RowScope)scopeArg;
            Composer $composer = (Composer)composerArg;
            int $changed = ((Integer)changedArg).intValue();
            // The scope must be a RowScope.
            return ComposableSingletons$RecommendationsSectionKt.rowContent($this$Row, $composer, $changed);
        }
        case 27: {
            LazyItemScope $this$item = (LazyItemScope)scopeArg;
            Composer $composer  = (Composer)composerArg;
            int $changed = ((Integer)changedArg).intValue();
            return ComposableSingletons$FavoriteListScreenKt.invokeItemLambda($this$item, $composer, $changed);
        }
        case 28: {
            SliderState $this$Slider = (SliderState)scopeArg;
            Composer $composer = (Composer)composerArg;
            int $changed = ((Integer)changedArg).intValue();
            // Takes a SliderState, not a RangeSliderState, so it cannot share a scope with
            // branches 1 and 2.
            return ComposableSingletons$MediaProgressSliderKt.drawSliderTrack($this$Slider, $composer, $changed);
        }
        default: {
            RowScope $this$Row = (RowScope)scopeArg;
            Composer $composer = (Composer)composerArg;
            int $changed = ((Integer)changedArg).intValue();
            // Runs for 29 and for every unlisted id. The scope is cast to RowScope, so a stray id
            // with a non-RowScope scope throws ClassCastException.
            return ComposableSingletons$PlayerControllerBarKt.cancelButtonContent($this$Row, $composer, $changed);
        }
        }
    }
}
