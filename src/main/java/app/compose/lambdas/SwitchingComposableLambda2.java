/*
 * Packs up to four captured values, two int masks and a branch number into one Function2, so that
 * calling invoke(composer, changed) replays one of thirty composable calls with those values. A
 * constructor fills the final fields and fixes switchId. invoke then switches on switchId, casts
 * first, second, third and fourth to the parameter types of the chosen target, and passes them in
 * that target's own order together with changed, defaultMask, the composer and the unboxed int.
 * The constructors take Object or loosely typed parameters, so a value put in the wrong field or
 * under the wrong switchId shows up only as a ClassCastException when invoke runs, not when the
 * instance is built.
 */
package app.compose.lambdas;

import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.layout.LazyLayoutKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasurePolicy;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;
import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorProducer;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.DpSize;
import androidx.compose.ui.window.PopupPositionProvider;

import com.yy.myuko.core.ui.foundation.widgets.toast.ToastComponentsKt;
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastPosition;
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastStyle;
import com.yy.myuko.feature.videoplayer.ui.sheet.VideoSideSheetsController;
import com.yy.myuko.feature.videoplayer.ui.sheet.VideoSideSheetsKt;
import com.yy.myuko.shared.domain.feedback.model.FeedbackType;
import com.yy.myuko.shared.domain.membership.model.CurrentMembership;
import com.yy.myuko.shared.presentation.component.exchange.VipUnlockBottomSheetKt;
import com.yy.myuko.shared.presentation.membership.component.MembershipGuideBannerKt;
import com.yy.myuko.shared.presentation.membership.theme.MemberColors;
import com.yy.myuko.shared.presentation.membership.theme.GaldaRoKt;
import com.yy.myuko.shared.presentation.screen.auth.AuthScreenKt;
import com.yy.myuko.shared.presentation.screen.auth.AuthTabUiState;
import com.yy.myuko.shared.presentation.screen.calendar.CalendarScreenKt;
import com.yy.myuko.shared.presentation.screen.download.CachingEpisodeDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.download.CachingEpisodeDetailState;
import com.yy.myuko.shared.presentation.screen.download.CachingEpisodeDetailViewModel;
import com.yy.myuko.shared.presentation.screen.download.DownloadedEpisodeDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.download.DownloadedEpisodeDetailState;
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentItemCardKt;
import com.yy.myuko.shared.presentation.screen.episode.player.panel.AspectRatioPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.player.panel.LinePanelKt;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewPageKt;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewState;
import com.yy.myuko.shared.presentation.screen.episode.widget.RecommendationsSectionKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.VerticalEpisodeTagRowKt;
import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListScreenKt;
import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListViewModel;
import com.yy.myuko.shared.presentation.screen.feedback.commit.component.TypeWidgetKt;
import com.yy.myuko.shared.presentation.screen.history.HistoryScreenKt;
import com.yy.myuko.shared.presentation.screen.history.HistoryViewModel;
import com.yy.myuko.shared.presentation.screen.main.home.component.ranking.LoadMoreButtonKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.ranking.LoadMoreStyle;
import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.VideoModulesListKt;
import com.yy.myuko.shared.presentation.screen.main.home.model.VideoModuleUiModel;
import com.yy.myuko.shared.presentation.screen.main.me.MePageKt;
import com.yy.myuko.shared.presentation.screen.reset.ResetPassWordKt;
import com.yy.myuko.shared.presentation.screen.reset.ResetPasswordViewModel;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareContentKt;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareState;
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;

import org.openani.mediamp.features.AspectRatioMode;

/**
 * Shared restart lambda for several composables; switchId selects which one is re-invoked
 * with the captured arguments.
 */
public final class SwitchingComposableLambda2 implements Function2 {
    /**
     * Picks the branch in invoke. Values 0 through 28 each have their own target, and every other
     * value, negatives included, runs the default branch. It is fixed to 15 or 2 by the two typed
     * constructors and passed in by the others.
     */
    public final int switchId;
    /**
     * The four captured values are held as Object, and which target parameter each one feeds
     * differs by branch. For example, fourth is the AspectRatioMode in branch 0 but the
     * LazyListState in branch 2, so moving a value between fields breaks every branch that reads
     * it.
     */
    public final Object first;
    public final Object third;
    public final Object second;
    public final Object fourth;
    /**
     * Forwarded unchanged to the target. In every branch but 15 it comes straight after the four
     * objects, while branch 15 places it between fourth and third.
     */
    public final int changed;
    /**
     * Forwarded unchanged to every target, always in the position just before the composer.
     */
    public final int defaultMask;

    /**
     * Typed overload for branch 15. Its parameter order (first, second, fourth, changed, third,
     * defaultMask) is the same as the argument order that branch 15 passes to
     * invokeVideoModuleFilmItem, so each value comes back out with the cast it was stored under.
     */
    public SwitchingComposableLambda2(
            VideoModuleUiModel first,
            DpSize second,
            FilmUiModel fourth,
            int changed,
            Function1 third,
            int defaultMask
    ) {
        // Fixed here because the stored types match only branch 15's casts. Any other branch would
        // throw on the first mismatched cast.
        this.switchId = 15;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }

    /**
     * Both arguments are checked before any target runs. A non-Composer first argument or a
     * non-Integer second one throws ClassCastException, and a null changedArg throws
     * NullPointerException when unboxed. The value returned is whatever the chosen target returns.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg )
    {
        // An out-of-range switchId never fails here; it quietly runs the default branch, so a
        // wrong id shows up as a cast failure or as the wrong screen.
        switch ( switchId )
        {
        // Worked example: an instance built with the Function1-third overload from (f0, list, f1,
        // mode, c, d, 0) holds first=f0, second=list, third=f1, fourth=mode. This branch then
        // calls invokeAspectRatioPanel(f0, list, mode, f1, c, d, composer, i).
        case 0: {
            // Every branch repeats this cast and unboxing and passes the composer and i as the
            // last two arguments of its target.
            Composer composer = (Composer) composerArg;
            int i = ((Integer) changedArg).intValue();
            return AspectRatioPanelKt.invokeAspectRatioPanel(
                    (Function0) this.first,
                    (List) this.second,
                    (AspectRatioMode) this.fourth,
                    (Function1) this.third,
                    this.changed,
                    this.defaultMask,
                    composer,
                    i
            );
        }
        // Uses the same field layout as branch 0. Only the cast on fourth differs, a String
        // instead of an AspectRatioMode.
        case 1: {
            Composer composer = (Composer) composerArg;
            int i = ((Integer) changedArg).intValue();
            return LinePanelKt.invokeLinePanel(
                    (Function0) this.first,
                    (List) this.second,
                    (String) this.fourth,
                    (Function1) this.third,
                    this.changed,
                    this.defaultMask,
                    composer,
                    i
            );
        }
        case 2: {
            Composer composer = (Composer) composerArg;
            int i = ((Integer) changedArg).intValue();
            // Reads the fields in the order first, third, second, fourth, which is the same order
            // the ReviewState-typed constructor takes them. A call such as new
            // SwitchingComposableLambda2(state, onEvent, modifier, listState, c, d) therefore
            // reaches reviewPageContent as (state, onEvent, modifier, listState, c, d, composer,
            // i).
            return ReviewPageKt.reviewPageContent(
                    (ReviewState) this.first,
                    (Function1) this.third,
                    (Modifier) this.second,
                    (LazyListState) this.fourth,
                    this.changed,
                    this.defaultMask,
                    composer,
                    i
            );
        }
        // Here first holds a ColumnScope rather than plain data, and it is passed ahead of the
        // List, the Function1 and the Modifier.
        case 3: {
            Composer composer = (Composer) composerArg;
            int i = ((Integer) changedArg).intValue();
            return RecommendationsSectionKt.invokeRecommendationsSection(
                    (ColumnScope) this.first,
                    (List) this.second,
                    (Function1) this.third,
                    (Modifier) this.fourth,
                    this.changed,
                    this.defaultMask,
                    composer,
                    i
            );
        }
        case 4: {
            Composer composer = (Composer) composerArg;
            int i = ((Integer) changedArg).intValue();
            // Passes second before first: the String comes from second and the Function0 from
            // first. The overload whose first parameter is stored into second fits this layout.
            return VerticalEpisodeTagRowKt.invokeEpisodeTag(
                    (String) this.second,
                    (Function0) this.first,
                    (ImageVector) this.fourth,
                    (Modifier) this.third,
                    this.changed,
                    this.defaultMask,
                    composer,
                    i
            );
        }
        case 5: {
            Composer composer = (Composer) composerArg;
            int i = ((Integer) changedArg).intValue();
            // Branches 5 and 10 share the layout Function0, Function0, Function1 followed by a
            // view model in fourth. They differ only in the cast on fourth and in the target.
            return FavoriteListScreenKt.updateFavoriteListScreen(
                    (Function0) this.first,
                    (Function0) this.second,
                    (Function1) this.third,
                    (FavoriteListViewModel) this.fourth,
                    this.changed,
                    this.defaultMask,
                    composer,
                    i
            );
        }
        case 6: {
            Composer composer = (Composer) composerArg;
            int i = ((Integer) changedArg).intValue();
            // Passes the Modifier from fourth ahead of the Function4 held in third.
            return VideoSideSheetsKt.invokeVideoSideSheets(
                    (VideoSideSheetsController) this.first,
                    (List) this.second,
                    (Modifier) this.fourth,
                    (Function4) this.third,
                    this.changed,
                    this.defaultMask,
                    composer,
                    i
            );
        }
        case 7: {
            Composer composer = (Composer) composerArg;
            int i = ((Integer) changedArg).intValue();
            // Passes second, a List, ahead of first, a FeedbackType.
            return TypeWidgetKt.invokeTypeWidget(
                    (List) this.second,
                    (FeedbackType) this.first,
                    (Modifier) this.fourth,
                    (Function1) this.third,
                    this.changed,
                    this.defaultMask,
                    composer,
                    i
            );
        }
        case 8: {
            Composer composer = (Composer) composerArg;
            int i = ((Integer) changedArg).intValue();
            // Passes the Function2 in third after the ToastStyle in fourth.
            return ToastComponentsKt.invokeToastFullscreenContainer(
                    (ToastPosition) this.first,
                    (MutableTransitionState) this.second,
                    (ToastStyle) this.fourth,
                    (Function2) this.third,
                    this.changed,
                    this.defaultMask,
                    composer,
                    i
            );
        }
        case 9: {
            Composer composer = (Composer) composerArg;
            int i = ((Integer) changedArg).intValue();
            // Needs Strings in both second and fourth, with the Function0 from first in third
            // position. The overload typed (second, String fourth, Function0 first, Function
            // third) stores values in this same order.
            return VipUnlockBottomSheetKt.invokeVipUnlockBottomSheet(
                    (String) this.second,
                    (String) this.fourth,
                    (Function0) this.first,
                    (Function2) this.third,
                    this.changed,
                    this.defaultMask,
                    composer,
                    i
            );
        }
        case 10: {
            Composer composer = (Composer) composerArg;
            int i = ((Integer) changedArg).intValue();
            // Same layout as branch 5, with a HistoryViewModel in fourth.
            return HistoryScreenKt.updateHistoryScreen(
                    (Function0) this.first,
                    (Function0) this.second,
                    (Function1) this.third,
                    (HistoryViewModel) this.fourth,
                    this.changed,
                    this.defaultMask,
                    composer,
                    i
            );
        }
        case 11: {
            Composer composer = (Composer) composerArg;
            int i = ((Integer) changedArg).intValue();
            // For the cast to succeed, a non-null second must be a CurrentMembership.Expired
            // specifically. In this branch third holds a Modifier rather than a function.
            return MembershipGuideBannerKt.invokeExpiredBannerLambda((CurrentMembership.Expired)this.second, (Function0)this.first, (String)this.fourth, (Modifier)this.third, this.changed, this.defaultMask, (Composer) composer, (int) i);
        }
        case 12: {
            Composer composer = (Composer) composerArg;
            int i = ((Integer) changedArg).intValue();
            // In this branch third holds a String, and it is passed last of the four.
            return GaldaRoKt.invokeGaldaRoIcon(
                    (ImageVector) this.first,
                    (List) this.second,
                    (Modifier) this.fourth,
                    (String) this.third,
                    this.changed,
                    this.defaultMask,
                    composer,
                    i
            );
        }
        case 13: {
            Composer composer = (Composer) composerArg;
            int i = ((Integer) changedArg).intValue();
            // Three Function0 values come from first, fourth and third in that order. Because all
            // three have the same type, mixing them up passes every cast and only swaps which
            // callback lands in which slot.
            return AuthScreenKt.recomposeAuthScreen(
                    (AuthTabUiState) this.second,
                    (Function0) this.first,
                    (Function0) this.fourth,
                    (Function0) this.third,
                    this.changed,
                    this.defaultMask,
                    composer,
                    i
            );
        }
        case 14: {
            Composer composer = (Composer) composerArg;
            int i = ((Integer) changedArg).intValue();
            // Argument order second, first, fourth, third; it matches the parameter order of the
            // overload whose first parameter is stored into second.
            return LoadMoreButtonKt.invokeLoadMoreButton(
                    (LoadMoreStyle) this.second,
                    (Function0) this.first,
                    (Modifier) this.fourth,
                    (Function2) this.third,
                    this.changed,
                    this.defaultMask,
                    composer,
                    i
            );
        }
        case 15: {
            Composer composer = (Composer) composerArg;
            int i = ((Integer) changedArg).intValue();
            // This is the only branch where changed does not come right after the four objects: it
            // sits between the FilmUiModel and the Function1.
            return VideoModulesListKt.invokeVideoModuleFilmItem(
                    (VideoModuleUiModel) this.first,
                    (DpSize) this.second,
                    (FilmUiModel) this.fourth,
                    this.changed,
                    (Function1) this.third,
                    this.defaultMask,
                    composer,
                    i
            );
        }
        case 16: {
            Composer composer = (Composer) composerArg;
            int i = ((Integer) changedArg).intValue();
            // Passes second, the PopupPositionProvider, ahead of first, the Function0, then fourth
            // and third.
            return ContextMenuUiKt.b(
                    (PopupPositionProvider) this.second,
                    (Function0) this.first,
                    (Modifier) this.fourth,
                    (Function1) this.third,
                    this.changed,
                    this.defaultMask,
                    composer,
                    i
            );
        }
        case 17: {
            Composer composer = (Composer) composerArg;
            int i = ((Integer) changedArg).intValue();
            // Branches 17 and 18 share the first, second and fourth layout. They differ only in
            // what third must hold: a Function2 here, a LazyLayoutMeasurePolicy in branch 18.
            return LazyLayoutKt.c(
                    (Function0) this.first,
                    (Modifier) this.second,
                    (LazyLayoutPrefetchState) this.fourth,
                    (Function2) this.third,
                    this.changed,
                    this.defaultMask,
                    composer,
                    i
            );
        }
        case 18: {
            Composer composer = (Composer) composerArg;
            int i = ((Integer) changedArg).intValue();
            return LazyLayoutKt.d(
                    (Function0) this.first,
                    (Modifier) this.second,
                    (LazyLayoutPrefetchState) this.fourth,
                    (LazyLayoutMeasurePolicy) this.third,
                    this.changed,
                    this.defaultMask,
                    composer,
                    i
            );
        }
        case 19: {
            Composer composer = (Composer) composerArg;
            int i = ((Integer) changedArg).intValue();
            // Here third is a Function1 and fourth a Function2, and fourth is passed last.
            return SelectionContainerKt.i(
                    (Modifier) this.first,
                    (Selection) this.second,
                    (Function1) this.third,
                    (Function2) this.fourth,
                    this.changed,
                    this.defaultMask,
                    composer,
                    i
            );
        }
        case 20: {
            Composer composer = (Composer) composerArg;
            int i = ((Integer) changedArg).intValue();
            // The Modifier comes from third and is passed after the String in fourth.
            return IconKt.f(
                    (Painter) this.first,
                    (ColorProducer) this.second,
                    (String) this.fourth,
                    (Modifier) this.third,
                    this.changed,
                    this.defaultMask,
                    composer,
                    i
            );
        }
        case 21: {
            Composer composer = (Composer) composerArg;
            int i = ((Integer) changedArg).intValue();
            // Passes a ColorScheme, Shapes and Typography from first, second and fourth, then the
            // Function2 from third.
            return MaterialThemeKt.d(
                    (ColorScheme) this.first,
                    (Shapes) this.second,
                    (Typography) this.fourth,
                    (Function2) this.third,
                    this.changed,
                    this.defaultMask,
                    composer,
                    i
            );
        }
        case 22: {
            Composer composer = (Composer) composerArg;
            int i = ((Integer) changedArg).intValue();
            // Fits the overload typed (second, String fourth, Function0 first, Function third),
            // because Function3 is a kotlin.Function.
            return MePageKt.forwardFilmCardSection(
                    (ImageVector) this.second,
                    (String) this.fourth,
                    (Function0) this.first,
                    (Function3) this.third,
                    this.changed,
                    this.defaultMask,
                    composer,
                    i
            );
        }
        case 23: {
            Composer composer = (Composer) composerArg;
            int i = ((Integer) changedArg).intValue();
            // All four casts are to Function2, so values stored in the wrong fields raise no
            // exception and only swap which function reaches which slot.
            return CalendarScreenKt.restartScaffold(
                    (Function2) this.first,
                    (Function2) this.second,
                    (Function2) this.fourth,
                    (Function2) this.third,
                    this.changed,
                    this.defaultMask,
                    composer,
                    i
            );
        }
        case 24: {
            Composer composer = (Composer) composerArg;
            int i = ((Integer) changedArg).intValue();
            // The view model sits in third, and the three Function0 values come from first, second
            // and fourth.
            return ResetPassWordKt.showResetPassWordScreen(
                    (Function0) this.first,
                    (Function0) this.second,
                    (Function0) this.fourth,
                    (ResetPasswordViewModel) this.third,
                    this.changed,
                    this.defaultMask,
                    composer,
                    i
            );
        }
        case 25: {
            Composer composer = (Composer) composerArg;
            int i = ((Integer) changedArg).intValue();
            // The argument order second, third, first, fourth is exactly the parameter order of
            // the overload typed (second, Function1 third, Function0 first, Modifier fourth).
            return CachingEpisodeDetailScreenKt.updateContent(
                    (CachingEpisodeDetailState) this.second,
                    (Function1) this.third,
                    (Function0) this.first,
                    (Modifier) this.fourth,
                    this.changed,
                    this.defaultMask,
                    composer,
                    i
            );
        }
        case 26: {
            Composer composer = (Composer) composerArg;
            int i = ((Integer) changedArg).intValue();
            // second must hold a Function5 and fourth the view model.
            return CachingEpisodeDetailScreenKt.updateScreen(
                    (Function0) this.first,
                    (Function5) this.second,
                    (Function1) this.third,
                    (CachingEpisodeDetailViewModel) this.fourth,
                    this.changed,
                    this.defaultMask,
                    composer,
                    i
            );
        }
        case 27: {
            Composer composer = (Composer) composerArg;
            int i = ((Integer) changedArg).intValue();
            // Same layout as branch 25 but with a DownloadedEpisodeDetailState in second, so it
            // also fits that overload.
            return DownloadedEpisodeDetailScreenKt.contentWithFlags(
                    (DownloadedEpisodeDetailState) this.second,
                    (Function1) this.third,
                    (Function0) this.first,
                    (Modifier) this.fourth,
                    this.changed,
                    this.defaultMask,
                    composer,
                    i
            );
        }
        case 28: {
            Composer composer = (Composer) composerArg;
            int i = ((Integer) changedArg).intValue();
            // first, second and fourth are all Strings, so as in branch 23 swapped values pass
            // every cast.
            return CommentItemCardKt.updateReplyPreviewText(
                    (String) this.first,
                    (String) this.second,
                    (String) this.fourth,
                    (Modifier) this.third,
                    this.changed,
                    this.defaultMask,
                    composer,
                    i
            );
        }
        // Runs for 29 and for every id not listed above. A stray id reaches this branch and fails
        // only if its fields do not cast to WelfareState, MemberColors, Function1 and Modifier.
        default: {
            Composer composer = (Composer) composerArg;
            int i = ((Integer) changedArg).intValue();
            return WelfareContentKt.dailyTasksCard(
                    (WelfareState) this.first,
                    (MemberColors) this.second,
                    (Function1) this.third,
                    (Modifier) this.fourth,
                    this.changed,
                    this.defaultMask,
                    composer,
                    i
            );
        }
        }
    }

    /**
     * General overload whose parameters come as first, second, fourth, third. For example, (a, b,
     * c, d, x, y, 0) stores first=a, second=b, fourth=c, third=d, the order in which branches 0
     * and 1 read them.
     */
    public SwitchingComposableLambda2(Object
                                            first, Object second, Object fourth, Object third, int i, int iDefaultMask, int switchId)
    {
        // Taken as given, with no range check; an unknown id runs the default branch.
        this.switchId = switchId;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changed = i;
        this.defaultMask = iDefaultMask;
    }

    // The flag only selects this overload, which takes the first two values in swapped order.
    public SwitchingComposableLambda2(Object
                                            second, Object first, Object fourth, Object third, int i, int iDefaultMask, int switchId, boolean swapped)
    {
        // The first parameter goes into second and the second into first. For example, (s, f, ...)
        // gives second=s and first=f, matching branches 4, 11, 13, 14 and 16, which pass second
        // before first.
        this.switchId = switchId;
        this.second = second;
        this.first = first;
        this.fourth = fourth;
        this.third = third;
        this.changed = i;
        this.defaultMask = iDefaultMask;
    }

    /**
     * Overload that requires a String for fourth, a Function0 for first and a kotlin.Function for
     * third, the layout read by branches 9 and 22.
     */
    public SwitchingComposableLambda2(Object
                                            second, String fourth, Function0 first, Function third, int changed, int
                                              defaultMask, int switchId)
    {
        this.switchId = switchId;
        this.second = second;
        this.fourth = fourth;
        this.first = first;
        this.third = third;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }

    /**
     * Overload whose parameter order is first, second, third, fourth with third typed Function1.
     * That is the order read by branches 3, 5, 10, 19 and 26 and by the default branch.
     */
    public SwitchingComposableLambda2(Object
                                            first, Object second, Function1 third, Object fourth, int i, int iDefaultMask, int switchId)
    {
        this.switchId = switchId;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changed = i;
        this.defaultMask = iDefaultMask;
    }

    /**
     * Overload whose parameter order equals the argument order of branches 25 and 27: state in
     * second, Function1 in third, Function0 in first, Modifier in fourth.
     */
    public SwitchingComposableLambda2(Object second,
                                      Function1 third,
                                      Function0 first,
                                      Modifier fourth,
                                      int changed,
                                      int defaultMask,
                                      int switchId
    ) {
        this.switchId = switchId;
        this.second = second;
        this.third = third;
        this.first = first;
        this.fourth = fourth;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }

    /**
     * Typed overload tied to branch 2. Its parameter order matches that branch's argument order,
     * so the ReviewState, Function1, Modifier and LazyListState are read back with the casts they
     * were stored under.
     */
    public SwitchingComposableLambda2(ReviewState first,
                                      Function1 third,
                                      Modifier second,
                                      LazyListState fourth,
                                      int changed,
                                      int defaultMask
    ) {
        // Fixed because these typed fields match only branch 2's casts.
        this.switchId = 2;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }
}
