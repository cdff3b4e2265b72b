/*
 * Packages one of nine composable content bodies as a single Kotlin four-argument function object,
 * so it can be handed to any API that expects such a lambda. A constructor captures up to three
 * values and a variant number. Later, invoke() casts those captured values and its own four
 * runtime arguments to the types the chosen target expects, and returns whatever that target
 * returns. All fields are final, so a given instance always renders the same target with the same
 * captured values.
 */
package app.callbacks;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.yy.myuko.feature.videoplayer.ui.sheet.VideoSideSheetsKt;
import com.yy.myuko.shared.domain.feedback.model.FeedbackType;
import com.yy.myuko.shared.domain.review.model.VideoReview;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectScreenKt;
import com.yy.myuko.shared.presentation.screen.download.QualitySheetState;
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentState;
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentDetailContentKt;
import com.yy.myuko.shared.presentation.screen.episode.domain.Comment;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPlaySourcePanelKt;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewPageKt;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewState;
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeContentKt;
import com.yy.myuko.shared.presentation.screen.feedback.commit.component.TypeWidgetKt;
import com.yy.myuko.shared.presentation.screen.main.home.CategoryContentState;
import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.HomeScaffoldKt;
import com.yy.myuko.shared.presentation.screen.main.home.model.CategoryContentUiModel;
import com.yy.myuko.shared.presentation.screen.search.SearchScreenKt;
import com.yy.myuko.shared.presentation.screen.search.SearchUiState;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class ComposableDispatcher implements Function4 {
    // Selects which composable content invoke() renders.
    public final int variant;

    /**
     * Callback handed to the target. Its declared type is only the Kotlin Function marker, and
     * invoke() casts it to Function4 for variants 2 and 4 and to Function1 for every other
     * variant.
     */
    public final Function callback;

    /**
     * First captured value, whose real type depends on variant: a ReviewState for 0, a
     * CommentState for 1, a List for 2, 3 and the default branch, and a Function1 for 7.
     */
    public final Object state;

    /**
     * Second captured value, cast per variant in the same way as state: a VideoReview for 0, a
     * NavHostController for 2, a Function0 for 5 and 6, and a String in the default branch.
     */
    public final Object extra;

    /**
     * General constructor: the caller picks the variant and must pass values whose runtime types
     * match what that variant's case casts them to. A mismatch is not caught here; it only
     * surfaces as a ClassCastException when invoke() runs.
     */
    public ComposableDispatcher(Object obj, Object obj2, Function function, int i) {
        this.variant = i;
        this.state = obj;
        this.extra = obj2;
        this.callback = function;
    }

    /**
     * Fixes variant 7 (comment detail content). The three Function1 arguments are stored as
     * callback, state and extra in that order, which is the order invoke() passes them on.
     */
    public ComposableDispatcher(Function1 function, Function1 function1, Function1 function12) {
        this.variant = 7;
        this.callback = function;
        this.state = function1;
        this.extra = function12;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // Any variant outside 0 to 7, including negative values, falls to the
        // VerticalPlaySourcePanelKt branch, which reads extra as a String.
        switch (this.variant) {
            case 0:
                // In each branch the captured values come first, followed by the four invoke()
                // arguments. The last argument is unboxed with intValue(), so a null there throws
                // a NullPointerException.
                return ReviewPageKt.reviewReportSheetContent((ReviewState) this.state, (VideoReview) this.extra, (Function1) this.callback, (ColumnScope) obj, (Function1) obj2, (Composer) obj3, ((Integer) obj4).intValue());
            case 1:
                return EpisodeContentKt.buildReportPanel((CommentState) this.state, (Comment) this.extra, (Function1) this.callback, (ColumnScope) obj, (Function1) obj2, (Composer) obj3, ((Integer) obj4).intValue());
            case 2:
                // Variants 2, 4 and 5 receive an AnimatedContentScope and a per-entry value in
                // place of a ColumnScope and a Function1, so callers must supply arguments of
                // those types.
                return VideoSideSheetsKt.videoSideSheetsContent((List) this.state, (NavHostController) this.extra, (Function4) this.callback, (AnimatedContentScope) obj, (NavBackStackEntry) obj2, (Composer) obj3, ((Integer) obj4).intValue());
            case 3:
                return TypeWidgetKt.typeWidgetContent((List) this.state, (FeedbackType) this.extra, (Function1) this.callback, (ColumnScope) obj, (Function1) obj2, (Composer) obj3, ((Integer) obj4).intValue());
            case 4:
                return HomeScaffoldKt.renderCategoryContent((Function0) this.state, (CategoryContentUiModel) this.extra, (Function4) this.callback, (AnimatedContentScope) obj, (CategoryContentState) obj2, (Composer) obj3, ((Integer) obj4).intValue());
            case 5:
                // Here callback is passed before extra, matching the target's parameter order
                // rather than the state, extra, callback order used by most other branches.
                return SearchScreenKt.animatedSearchPageContent((SoftwareKeyboardController) this.state, (Function1) this.callback, (Function0) this.extra, (AnimatedContentScope) obj, (SearchUiState.Search) obj2, (Composer) obj3, ((Integer) obj4).intValue());
            case 6:
                return DownloadSelectScreenKt.qualitySheetContent((QualitySheetState) this.state, (Function0) this.extra, (Function1) this.callback, (ColumnScope) obj, (Function1) obj2, (Composer) obj3, ((Integer) obj4).intValue());
            case 7:
                // Here obj is a LazyItemScope and obj2 is the Comment for the current item, rather
                // than the ColumnScope and Function1 of the sheet variants.
                return CommentDetailContentKt.commentDetailContent((Function1) this.callback, (Function1) this.state, (Function1) this.extra, (LazyItemScope) obj, (Comment) obj2, (Composer) obj3, ((Integer) obj4).intValue());
            default:
                return VerticalPlaySourcePanelKt.sheetContent((List) this.state, (String) this.extra, (Function1) this.callback, (ColumnScope) obj, (Function1) obj2, (Composer) obj3, ((Integer) obj4).intValue());
        }
    }

    /**
     * Fixes variant 5 for the search page: the keyboard controller becomes state, the Function1
     * becomes the callback and the Function0 becomes extra.
     */
    public ComposableDispatcher(SoftwareKeyboardController softwareKeyboardController, Function1 function1, Function0 function0) {
        this.variant = 5;
        this.state = softwareKeyboardController;
        this.callback = function1;
        this.extra = function0;
    }
}
