/*
 * Implements Compose's KeyboardActionHandler, letting one class serve both text fields. It hands
 * the stored submit callback and the framework's default-action callback to either the search bar
 * handler or the danmaku input bar handler.
 */
package lorsanix;

import androidx.compose.foundation.text.input.KeyboardActionHandler;

import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputBarKt;
import com.yy.myuko.shared.presentation.screen.search.component.SearchBarKt;

import kotlin.jvm.functions.Function0;

public final class KeyboardActionAdapter implements KeyboardActionHandler {
    // selects which handler body onKeyboardAction runs
    public final int kind;

    /**
     * Not called here. The chosen handler receives it along with performDefaultAction and decides
     * whether either one runs.
     */
    public final Function0 onSubmit;

    public KeyboardActionAdapter(Function0 onSubmit, int kind) {
        this.kind = kind;
        this.onSubmit = onSubmit;
    }

    @Override
    public final void onKeyboardAction(Function0 performDefaultAction) {
        // Kind 0 goes to SearchBarKt; all other values go to DanmakuInputBarKt.
        switch (this.kind) {
            case 0:
            {
                SearchBarKt.invokeOnTap(this.onSubmit, performDefaultAction);
                return;
            }
            default:
            {
                DanmakuInputBarKt.invokeAction(this.onSubmit, performDefaultAction);
                return;
            }
        }
    }
}
