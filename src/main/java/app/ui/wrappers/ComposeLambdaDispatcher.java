/*
 * Holds the arguments of one composable call, plus its changed and default flags, so the Compose
 * runtime can run that call again. When the runtime invokes it with a Composer and an Integer, the
 * selector picks one of four composables. The stored fields are then forwarded in the order that
 * target expects, followed by the Composer and the unboxed Integer. Both constructors fill the
 * same seven fields.
 */
package app.ui.wrappers;

import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.media3.common.Player;
import androidx.media3.ui.compose.indicators.TimeTextKt;

import com.yy.myuko.feature.textbubble.TextBubbleKt;
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentItemCardKt;
import com.yy.myuko.shared.presentation.screen.feedback.commit.component.ContentWidgetKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

/**
 * Shared (Composer, Integer) restart lambda for several composables;
 * {@code selector} picks the composable that is called again.
 */
@SuppressWarnings("all")
public final class ComposeLambdaDispatcher implements Function2 {

    public final Object first;      // first captured value
    public final int intArgument;   // captured int argument
    public final Object second;     // second captured value
    public final Object third;      // third captured value
    public final int changed;       // changed flags of the call
    public final int defaults;      // default-argument flags of the call
    public final int selector;      // selects which target to call

    /**
     * For callers that pass the three captured objects before the int argument.
     */
    public ComposeLambdaDispatcher(Object first, Object second, Object third,
                                    int intArgument, int changed, int defaults, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.third = third;
        this.intArgument = intArgument;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Fills exactly the same fields as the first constructor. Only the position of intArgument in
     * the parameter list differs.
     */
    public ComposeLambdaDispatcher(Object first, int intArgument, Object second, Object third,
                                    int changed, int defaults, int selector) {
        this.selector = selector;
        this.first = first;
        this.intArgument = intArgument;
        this.second = second;
        this.third = third;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (selector) {
            case 0: {
                Composer composer = (Composer) arg0;
                // The runtime's Integer is unboxed and passed last, separate from the stored
                // changed flags of the original call.
                int intValue = (Integer) arg1;
                // Cases 0 and the default put intArgument right after first, while cases 1 and 2
                // put it after all three objects. Each order must match its target's parameters
                // exactly.
                return TimeTextKt.a((Player) first, intArgument, (CoroutineScope) second, (Function3) third, changed, defaults, composer, intValue);
            }
            case 1: {
                Composer composer = (Composer) arg0;
                int intValue = (Integer) arg1;
                return TextBubbleKt.recomposeTextBubble((String) first, (Modifier) second, (TextStyle) third, intArgument, changed, defaults, composer, intValue);
            }
            case 2: {
                Composer composer = (Composer) arg0;
                int intValue = (Integer) arg1;
                return ContentWidgetKt.recomposeContentWidget((TextFieldState) first, (String) second, (Modifier) third, intArgument, changed, defaults, composer, intValue);
            }
            // Any selector other than 0, 1 or 2 lands here. It treats first as a List and second
            // as a Function0.
            default: {
                Composer composer = (Composer) arg0;
                int intValue = (Integer) arg1;
                return CommentItemCardKt.recomposeCommentItemCard((List) first, intArgument, (Function0) second, (Modifier) third, changed, defaults, composer, intValue);
            }
        }
    }
}
