/*
 * Defers one of six calls until invoke. Each call takes an int index plus a target and an argument
 * captured at construction. The four-argument constructor takes the selector explicitly, while the
 * other two fix selector 2 for enum descriptors and 0 for regex matching. invoke casts target and
 * argument back to the types its branch expects, so the creator must pair the selector with
 * matching objects.
 */
package app.ui.lambdas;

import com.yy.myuko.core.ui.foundation.widgets.EdgeConfig;
import com.yy.myuko.core.ui.foundation.widgets.LodeEdge;
import com.yy.myuko.core.ui.foundation.widgets.VerticalPullTLoadLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.ranking.RankTabsKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.ranking.RankTabsUiItem;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.Regex;

import kotlinx.serialization.internal.EnumDescriptor;

import okhttp3.internal.http2.Http2Connection;

public final class DeferredInvoker implements Function0 {
    public final int selector;
    /**
     * Passed unchanged to every branch as its int parameter. Its position varies: last for
     * Regex.a, first for EnumDescriptor.d and onSpeedSelected, and in the middle otherwise.
     */
    public final int index;
    /**
     * Held as Object so one class covers all branches. It is cast to Regex, LodeEdge, String,
     * Function1 or Http2Connection depending on selector.
     */
    public final Object target;
    /**
     * Cast per branch to CharSequence, EdgeConfig, EnumDescriptor, RankTabsUiItem, List or String.
     */
    public final Object argument;

    public DeferredInvoker(int index, String target, EnumDescriptor argument) {
        this.selector = 2;
        this.index = index;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                {
                    CharSequence argument = (CharSequence) this.argument;
                    return Regex.a((Regex) this.target, argument, index);
                }
            case 1:
                {
                    EdgeConfig argument = (EdgeConfig) this.argument;
                    return VerticalPullTLoadLayoutKt.loadEdge((LodeEdge) this.target, index, argument);
                }
            case 2:
                {
                    EnumDescriptor argument = (EnumDescriptor) this.argument;
                    return EnumDescriptor.d(index, (String) this.target, argument);
                }
            case 3:
                {
                    RankTabsUiItem argument = (RankTabsUiItem) this.argument;
                    return RankTabsKt.selectRankTab((Function1) this.target, index, argument);
                }
            case 4:
                return Http2Connection.a((Http2Connection) this.target, index, (List) this.argument);
            default:
                {
                    String argument = (String) this.argument;
                    Function1 target = (Function1) this.target;
                    return VerticalPlayerContentKt.onSpeedSelected(index, argument, target);
                }
        }
    }

    /**
     * General constructor. Its parameter order is target, index, argument, selector, unlike the
     * typed constructors. For example, selector 4 needs an Http2Connection target and a List
     * argument.
     */
    public DeferredInvoker(Object o, int i, Object o1, int i1) {
        this.selector = i1;
        this.target = o;
        this.index = i;
        this.argument = o1;
    }

    public DeferredInvoker(Regex target, CharSequence argument, int index) {
        this.selector = 0;
        this.target = target;
        this.argument = argument;
        this.index = index;
    }
}
