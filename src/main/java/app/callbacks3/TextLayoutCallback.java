/*
 * Binds two MutableState objects to one of six single-argument callbacks selected by kind. invoke
 * passes both states, then the cast argument, to the chosen function. The argument type depends on
 * kind: TextLayoutResult for 0, 2 and 3, Boolean for 1, and VerticalSelectEpisodeTab for 4 and
 * every other value.
 */
package app.callbacks3;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.TextLayoutResult;

import com.yy.myuko.shared.presentation.screen.auth.component.RegisterPageKt;
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentItemCardKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.NarrowFullLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalSelectEpisodeTab;
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeIntroHeaderKt;

import kotlin.jvm.functions.Function1;

/**
 * 按 kind 分派的单参回调：把两个捕获的 MutableState 与调用参数一起转交给对应的函数。
 */
public final class TextLayoutCallback implements Function1 {
    /**
     * Passed first in every branch, with second after it. Swapping the two at construction swaps
     * their roles inside each target.
     */
    public final MutableState first;
    public final MutableState second;
    public final int kind;

    public TextLayoutCallback(MutableState first, MutableState second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg) {
        // Kind 4 and the default branch both take a tab and call different NarrowFullLayoutKt
        // functions. The same applies to kinds 2 and 3 with CommentItemCardKt. A wrong kind in
        // either pair passes the cast and runs the other function.
        switch (kind) {
            case 0: {
                TextLayoutResult result = (TextLayoutResult) arg;
                return EpisodeIntroHeaderKt.onTextLayoutResult(first, second, result);
            }
            case 1: {
                // Unboxing a null argument here throws NullPointerException before
                // onAgreementChanged runs.
                boolean checked = (boolean) arg;
                return RegisterPageKt.onAgreementChanged(first, second, checked);
            }
            case 2: {
                TextLayoutResult result = (TextLayoutResult) arg;
                return CommentItemCardKt.onCollapsedTextLayout(first, second, result);
            }
            case 3: {
                TextLayoutResult result = (TextLayoutResult) arg;
                return CommentItemCardKt.onExpandedTextLayout(first, second, result);
            }
            case 4: {
                VerticalSelectEpisodeTab tab = (VerticalSelectEpisodeTab) arg;
                return NarrowFullLayoutKt.selectTab(first, second, tab);
            }
            default: {
                VerticalSelectEpisodeTab tab = (VerticalSelectEpisodeTab) arg;
                return NarrowFullLayoutKt.selectVerticalTab(first, second, tab);
            }
        }
    }
}
