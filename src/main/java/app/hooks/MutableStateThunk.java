/*
 * Binds a single MutableState into a no-argument function and forwards it to one of 30 handlers
 * chosen by kind. The handlers belong to the episode, skin store and welfare hub screens, the
 * comment card, the blocked-words, grid and settings panel components, and the narrow and wide
 * layouts. Each handler receives only the state, so show and hide pairs act on whatever state
 * object this instance was built with.
 */
package app.hooks;

import androidx.compose.runtime.MutableState;

import com.yy.myuko.shared.presentation.screen.episode.EpisodeScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentItemCardKt;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuBlockedWordsContentKt;
import com.yy.myuko.shared.presentation.screen.episode.component.EpisodeGridContentKt;
import com.yy.myuko.shared.presentation.screen.episode.component.MoreSettingsPanelHostKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.NarrowNormalLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.WideNormalLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.NarrowFullLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.skinstore.SkinStoreScreenKt;
import com.yy.myuko.shared.presentation.screen.welfare.hub.WelfareHubScreenKt;

import kotlin.jvm.functions.Function0;

public final class MutableStateThunk implements Function0 {
    // Selects which target this shared lambda class forwards to
    public final int kind;
    public final MutableState state;

    /**
     * Each instance holds one state object, so two instances affect the same value only if they
     * are built with the same MutableState.
     */
    public MutableStateThunk(MutableState mutableState, int i) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        MutableState mutableState = this.state;
        switch (i) {
            // Kinds 0 to 2 go to EpisodeScreenKt, 3 to the skin store screen, 4 to the comment
            // item card and 5 to the blocked-words content.
            case 0:
                return EpisodeScreenKt.onShowSheet(mutableState);
            case 1:
                return EpisodeScreenKt.onHideSheet(mutableState);
            case 2:
                return EpisodeScreenKt.onToggleExpanded(mutableState);
            case 3:
                return SkinStoreScreenKt.onDismissSkinDialog(mutableState);
            case 4:
                return CommentItemCardKt.onToggleContentExpanded(mutableState);
            case 5:
                return DanmakuBlockedWordsContentKt.onShowAddDialog(mutableState);
            // Kinds 6 and 7 form an expand and collapse pair for the episode grid.
            case 6:
                return EpisodeGridContentKt.onExpandGrid(mutableState);
            case 7:
                return EpisodeGridContentKt.onCollapseGrid(mutableState);
            // Kinds 8 to 13 all target the more-settings panel host: 8 to 12 open different
            // sub-panels and 13 closes it.
            case 8:
                return MoreSettingsPanelHostKt.onOpenDanmakuSettings(mutableState);
            case 9:
                return MoreSettingsPanelHostKt.onOpenPlaybackSettings(mutableState);
            case 10:
                return MoreSettingsPanelHostKt.onOpenQualitySettings(mutableState);
            case 11:
                return MoreSettingsPanelHostKt.onOpenSpeedSettings(mutableState);
            case 12:
                return MoreSettingsPanelHostKt.onOpenBlockedWords(mutableState);
            case 13:
                return MoreSettingsPanelHostKt.onClosePanel(mutableState);
            // The narrow and wide normal layouts each have their own show and hide pair (14 and
            // 15, 16 and 17); the names match but the functions called differ.
            case 14:
                return NarrowNormalLayoutKt.onShowPanel(mutableState);
            case 15:
                return NarrowNormalLayoutKt.onHidePanel(mutableState);
            case 16:
                return WideNormalLayoutKt.onShowPanel(mutableState);
            case 17:
                return WideNormalLayoutKt.onHidePanel(mutableState);
            case 18:
                return WelfareHubScreenKt.onDismissDialog(mutableState);
            // Kinds 19 to 21 give the narrow full layout show, hide and toggle handlers for its
            // controls.
            case 19:
                return NarrowFullLayoutKt.onShowControls(mutableState);
            case 20:
                return NarrowFullLayoutKt.onHideControls(mutableState);
            case 21:
                return NarrowFullLayoutKt.onToggleControls(mutableState);
            // Kinds 22 to 28 and the default form show and hide pairs in the vertical player
            // content. Any kind above 28 or below 0 reaches onHideDanmakuInput.
            case 22:
                return VerticalPlayerContentKt.onShowEpisodes(mutableState);
            case 23:
                return VerticalPlayerContentKt.onHideEpisodes(mutableState);
            case 24:
                return VerticalPlayerContentKt.onShowComments(mutableState);
            case 25:
                return VerticalPlayerContentKt.onHideComments(mutableState);
            case 26:
                return VerticalPlayerContentKt.onShowSettings(mutableState);
            case 27:
                return VerticalPlayerContentKt.onHideSettings(mutableState);
            case 28:
                return VerticalPlayerContentKt.onShowDanmakuInput(mutableState);
            default:
                return VerticalPlayerContentKt.onHideDanmakuInput(mutableState);
        }
    }
}
