/*
 * Holds the arguments of a blocked-words composable so it can be run again later as a function of
 * a Composer and an int. invoke unpacks the Composer and the integer and forwards every captured
 * value, in a fixed order, to one of two DanmakuBlockedWordsContentKt restart functions chosen by
 * the selector.
 */
package episode.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuBlockedWordsContentKt;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku.DanmakuBlockedWordAddConfirmation;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BlockedWordsAddLambda implements Function2 {
    public final DanmakuBlockedWordAddConfirmation confirmation;
    public final int changed;
    public final int changedMask;
    /**
     * 0 selects restartBlockedWordsContent; every other value selects restartBlockedWordsList.
     */
    public final int selector;
    public final List items;
    public final Function1 onConfirm;
    public final Function1 onDismiss;
    public final Function0 onCancel;
    public final Modifier modifier;

    /**
     * The selector is the last parameter and both change masks come just before it. These three
     * are all ints, so swapping them at a call site still compiles but sends the wrong values.
     */
    public BlockedWordsAddLambda(List list, DanmakuBlockedWordAddConfirmation danmakuBlockedWordAddConfirmation, Function1 function1, Function1 function12, Function0 function0, Modifier modifier, int changed, int changedMask, int i) {
        this.selector = i;
        this.items = list;
        this.confirmation = danmakuBlockedWordAddConfirmation;
        this.onConfirm = function1;
        this.onDismiss = function12;
        this.onCancel = function0;
        this.modifier = modifier;
        this.changed = changed;
        this.changedMask = changedMask;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.selector;
        List items = this.items;
        // The local names do not match the fields they read. The targets receive onConfirm, then
        // onDismiss, then onCancel, then the Modifier field, so reorder by field and not by local
        // name.
        Function1 onDismiss = this.onConfirm;
        Function1 onCancel = this.onDismiss;
        Function0 modifier = this.onCancel;
        Composer composer = (Composer) obj;
        // The second argument must be a Number; both branches receive the same Composer and int.
        int intValue = ((Number) obj2).intValue();
        switch (i) {
            case 0:
                return DanmakuBlockedWordsContentKt.restartBlockedWordsContent(items, this.confirmation, onDismiss, onCancel, modifier, this.modifier, this.changed, this.changedMask, composer, intValue);
            default:
                return DanmakuBlockedWordsContentKt.restartBlockedWordsList(items, this.confirmation, onDismiss, onCancel, modifier, this.modifier, this.changed, this.changedMask, composer, intValue);
        }
    }
}
