/*
 * Adapts a one-argument string callback into a copy call on one of three player screens, each
 * given the same captured ClipboardManager. The selector chosen at construction fixes the target
 * for the object's whole life, and invoke returns whatever that screen's copy function returns.
 */
package app.callbacks3;

import androidx.compose.ui.platform.ClipboardManager;

import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrownormal.NarrowNormalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.MovablePlayerWrapperKt;

import kotlin.jvm.functions.Function1;

// Copies the given text with the captured clipboard; selector picks the screen handling it.
public final class ClipboardHandler implements Function1 {
    public final int selector;
    public final ClipboardManager clipboardManager;

    public ClipboardHandler(ClipboardManager clipboardManager, int selector) {
        this.selector = selector;
        this.clipboardManager = clipboardManager;
    }

    @Override
    public final Object invoke(Object value) {
        // A non-String argument throws ClassCastException here, while null passes the cast and is
        // forwarded as is.
        String text = (String) value;
        // Only 0 and 1 are matched exactly; every other value, such as 2 or -1, falls to the
        // narrow normal layout.
        switch (selector) {
            case 0:
                return MovablePlayerWrapperKt.copyDanmakuText(clipboardManager, text);
            case 1:
                return VerticalPlayerContentKt.copyToClipboard(clipboardManager, text);
            default:
                return NarrowNormalPlayerContentKt.copyToClipboard(clipboardManager, text);
        }
    }
}
