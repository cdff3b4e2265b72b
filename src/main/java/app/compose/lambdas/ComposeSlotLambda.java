/*
 * Defers a call to one of six composable helpers until Compose supplies a Composer and an integer
 * of changed bits. Each constructor fixes kind and stores up to four object captures, one boolean
 * and one int in shared generic fields. invoke casts those fields back to the types the selected
 * helper expects and forwards them in that helper's parameter order, followed by the composer and
 * the integer. The field names do not follow parameter order, and which field feeds which
 * parameter differs per kind, so a constructor and its invoke branch must be changed together.
 */
package app.compose.lambdas;

import androidx.compose.foundation.BasicTooltipKt;
import androidx.compose.foundation.BasicTooltipState;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.PopupPositionProvider;

import coil3.compose.AsyncImagePainter;

import com.yy.myuko.feature.textbubble.TextBubbleKt;
import com.yy.myuko.feature.textbubble.model.TextBubbleSkin;
import com.yy.myuko.feature.videoplayer.ui.ControllerVisibility;
import com.yy.myuko.feature.videoplayer.ui.VideoScaffoldKt;
import com.yy.myuko.shared.presentation.screen.device.LoginDeviceEmailVerifyDialogKt;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeSelection;
import com.yy.myuko.shared.presentation.screen.episode.player.panel.SelectEpisodePanelKt;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

/**
 * Composable lambda (composer, changed) that passes its captured values to
 * the composable chosen by kind.
 */
public final class ComposeSlotLambda implements Function2 {

    /**
     * Selects the branch in invoke: 0 episodeListContent, 1 textBubbleContent, 2
     * controllerLayerContent, 3 the BasicTooltipKt helper, 4 the TimePickerKt helper, and any
     * other value emailVerifyDialogContent. The typed constructors set 0, 1, 3 and 4, so kind 2
     * and the dialog branch can be reached only through the generic constructor.
     */
    public final int kind;
    public final Object secondRef;
    public final Object thirdRef;
    public final boolean flag;
    public final Object firstRef;
    public final Object fourthRef;
    /**
     * Int captured at construction and passed to the helper just before the composer; in kind 0 it
     * holds the constructor's changed argument, not the integer later given to invoke.
     */
    public final int index;

    /**
     * Kind 0: onEpisodeSelected goes into firstRef and onDismiss into fourthRef, matching the
     * order in which the kind 0 branch reads them.
     */
    public ComposeSlotLambda(List fullUiList, EpisodeSelection currentEpisodeId,
            Function1 onEpisodeSelected, Function0 onDismiss, int changed, boolean isLandscape) {
        this.kind = 0;
        this.secondRef = fullUiList;
        this.thirdRef = currentEpisodeId;
        this.firstRef = onEpisodeSelected;
        this.fourthRef = onDismiss;
        this.index = changed;
        this.flag = isLandscape;
    }

    /**
     * Kind 1: painter state, text and skin go into secondRef, thirdRef and fourthRef, while the
     * Function1 callback goes into firstRef.
     */
    public ComposeSlotLambda(AsyncImagePainter.State state, String text, TextBubbleSkin skin, boolean flag, Function1 callback, int index) {
        this.kind = 1;
        this.secondRef = state;
        this.thirdRef = text;
        this.fourthRef = skin;
        this.flag = flag;
        this.firstRef = callback;
        this.index = index;
    }


    @Override
    public Object invoke(Object arg1, Object arg2) {
        // arg1 must be a Composer and arg2 a boxed Integer in every branch; any other type throws
        // ClassCastException, and a null arg2 throws NullPointerException when unboxed.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) arg1;
                int flags = (Integer) arg2;
                // Example: new ComposeSlotLambda(list, sel, onSelected, onDismiss, 6, true)
                // invoked with (composer, 1) calls episodeListContent(list, sel, onSelected,
                // onDismiss, 6, true, composer, 1).
                return SelectEpisodePanelKt.episodeListContent((List)this.secondRef, (EpisodeSelection)this.thirdRef, (Function1)this.firstRef, (Function0)this.fourthRef, this.index, this.flag, composer, flags);
            }
            case 1: {
                Composer composer = (Composer) arg1;
                int flags = (Integer) arg2;
                Function1 callback = (Function1) this.firstRef;
                int changedVal = this.index;
                return TextBubbleKt.textBubbleContent(
                        (AsyncImagePainter.State) this.secondRef,
                        (String) this.thirdRef,
                        (TextBubbleSkin) this.fourthRef,
                        this.flag,
                        callback, changedVal, composer, flags);
            }
            case 2: {
                Composer composer = (Composer) arg1;
                int flags = (Integer) arg2;
                // In kind 2 the Function3 content sits in fourthRef and the WindowInsets in
                // firstRef, as laid down by the generic constructor's argument order.
                Function3 content = (Function3) this.fourthRef;
                int changedVal = this.index;
                return VideoScaffoldKt.controllerLayerContent((BoxScope) this.secondRef, (ControllerVisibility) this.thirdRef, this.flag, (WindowInsets) this.firstRef, content, changedVal, composer, flags);
            }
            case 3: {
                Composer composer = (Composer) arg1;
                int flags = (Integer) arg2;
                Function2 content = (Function2) this.fourthRef;
                int changedVal = this.index;
                // Kind 3 passes the CoroutineScope from firstRef and the Function2 content from
                // fourthRef, with flag between them.
                return BasicTooltipKt.f((PopupPositionProvider)this.secondRef, (BasicTooltipState)this.thirdRef, (CoroutineScope)this.firstRef, this.flag, content, changedVal, composer, flags);
            }
            case 4: {
                Composer composer = (Composer) arg1;
                int flags = (Integer) arg2;
                Shape shape = (Shape) this.secondRef;
                // Kind 4 takes the callback from fourthRef and the content from firstRef, as its
                // constructor stores them, and passes flag as the helper's first argument.
                Function0 callback = (Function0) this.fourthRef;
                TimePickerColors colors = (TimePickerColors) this.thirdRef;
                Function3 content = (Function3) this.firstRef;
                int changedVal = this.index;
                return TimePickerKt.u(this.flag, shape, callback, colors, content, changedVal, composer, flags);
            }
            // Reached for kind 5 or any other value outside 0 to 4; the two strings come from
            // thirdRef and firstRef and sit on either side of flag in the helper's arguments.
            default: {
                Composer composer = (Composer) arg1;
                int flags = (Integer) arg2;
                TextFieldState tfs = (TextFieldState) this.secondRef;
                String firstText = (String) this.thirdRef;
                Function0 cb = (Function0) this.fourthRef;
                String secondText = (String) this.firstRef;
                int changedVal = this.index;
                return LoginDeviceEmailVerifyDialogKt.emailVerifyDialogContent(tfs, firstText, this.flag, secondText, cb, changedVal, composer, flags);
            }
        }
    }

    /**
     * Kind 3: the CoroutineScope is kept in firstRef and the Function2 content in fourthRef.
     */
    public ComposeSlotLambda(PopupPositionProvider secondRef, BasicTooltipState thirdRef, CoroutineScope firstRef, boolean flag, Function2 fourthRef, int index) {
        this.kind = 3;
        this.secondRef = secondRef;
        this.thirdRef = thirdRef;
        this.firstRef = firstRef;
        this.flag = flag;
        this.fourthRef = fourthRef;
        this.index = index;
    }

    /**
     * Kind 4: the Function0 callback is kept in fourthRef and the Function3 content in firstRef,
     * crosswise to their parameter order.
     */
    public ComposeSlotLambda(boolean flag, Shape secondRef, Function0 fourthRef, TimePickerColors thirdRef, Function3 firstRef, int index) {
        this.kind = 4;
        this.flag = flag;
        this.secondRef = secondRef;
        this.fourthRef = fourthRef;
        this.thirdRef = thirdRef;
        this.firstRef = firstRef;
        this.index = index;
    }

    /**
     * Generic constructor for any kind, needed for kind 2 and the dialog branch; the objects must
     * match the casts of the chosen branch, since nothing is checked until invoke runs.
     */
    public ComposeSlotLambda(Object secondRef, Object thirdRef, boolean flag, Object firstRef, Function fourthRef, int index, int kind) {
        this.kind = kind;
        this.secondRef = secondRef;
        this.thirdRef = thirdRef;
        this.flag = flag;
        this.firstRef = firstRef;
        this.fourthRef = fourthRef;
        this.index = index;
    }
}
