/*
 * Bundles the arguments for one of thirteen numbered composable restart calls, plus a default, and
 * on invoke forwards them to the call picked by kind, together with the Composer and int it
 * receives. Three object fields (data, callback, extra) hold call-specific values as Object and
 * are cast back only inside invoke, so each kind must be built with values of the types its branch
 * casts to. Two int fields are passed through unchanged. Constructors either fix kind for one
 * branch or take it as a parameter, and all fields are final, so an instance always replays the
 * same call.
 */
package app.ui.scope;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.media3.common.Player;
import androidx.media3.ui.compose.buttons.RepeatButtonKt;

import com.yy.myuko.core.ui.foundation.theme.MyukoColorScheme;
import com.yy.myuko.shared.domain.comment.repository.CommentSortType;
import com.yy.myuko.shared.presentation.screen.episode.comment.ReportReason;
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentSortSelectorKt;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuBlockedWordsContentKt;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputBarKt;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuSendConfig;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.NarrowFullLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.DraggablePanelHandleKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.SleepTimerOption;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPanelComponentsKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalReportPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalResolutionPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalSelectEpisodePanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalSelectEpisodeTab;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalSleepTimerPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.model.QualityOptionUiModel;
import com.yy.myuko.shared.presentation.screen.welfare.LadderStepUi;
import com.yy.myuko.shared.presentation.screen.welfare.SignInCellUi;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareContentKt;
import com.yy.myuko.shared.presentation.widget.PasswordTextFieldKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableSwitchAdapter implements Function2 {
    /**
     * Selects the branch in invoke; values 0 to 12 have their own case, and any other value,
     * negatives included, falls to the default branch.
     */
    public final int kind;
    /**
     * Forwarded as-is to the selected restart function; in most branches it is the fourth
     * argument, but kind 9 passes it first.
     */
    public final int changed;
    /**
     * Forwarded unchanged right after changed: the fifth argument in every branch except kind 9,
     * where it is second.
     */
    public final int changedBits;
    /**
     * Usually a Function0, Function1 or Function2 lambda, but kind 12 casts it to String and the
     * default branch casts it to List; its position in the argument list varies by kind.
     */
    public final Object callback;
    /**
     * The main model value for the branch, for example a CommentSortType for kind 0 or a Player
     * for the default; for kind 6 it is a second Function1 and for kind 5 a Function0.
     */
    public final Object data;
    /**
     * Mostly a Modifier; kind 9 stores a MyukoColorScheme here and the default branch a Function3.
     */
    public final Object extra;

    /**
     * Fixes kind to 9, so the QualityOptionUiModel and MyukoColorScheme stored here match the
     * casts in case 9.
     */
    public ComposableSwitchAdapter(int changed, int changedBits, Function1 callback, QualityOptionUiModel data, MyukoColorScheme extra) {
        this.kind = 9;
        this.changed = changed;
        this.changedBits = changedBits;
        this.callback = callback;
        this.data = data;
        this.extra = extra;
    }

    /**
     * Expects o to be a Composer and o1 a boxed Integer; a null o1 fails on unboxing, and a field
     * of the wrong type fails with ClassCastException when the matching branch casts it. Returns
     * whatever the selected restart function returns.
     */
    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int changed = this.changed;
                int changedBits = this.changedBits;
                // Argument order here is data, callback, extra, then both ints, the composer and
                // the incoming int; most branches follow this pattern.
                return CommentSortSelectorKt.restartCommentSortSelector((CommentSortType) this.data, (Function1) callback, (Modifier) this.extra, changed, changedBits, composer, intValue);
            }
            case 1: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int changed = this.changed;
                int changedBits = this.changedBits;
                return DanmakuBlockedWordsContentKt.restartIconComposable((ImageVector) this.data, (Modifier) this.extra, (Function2) callback, changed, changedBits, composer, intValue);
            }
            case 2: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int changed = this.changed;
                int changedBits = this.changedBits;
                return DanmakuInputBarKt.restartDanmakuSendConfig((DanmakuSendConfig) this.data, (Function1) callback, (Modifier) this.extra, changed, changedBits, composer, intValue);
            }
            case 3: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int changed = this.changed;
                int changedBits = this.changedBits;
                return WelfareContentKt.restartLadderStep((LadderStepUi) this.data, (Function0) callback, (Modifier) this.extra, changed, changedBits, composer, intValue);
            }
            case 4: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int changed = this.changed;
                int changedBits = this.changedBits;
                return WelfareContentKt.restartSignInCell((SignInCellUi) this.data, (Function0) callback, (Modifier) this.extra, changed, changedBits, composer, intValue);
            }
            case 5: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int changed = this.changed;
                int changedBits = this.changedBits;
                // data is a Function0 in this branch, so a kind-5 instance must come from the
                // general constructor with a zero-argument lambda as o.
                return NarrowFullLayoutKt.restartNarrowFullComposable((Function0) this.data, (Function1) callback, (Modifier) this.extra, changed, changedBits, composer, intValue);
            }
            case 6: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int changed = this.changed;
                int changedBits = this.changedBits;
                // Unlike other branches, callback is passed before data; both are Function1, so
                // swapping them at construction still compiles and casts but hands the two lambdas
                // to the wrong parameters.
                return DraggablePanelHandleKt.restartDraggablePanelHandle((Function1) callback, (Function1) this.data, (Modifier) this.extra, changed, changedBits, composer, intValue);
            }
            case 7: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int changed = this.changed;
                int changedBits = this.changedBits;
                // Passes extra first and data second, the same order in which the kind-7
                // constructor receives them.
                return VerticalPanelComponentsKt.restartVerticalPanelContent((Modifier) this.extra, (PaddingValues) this.data, (Function1) callback, changed, changedBits, composer, intValue);
            }
            case 8: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int changed = this.changed;
                int changedBits = this.changedBits;
                return VerticalReportPanelKt.restartReportReasonItem((ReportReason) this.data, (Function1) callback, (Modifier) this.extra, changed, changedBits, composer, intValue);
            }
            case 9: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                QualityOptionUiModel data = (QualityOptionUiModel) this.data;
                MyukoColorScheme extra = (MyukoColorScheme) this.extra;
                // The two ints lead here, and the color scheme takes the slot other branches give
                // to a Modifier.
                return VerticalResolutionPanelKt.restartQualityOptionItem(this.changed, this.changedBits, (Function1) callback, data, extra, composer, intValue);
            }
            case 10: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int changed = this.changed;
                int changedBits = this.changedBits;
                return VerticalSelectEpisodePanelKt.restartSelectEpisodeTab((VerticalSelectEpisodeTab) this.data, (Function1) callback, (Modifier) this.extra, changed, changedBits, composer, intValue);
            }
            case 11: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int changed = this.changed;
                int changedBits = this.changedBits;
                return VerticalSleepTimerPanelKt.restartSleepTimerOption((SleepTimerOption) this.data, (Function1) callback, (Modifier) this.extra, changed, changedBits, composer, intValue);
            }
            case 12: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int changed = this.changed;
                int changedBits = this.changedBits;
                // callback holds a String in this branch, not a lambda; any other value fails the
                // cast.
                return PasswordTextFieldKt.restartPasswordTextField((TextFieldState) this.data, (String) callback, (Modifier) this.extra, changed, changedBits, composer, intValue);
            }
            default: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int changed = this.changed;
                int changedBits = this.changedBits;
                // Reached for any kind outside 0 to 12; expects data as a Player, callback as a
                // List and extra as a Function3.
                return RepeatButtonKt.a((Player) this.data, (List) callback, (Function3) this.extra, changed, changedBits, composer, intValue);
            }
        }
    }

    /**
     * General constructor whose parameters interleave values: i becomes changed, o data, i1
     * changedBits, o1 callback, i2 kind and o2 extra. For example, new ComposableSwitchAdapter(c,
     * sortType, b, onSelect, 0, modifier) replays the kind-0 comment sort call.
     */
    public ComposableSwitchAdapter(int i, Object o, int i1, Object o1, int i2, Object o2) {
        this.kind = i2;
        this.data = o;
        this.callback = o1;
        this.extra = o2;
        this.changed = i;
        this.changedBits = i1;
    }

    /**
     * Fixes kind to 7; the parameter order mirrors the argument order that case 7 uses.
     */
    public ComposableSwitchAdapter(Modifier extra, PaddingValues data, Function1 callback, int changed, int changedBits) {
        this.kind = 7;
        this.extra = extra;
        this.data = data;
        this.callback = callback;
        this.changed = changed;
        this.changedBits = changedBits;
    }

    /**
     * Fixes kind to 1, storing the ImageVector as data and a Function2 as callback.
     */
    public ComposableSwitchAdapter(ImageVector data, Modifier extra, Function2 callback, int changed, int changedBits) {
        this.kind = 1;
        this.data = data;
        this.extra = extra;
        this.callback = callback;
        this.changed = changed;
        this.changedBits = changedBits;
    }

    /**
     * Fixes kind to 6; the first Function1 becomes callback and the third parameter becomes data,
     * which case 6 then passes in callback-then-data order.
     */
    public ComposableSwitchAdapter(Function1 callback, Modifier extra, Function1 data, int changed, int changedBits) {
        this.kind = 6;
        this.callback = callback;
        this.data = data;
        this.extra = extra;
        this.changed = changed;
        this.changedBits = changedBits;
    }
}
