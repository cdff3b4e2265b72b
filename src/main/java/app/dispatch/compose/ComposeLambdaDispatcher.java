/*
 * Adapts a set of two-argument calls to Kotlin's Function2 interface so that one class can stand
 * in for many lambdas. Each instance captures an index and two values at construction, and invoke
 * uses the index to pick a target, casting the captured values and the call-time arguments to the
 * types that target expects. Index 0 forwards a SaverScope and a value to the serializable saver.
 * Every other index treats the call-time pair as a Compose Composer and an integer change mask and
 * forwards them to a composable function.
 */
package app.dispatch.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt;
import androidx.savedstate.serialization.SavedStateConfiguration;

import com.yy.myuko.core.ui.foundation.theme.MyukoColorScheme;
import com.yy.myuko.feature.videoplayer.ui.progress.PlayerProgressSliderState;
import com.yy.myuko.shared.domain.welfare.model.WelfareActivity;
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentItemCardKt;
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentMenuItem;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuBlockedWordsContentKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.PanelCardItemsScope;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalMoreSettingsPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.player.PlayerContentKt;
import com.yy.myuko.shared.presentation.screen.welfare.hub.WelfareHubScreenKt;
import com.yy.myuko.shared.presentation.widget.EmailTextFieldKt;
import com.yy.myuko.shared.presentation.widget.ExpandableTextKt;
import com.yy.myuko.shared.presentation.widget.ExpandableTextStyle;
import com.yy.myuko.shared.presentation.widget.film.FilmGridKt;
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.serialization.KSerializer;

public final class ComposeLambdaDispatcher implements Function2 {
    /**
     * Passed as the first argument to the chosen target. Its required type depends on index, for
     * example a KSerializer for 0 or a CommentMenuItem for 1.
     */
    public final Object firstArg;
    /**
     * Passed as the second argument to the chosen target, cast per branch. In branch 5 it is
     * passed through without a cast.
     */
    public final Object secondArg;

    /**
     * Nothing here checks that index and the captured values have matching types. A mismatch only
     * shows up as a ClassCastException when invoke runs the branch.
     */
    public ComposeLambdaDispatcher(int index, Object firstArg, Object secondArg) {
        this.index = index;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Branches 0 to 9 are listed explicitly. The default branch covers 10 and also any other
        // value, including negative ones.
        switch (index) {
            case 0: {
                // This is the only branch that is not composable: p1 is the saver scope, and p2 is
                // the value being saved, passed uncast.
                SaverScope scope = (SaverScope) p1;
                return SerializableSaverKt.b((KSerializer) firstArg, (SavedStateConfiguration) secondArg, scope, p2);
            }
            case 1: {
                Composer composer = (Composer) p1;
                // The unboxing cast throws NullPointerException if p2 is null and
                // ClassCastException if it is not an Integer. The same holds in every composable
                // branch.
                int changed = (Integer) p2;
                return CommentItemCardKt.commentMenuItemRow((CommentMenuItem) firstArg, (Function1) secondArg, composer, changed);
            }
            case 2: {
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                return DanmakuBlockedWordsContentKt.blockedWordItem((String) firstArg, (Function1) secondArg, composer, changed);
            }
            case 3: {
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                return WelfareHubScreenKt.welfareHubSection((Function1) firstArg, (MutableState) secondArg, composer, changed);
            }
            case 4: {
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                return WelfareHubScreenKt.welfareActivityItem((WelfareActivity) firstArg, (MutableState) secondArg, composer, changed);
            }
            case 5: {
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                // secondArg is forwarded as Object, so this branch accepts a captured value of any
                // type.
                return PanelCardItemsScope.cardItemContent((Function3) firstArg, secondArg, composer, changed);
            }
            case 6: {
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                MyukoColorScheme colorScheme = (MyukoColorScheme) secondArg;
                return VerticalMoreSettingsPanelKt.settingsPanelEntry((Function0) firstArg, colorScheme, composer, changed);
            }
            case 7: {
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                return EmailTextFieldKt.emailTextFieldContent((MutableState) firstArg, (String) secondArg, composer, changed);
            }
            case 8: {
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                return ExpandableTextKt.expandableTextContent((ExpandableTextStyle) firstArg, (String) secondArg, composer, changed);
            }
            case 9: {
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                return FilmGridKt.filmGridItem((Function3) firstArg, (FilmUiModel) secondArg, composer, changed);
            }
            default: {
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                // Any index not matched above lands here and casts firstArg to
                // PlayerProgressSliderState. An unexpected index therefore fails with a
                // ClassCastException, not with a clear error.
                return PlayerContentKt.progressSliderSection((PlayerProgressSliderState) firstArg, (Function3) secondArg, composer, changed);
            }
        }
    }

    /**
     * Set once in the constructor and final, so a given instance always routes every call to the
     * same target.
     */
    public final int index;
}
