/*
 * Routes Compose content functions through one class. Each takes a receiver, a Composer and an
 * int, and the constructor's integer picks which static render function runs. invoke casts its
 * three untyped arguments to the types the chosen branch needs and returns the target's result
 * unchanged. The receiver type changes from branch to branch: column, row, box, lazy item or video
 * side sheet scope, and for index 15 a Boolean. So the caller must pass the argument types that
 * the chosen index expects.
 */
package obneren;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import com.yy.myuko.feature.videoplayer.ui.sheet.VideoSideSheetScope;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.ComposableSingletons$VerticalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.ComposableSingletons$VerticalCommentPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.ComposableSingletons$VerticalPanelComponentsKt;
import com.yy.myuko.shared.presentation.screen.episode.player.ComposableSingletons$PlayerContentKt;
import com.yy.myuko.shared.presentation.screen.welfare.component.ComposableSingletons$SignInDialogKt;
import com.yy.myuko.shared.presentation.screen.welfare.hub.ComposableSingletons$WelfareHubScreenKt;
import com.yy.myuko.shared.presentation.widget.ComposableSingletons$GuessYouLikeListKt;
import com.yy.myuko.shared.presentation.widget.ComposableSingletons$HorizontalMediaListItemKt;
import com.yy.myuko.shared.presentation.widget.ComposableSingletons$ICheckboxKt;
import com.yy.myuko.shared.presentation.widget.ComposableSingletons$TitleBarKt;
import com.yy.myuko.shared.presentation.widget.ComposableSingletons$UpdateDialogKt;
import com.yy.myuko.shared.presentation.widget.film.ComposableSingletons$FilmItemKt;

import kotlin.jvm.functions.Function3;

public final class ScopedComposableFunction implements Function3 {
    /**
     * Values 0 to 23 select named targets. Any other value, including negative ones, runs
     * settingsSheetContent in the default branch.
     */
    public final int index;

    public ScopedComposableFunction(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Every branch unboxes obj3 with intValue. A null third argument therefore throws
        // NullPointerException, and a non-Integer throws ClassCastException, before the target
        // runs.
        switch (this.index) {
            case 0:
                // Indices 0 to 2 expect a ColumnScope receiver and all call into the sign-in
                // dialog singletons.
                return ComposableSingletons$SignInDialogKt.renderEmptyCalendarPreview((ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return ComposableSingletons$SignInDialogKt.renderLongLabelCalendarPreview((ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 2:
                return ComposableSingletons$SignInDialogKt.renderSignInToastPreview((ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 3:
                // Indices 3 to 5 need a RowScope, so passing a ColumnScope built for indices 0 to
                // 2 fails the cast.
                return ComposableSingletons$WelfareHubScreenKt.renderRowContent((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 4:
                return ComposableSingletons$WelfareHubScreenKt.renderCancelButtonLabel((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 5:
                return ComposableSingletons$WelfareHubScreenKt.renderConfirmButtonLabel((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 6:
                // Index 6 is one of only two branches here that take a BoxScope receiver; the
                // other is index 14.
                return ComposableSingletons$VerticalPlayerContentKt.invokeScaffoldContent((BoxScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 7:
                return ComposableSingletons$VerticalCommentPanelKt.renderFirstColumnContent((ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 8:
                return ComposableSingletons$VerticalCommentPanelKt.renderSecondColumnContent((ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 9:
                return ComposableSingletons$VerticalPanelComponentsKt.renderPanelRowContent((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 10:
                // Indices 10 and 11 take a LazyItemScope, the receiver Compose gives to lazy list
                // item content.
                return ComposableSingletons$GuessYouLikeListKt.invokeGuessYouLikeFirstLambda((LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 11:
                return ComposableSingletons$GuessYouLikeListKt.invokeGuessYouLikeSecondLambda((LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 12:
                return ComposableSingletons$HorizontalMediaListItemKt.invokeRowItemEmptyLambda((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 13:
                return ComposableSingletons$HorizontalMediaListItemKt.invokeRowItemLambda((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 14:
                return ComposableSingletons$HorizontalMediaListItemKt.invokeBoxItemLambda((BoxScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 15:
                // This is the only branch whose first argument is a Boolean rather than a layout
                // scope. A scope object passed with index 15 fails the cast.
                return ComposableSingletons$ICheckboxKt.invokeCheckboxLambda((Boolean) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 16:
                return ComposableSingletons$TitleBarKt.invokeAppPreviewTitleBarLambda((ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 17:
                return ComposableSingletons$UpdateDialogKt.invokeUpdateDialogFullPreviewLambda((ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 18:
                return ComposableSingletons$UpdateDialogKt.invokeUpdateDialogDefaultPreviewLambda((ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 19:
                // Indices 19 to 21 all take a RowScope and differ only by the numeric suffix of
                // the target name. Check that suffix, not the type, when choosing among them.
                return ComposableSingletons$FilmItemKt.invokeRowLambda995865863((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 20:
                return ComposableSingletons$FilmItemKt.invokeRowLambda393401838((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 21:
                return ComposableSingletons$FilmItemKt.invokeRowLambda907903057((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 22:
                // Index 22 and the default take a VideoSideSheetScope, while index 23, between
                // them, takes a RowScope. Do not assume that neighbouring indices share a receiver
                // type.
                return ComposableSingletons$PlayerContentKt.emptySideSheetContent((VideoSideSheetScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 23:
                return ComposableSingletons$PlayerContentKt.videoScaffoldEmptyContent((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return ComposableSingletons$PlayerContentKt.settingsSheetContent((VideoSideSheetScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
