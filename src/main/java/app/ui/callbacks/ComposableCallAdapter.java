/*
 * Packs the arguments of one of sixteen composable targets into five object slots and two ints,
 * then replays that call whenever it is invoked with a Composer and an int. Each constructor fills
 * the slots in the layout one target expects, and all but three of them also fix the index. invoke
 * switches on that index, casts each slot back to the type its target needs, and adds the stored
 * ints followed by the caller's Composer and int. A slot's meaning depends on the index, so a
 * constructor and its switch branch must always change together.
 */
package app.ui.callbacks;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.window.PopupPositionProvider;
import androidx.navigation.NavHostController;
import androidx.navigation.compose.NavHostKt;

import com.yy.myuko.business.skins.api.SkinsManager;
import com.yy.myuko.business.skins.cache.SkinsImageLoaderFactory;
import com.yy.myuko.business.skins.data.local.DefaultSkinSource;
import com.yy.myuko.business.skins.ui.SkinsProviderKt;
import com.yy.myuko.core.ui.foundation.theme.DarkMode;
import com.yy.myuko.feature.dynamiclayout.event.EventRouter;
import com.yy.myuko.feature.dynamiclayout.models.ComponentNode;
import com.yy.myuko.feature.dynamiclayout.models.ComponentNodeKt;
import com.yy.myuko.feature.videoplayer.ui.gesture.GestureIndicatorState;
import com.yy.myuko.feature.videoplayer.ui.gesture.LockedGestureHostKt;
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipState;
import com.yy.myuko.shared.domain.membership.model.CurrentMembership;
import com.yy.myuko.shared.presentation.membership.component.MemberCapsuleStyle;
import com.yy.myuko.shared.presentation.membership.component.MemberPromoBannerKt;
import com.yy.myuko.shared.presentation.membership.component.MembershipGuideBannerKt;
import com.yy.myuko.shared.presentation.screen.calendar.FilmUiModel;
import com.yy.myuko.shared.presentation.screen.calendar.component.FilmCardKt;
import com.yy.myuko.shared.presentation.screen.download.CacheListScreenKt;
import com.yy.myuko.shared.presentation.screen.download.CacheListViewModel;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrownormal.NarrowNormalTopBarKt;
import com.yy.myuko.shared.presentation.screen.feedback.commit.FeedbackScreenKt;
import com.yy.myuko.shared.presentation.screen.film.AllFilmScreenKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.ranking.RankListKt;
import com.yy.myuko.shared.presentation.screen.main.home.model.CategoryContentUiModel;
import com.yy.myuko.shared.presentation.widget.EpisodeDetailScaffoldKt;
import com.yy.myuko.shared.presentation.widget.HorizontalMediaListItemKt;
import com.yy.myuko.shared.presentation.widget.film.FilmBadgesKt;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;

public final class ComposableCallAdapter implements Function2 {
    /**
     * First stored int; every branch passes it to the target just before the defaults value.
     */
    public final int changed;
    /**
     * Second stored int; every branch forwards it after changed and before the caller's Composer.
     */
    public final int defaults;
    /**
     * Selects the branch in invoke. Values 0 to 14 each have their own branch, and any other value
     * reaches the FilmBadge target.
     */
    public final int index;
    /**
     * Despite its name, this slot holds a Modifier only for some indices. Case 2 reads it as a
     * String, 5 as a CategoryContentUiModel, 8 as a SkinsImageLoaderFactory, 11 as a Function1 and
     * the default branch as PaddingValues.
     */
    public final Object modifier;
    /**
     * Generic argument slots whose types are decided per index. invoke casts them unchecked, so a
     * mismatched slot throws ClassCastException only when the adapter is invoked, not when it is
     * built.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Takes the index explicitly but types only the modifier slot, so it fits branches whose
     * target reads a real Modifier there. Its order is changed, defaults, index, unlike the later
     * general constructors, which take the index last.
     */
    public ComposableCallAdapter(int i, int i2, int i3, Modifier modifier, Object obj, Object obj2, Object obj3, Object obj4) {
        this.index = i3;
        this.first = obj;
        this.modifier = modifier;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.changed = i;
        this.defaults = i2;
    }

    /**
     * Fixes index 7 and puts each argument where case 7 reads it: the controller in first, the
     * Function1 in second and the two strings in third and fourth.
     */
    public ComposableCallAdapter(NavHostController navHostController, String str, Modifier modifier, String str2, Function1 function1, int changed, int i4) {
        this.index = 7;
        this.first = navHostController;
        this.third = str;
        this.modifier = modifier;
        this.fourth = str2;
        this.second = function1;
        this.changed = changed;
        this.defaults = i4;
    }

    /**
     * Fixes index 6. The position provider goes to third and the Function0 to first, matching case
     * 6, which passes third before first.
     */
    public ComposableCallAdapter(PopupPositionProvider popupPositionProvider, Function0 function0, Modifier modifier, ContextMenuColors contextMenuColors, Function1 function1, int changed, int i5) {
        this.index = 6;
        this.third = popupPositionProvider;
        this.first = function0;
        this.modifier = modifier;
        this.fourth = contextMenuColors;
        this.second = function1;
        this.changed = changed;
        this.defaults = i5;
    }

    /**
     * Fixes index 3. The string goes to second and the Function0 to first, matching case 3, which
     * reads second, third and first in that order.
     */
    public ComposableCallAdapter(String str, MemberCapsuleStyle memberCapsuleStyle, Function0 function0, Modifier modifier, PaddingValues value, int changed, int i2) {
        this.index = 3;
        this.second = str;
        this.third = memberCapsuleStyle;
        this.first = function0;
        this.modifier = modifier;
        this.fourth = value;
        this.changed = changed;
        this.defaults = i2;
    }

    /**
     * Fixes index 4, with the membership in second and the two strings in third and fourth, the
     * layout case 4 casts back.
     */
    public ComposableCallAdapter(CurrentMembership membership, Function0 function0, Modifier modifier, String str, String str2, int changed, int i4) {
        this.index = 4;
        this.second = membership;
        this.first = function0;
        this.modifier = modifier;
        this.third = str;
        this.fourth = str2;
        this.changed = changed;
        this.defaults = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is always cast to Composer and the second unboxed from Integer, so a
        // null second argument throws NullPointerException. Both go last in every branch, after
        // the stored changed and defaults.
        switch (this.index) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                int changed = this.changed;
                return LockedGestureHostKt.recomposeLockedGestureHost((Function0) this.first, (Function1) this.second, (Modifier) this.modifier, (PlayerFastSkipState) this.third, (GestureIndicatorState) this.fourth, changed, this.defaults, composer, intValue);
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                int changed2 = this.changed;
                return FeedbackScreenKt.recomposeFeedbackLayout((Function2) this.first, (Function2) this.second, (Function3) this.third, (Function2) this.fourth, (Modifier) this.modifier, changed2, this.defaults, composer2, intValue2);
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                int changed3 = this.changed;
                // Case 2 reads the modifier slot as the target's first String, which is why the
                // index 2 constructor stores a String there.
                return AllFilmScreenKt.updateAllFilmScreen((String) this.modifier, (String) this.third, (Function0) this.first, (Function1) this.second, (Function0) this.fourth, changed3, this.defaults, composer3, intValue3);
            case 3:
                Composer composer4 = (Composer) obj;
                int intValue4 = ((Integer) obj2).intValue();
                int changed4 = this.changed;
                return MemberPromoBannerKt.recomposeMemberPromoBanner((String) this.second, (MemberCapsuleStyle) this.third, (Function0) this.first, (Modifier) this.modifier, (PaddingValues) this.fourth, changed4, this.defaults, composer4, intValue4);
            case 4:
                Composer composer5 = (Composer) obj;
                int intValue5 = ((Integer) obj2).intValue();
                int changed5 = this.changed;
                return MembershipGuideBannerKt.invokeGuideBannerLambda((CurrentMembership) this.second, (Function0) this.first, (Modifier) this.modifier, (String) this.third, (String) this.fourth, changed5, this.defaults, composer5, intValue5);
            case 5:
                Composer composer6 = (Composer) obj;
                int intValue6 = ((Integer) obj2).intValue();
                int changed6 = this.changed;
                // Here the modifier slot carries the CategoryContentUiModel and first carries the
                // String, matching the index 5 constructor.
                return RankListKt.rankListContent((String) this.first, (CategoryContentUiModel) this.modifier, (List) this.third, (Function5) this.fourth, (Function1) this.second, changed6, this.defaults, composer6, intValue6);
            case 6:
                Composer composer7 = (Composer) obj;
                int intValue7 = ((Integer) obj2).intValue();
                int changed7 = this.changed;
                return ContextMenuUiKt.g((PopupPositionProvider) this.third, (Function0) this.first, (Modifier) this.modifier, (ContextMenuColors) this.fourth, (Function1) this.second, changed7, this.defaults, composer7, intValue7);
            case 7:
                Composer composer8 = (Composer) obj;
                int intValue8 = ((Integer) obj2).intValue();
                int changed8 = this.changed;
                return NavHostKt.m((NavHostController) this.first, (String) this.third, (Modifier) this.modifier, (String) this.fourth, (Function1) this.second, changed8, this.defaults, composer8, intValue8);
            case 8:
                Composer composer9 = (Composer) obj;
                int intValue9 = ((Integer) obj2).intValue();
                int changed9 = this.changed;
                // No constructor fixes index 8, so this branch is reached only through one that
                // takes the index as a parameter.
                return SkinsProviderKt.recomposeSkinsTheme((DarkMode) this.first, (SkinsManager) this.second, (SkinsImageLoaderFactory) this.modifier, (DefaultSkinSource) this.third, (Function4) this.fourth, changed9, this.defaults, composer9, intValue9);
            case 9:
                Composer composer10 = (Composer) obj;
                int intValue10 = ((Integer) obj2).intValue();
                int changed10 = this.changed;
                return FilmCardKt.composeFilmCard((FilmUiModel) this.third, (Function0) this.first, (Function1) this.second, (Function1) this.fourth, (Modifier) this.modifier, changed10, this.defaults, composer10, intValue10);
            case 10:
                Composer composer11 = (Composer) obj;
                int intValue11 = ((Integer) obj2).intValue();
                int changed11 = this.changed;
                return ComponentNodeKt.recomposeComponentNode((ComponentNode) this.first, (Modifier) this.modifier, (Function1) this.second, (Function3) this.third, (EventRouter) this.fourth, changed11, this.defaults, composer11, intValue11);
            case 11:
                Composer composer12 = (Composer) obj;
                int intValue12 = ((Integer) obj2).intValue();
                int changed12 = this.changed;
                // Case 11 reads the modifier slot as a Function1 and passes it as the target's
                // third argument.
                return CacheListScreenKt.recomposeCacheListScreen((Function0) this.first, (Function1) this.second, (Function1) this.modifier, (Function0) this.third, (CacheListViewModel) this.fourth, changed12, this.defaults, composer12, intValue12);
            case 12:
                Composer composer13 = (Composer) obj;
                int intValue13 = ((Integer) obj2).intValue();
                int changed13 = this.changed;
                return EpisodeDetailScaffoldKt.recomposeEpisodeDetailScaffold((Function2) this.first, (Function2) this.second, (Function2) this.third, (Function2) this.fourth, (Modifier) this.modifier, changed13, this.defaults, composer13, intValue13);
            case 13:
                Composer composer14 = (Composer) obj;
                int intValue14 = ((Integer) obj2).intValue();
                int changed14 = this.changed;
                // The first slot is passed without a cast, so it accepts any object; only the
                // other slots are checked by casts.
                return HorizontalMediaListItemKt.invokeHorizontalMediaThumbnail(this.first, (Modifier) this.modifier, (String) this.second, (String) this.third, (Function3) this.fourth, changed14, this.defaults, composer14, intValue14);
            case 14:
                Composer composer15 = (Composer) obj;
                int intValue15 = ((Integer) obj2).intValue();
                int changed15 = this.changed;
                return NarrowNormalTopBarKt.recomposeNarrowNormalTopBar((Function0) this.first, (Function0) this.second, (Function0) this.third, (Function0) this.fourth, (Modifier) this.modifier, changed15, this.defaults, composer15, intValue15);
            // Catches index 15 and any value outside 0 to 14. Here the modifier slot must hold
            // PaddingValues.
            default:
                Composer composer16 = (Composer) obj;
                int intValue16 = ((Integer) obj2).intValue();
                int changed16 = this.changed;
                return FilmBadgesKt.recomposeFilmBadge((Brush) this.first, (String) this.second, (PaddingValues) this.modifier, (Shape) this.third, (TextStyle) this.fourth, changed16, this.defaults, composer16, intValue16);
        }
    }

    /**
     * General form with the index last. Its third argument goes into the modifier slot untyped, so
     * any object can be stored there. Cases 2, 5, 8, 11 and the default branch read that slot as
     * non-Modifier types.
     */
    public ComposableCallAdapter(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int changed, int i4, int i) {
        this.index = i;
        this.first = obj;
        this.second = obj2;
        this.modifier = obj3;
        this.third = obj4;
        this.fourth = obj5;
        this.changed = changed;
        this.defaults = i4;
    }

    /**
     * Fixes index 5. The model goes into the modifier slot and the Function1 into second, the
     * positions case 5 reads back.
     */
    public ComposableCallAdapter(String str, CategoryContentUiModel categoryContentUiModel, List list, Function5 function5, Function1 function1, int changed, int i4) {
        this.index = 5;
        this.first = str;
        this.modifier = categoryContentUiModel;
        this.third = list;
        this.fourth = function5;
        this.second = function1;
        this.changed = changed;
        this.defaults = i4;
    }

    /**
     * Fixes index 2 and stores the first String in the modifier slot, which case 2 casts back to
     * String.
     */
    public ComposableCallAdapter(String str, String str2, Function0 function0, Function1 function1, Function0 function02, int changed, int i4) {
        this.index = 2;
        this.modifier = str;
        this.third = str2;
        this.first = function0;
        this.second = function1;
        this.fourth = function02;
        this.changed = changed;
        this.defaults = i4;
    }

    /**
     * Takes four kotlin.Function values, a real Modifier and an explicit index. This is the shape
     * read by cases 1, 12 and 14, whose four leading target arguments are all function types.
     */
    public ComposableCallAdapter(Function function, Function function2, Function function3, Function function4, Modifier modifier, int changed, int i4, int i) {
        this.index = i;
        this.first = function;
        this.second = function2;
        this.third = function3;
        this.fourth = function4;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = i4;
    }

    /**
     * Fixes index 9. The film model goes to third because case 9 passes it first, ahead of the
     * Function0 stored in first.
     */
    public ComposableCallAdapter(FilmUiModel filmUiModel, Function0 function0, Function1 function1, Function1 function12, Modifier modifier, int changed, int i4) {
        this.index = 9;
        this.third = filmUiModel;
        this.first = function0;
        this.second = function1;
        this.fourth = function12;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = i4;
    }
}
