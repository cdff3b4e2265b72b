/*
 * Packs up to four captured values into a three-argument function that Compose calls with a
 * scope-like receiver, a Composer and an Integer. Invoke casts the captured slots and the three
 * arguments to the types the selected content function takes, and returns what that function
 * returns. The index, fixed at construction, picks one of fourteen targets across episode,
 * membership, film, history, interaction, settings and player screens, plus several Compose
 * library functions. The slots are untyped, so each caller must put the right object in the right
 * slot for its index; otherwise invoke fails with ClassCastException.
 */
package app.callbacks3;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.layout.LazyLayoutKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasurePolicy;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.TextFieldCursorKt;
import androidx.compose.material3.SheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.tooling.PreviewActivity;

import com.yy.myuko.core.ui.foundation.theme.MyukoColorScheme;
import com.yy.myuko.feature.videoplayer.ui.sheet.VideoSideSheetScope;
import com.yy.myuko.shared.domain.membership.model.CurrentMembership;
import com.yy.myuko.shared.domain.notification.model.Actor;
import com.yy.myuko.shared.presentation.membership.component.MemberBannerSurface;
import com.yy.myuko.shared.presentation.membership.component.MembershipGuideBannerKt;
import com.yy.myuko.shared.presentation.membership.theme.MemberColors;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackController;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuSendConfig;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPanelComponentsKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPlaySourcePanelKt;
import com.yy.myuko.shared.presentation.screen.episode.player.PlayerContentKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeContentKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.VipBannerKt;
import com.yy.myuko.shared.presentation.screen.film.AllFilmScreenKt;
import com.yy.myuko.shared.presentation.screen.film.AllFilmViewModel;
import com.yy.myuko.shared.presentation.screen.history.HistoryScreenKt;
import com.yy.myuko.shared.presentation.screen.history.HistoryState;
import com.yy.myuko.shared.presentation.screen.interaction.InteractionScreenKt;
import com.yy.myuko.shared.presentation.screen.setting.SettingScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.CoroutineScope;

import org.openani.mediamp.MediampPlayer;

public final class ComposableScopeLambda implements Function3 {
    /**
     * Cases 0 to 12 each have their own target; any other value falls through to
     * PlayerContentKt.sideSheetContent.
     */
    public final int index;

    /**
     * The four slots hold captured values as Object, and what each one means depends entirely on
     * index, as the casts in invoke show.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    /**
     * Fixes index at 10. The controller goes in first, the state in second, the MutableState in
     * third and the callback in fourth, which matches the casts in case 10.
     */
    public ComposableScopeLambda(EpisodeState state, DanmakuInputPlaybackController controller, Function1 callback, MutableState mutableState) {
        this.index = 10;
        this.second = state;
        this.first = controller;
        this.fourth = callback;
        this.third = mutableState;
    }

    /**
     * General form: each argument is stored in the slot of the same position, so obj goes to first
     * and obj4 goes to fourth.
     */
    public ComposableScopeLambda(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.index = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    // Unlike the general constructor, the function goes to the fourth slot and the last value to the third.
    public ComposableScopeLambda(Object obj, Object obj2, Function1 function, Object obj3, int i) {
        // This ordering suits cases 2 and 3, which read a Function1 from fourth and a State or a
        // second Function1 from third.
        this.index = i;
        this.first = obj;
        this.second = obj2;
        this.fourth = function;
        this.third = obj3;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object object, Object object2, Object object3) {
        // The three invoke arguments always come last and in order. First is the receiver scope,
        // or for cases 6, 7 and 8 a SaveableStateHolder, Modifier or PaddingValues. Then come the
        // Composer and the Integer.
        switch (index) {
            case 0:
                return EpisodeContentKt.danmakuInputPanel((DanmakuInputPlaybackController)first, (Function2)second, (DanmakuSendConfig)third, (Function1)fourth, (AnimatedVisibilityScope)object, (Composer)object2, (Integer)object3);
            case 1:
                return VipBannerKt.vipBannerContent((Function3)first, (String)second, (MemberBannerSurface.Dark)third, (String)fourth, (RowScope)object, (Composer)object2, (Integer)object3);
            case 2:
                // Slot order differs from argument order here: the function held in fourth is
                // passed before the State held in third.
                return AllFilmScreenKt.filmListColumn((List)first, (AllFilmViewModel)second, (Function1)fourth, (State)third, (ColumnScope)object, (Composer)object2, (Integer)object3);
            case 3:
                // As in case 2, fourth is passed before third, so the two Function1 slots must not
                // be swapped by the caller.
                return HistoryScreenKt.historyListBox((LazyListState)first, (HistoryState)second, (Function1)fourth, (Function1)third, (BoxScope)object, (Composer)object2, (Integer)object3);
            case 4:
                return InteractionScreenKt.actorColumn((Actor)first, (MutableState)second, (Function0)third, (Function1)fourth, (ColumnScope)object, (Composer)object2, (Integer)object3);
            case 5:
                return MembershipGuideBannerKt.activeMembershipRow((MemberColors)first, (Function0)second, (MemberBannerSurface.Status)third, (CurrentMembership.Active)fourth, (RowScope)object, (Composer)object2, (Integer)object3);
            case 6:
                return LazyLayoutKt.a((LazyLayoutPrefetchState)first, (Modifier)second, (LazyLayoutMeasurePolicy)third, (State)fourth, (SaveableStateHolder)object, (Composer)object2, (Integer)object3);
            case 7:
                return TextFieldCursorKt.b((Brush)first, (LegacyTextFieldState)second, (TextFieldValue)third, (OffsetMapping)fourth, (Modifier)object, (Composer)object2, (Integer)object3);
            case 8:
                return PreviewActivity.l((String)first, (String)second, (Object[])third, (MutableIntState)fourth, (PaddingValues)object, (Composer)object2, (Integer)object3);
            case 9:
                return SettingScreenKt.settingsGroupColumn((String)first, (String)second, (Function0)third, (Function0)fourth, (ColumnScope)object, (Composer)object2, (Integer)object3);
            case 10:
                // This case also swaps the first two slots and passes second before first, which
                // matches the dedicated constructor storing the state in second.
                return VerticalPlayerContentKt.verticalDanmakuInput((EpisodeState)second, (DanmakuInputPlaybackController)first, (Function1)fourth, (MutableState)third, (AnimatedVisibilityScope)object, (Composer)object2, (Integer)object3);
            case 11:
                return VerticalPanelComponentsKt.sheetPanelColumn((Function4)first, (CoroutineScope)second, (SheetState)third, (Function0)fourth, (ColumnScope)object, (Composer)object2, (Integer)object3);
            case 12:
                return VerticalPlaySourcePanelKt.playSourceListBox((List)first, (MyukoColorScheme)second, (String)third, (Function1)fourth, (BoxScope)object, (Composer)object2, (Integer)object3);
        }
        // Reached for any index outside 0 to 12, so an unexpected index runs the side sheet
        // content instead of failing fast.
        return PlayerContentKt.sideSheetContent((EpisodeViewModel)first, (MediampPlayer)second, (State)third, (MutableState)fourth, (VideoSideSheetScope)object, (Composer)object2, (Integer)object3);
    }
}
