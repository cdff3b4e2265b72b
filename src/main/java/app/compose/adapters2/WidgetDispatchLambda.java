/*
 * Routes five arguments to one of seventeen functions chosen by kind, casting or unboxing each
 * argument to the type that target takes. The targets fall into groups by argument shape. Edge
 * calls take a LodeEdge, an EdgeDisplayState, a Float, a Composer and an Integer. One call takes a
 * BoxScope and two Integers, and three take a TextContextMenuSession, a provider and a Function0.
 * Several callbacks take strings, integers, longs or booleans, and one takes a Context and a
 * ResolveInfo. Arguments must match the chosen kind's shape, or a cast throws ClassCastException.
 */
package app.compose.adapters2;

import android.content.Context;
import android.content.pm.ResolveInfo;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.text.contextmenu.ProcessTextApi23Impl;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextRange;

import com.yy.myuko.core.ui.foundation.widgets.ComposableSingletons$VerticalPullTLoadLayoutKt;
import com.yy.myuko.core.ui.foundation.widgets.EdgeDisplayState;
import com.yy.myuko.core.ui.foundation.widgets.LodeEdge;
import com.yy.myuko.feature.danmaku.ui.DanmakuGestureHostKt;
import com.yy.myuko.shared.presentation.screen.calendar.ComposableSingletons$CalendarScreenKt;
import com.yy.myuko.shared.presentation.screen.download.CachingEpisodeDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.download.DownloadedEpisodeDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.ComposableSingletons$CommentListContentKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrownormal.NarrowNormalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.film.component.ComposableSingletons$FilmFlowKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.banner.ComposableSingletons$BannerImageSliderKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function5;

public final class WidgetDispatchLambda implements Function5 {
    // Selects the function this lambda forwards its five arguments to.
    public final int kind;

    public WidgetDispatchLambda(int i) {
        // Any int is stored. Values outside 0 to 15, such as 16 or -1, all reach the default
        // branch.
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function5
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        switch (this.kind) {
            case 0:
                // Kinds 0, 1, 2, 9 and 14 share this argument shape. The Float and the final
                // Integer are unboxed, so a null in either throws NullPointerException.
                return ComposableSingletons$VerticalPullTLoadLayoutKt.startEdgeContent((LodeEdge) obj, (EdgeDisplayState) obj2, ((Float) obj3).floatValue(), (Composer) obj4, ((Integer) obj5).intValue());
            case 1:
                return ComposableSingletons$VerticalPullTLoadLayoutKt.endEdgeContent((LodeEdge) obj, (EdgeDisplayState) obj2, ((Float) obj3).floatValue(), (Composer) obj4, ((Integer) obj5).intValue());
            case 2:
                return ComposableSingletons$FilmFlowKt.invokeEdgeIndicator((LodeEdge) obj, (EdgeDisplayState) obj2, ((Float) obj3).floatValue(), (Composer) obj4, ((Integer) obj5).intValue());
            case 3:
                // Both middle arguments are unboxed from Integer to int here, unlike the boxed
                // Integer that kinds 10 to 13 receive.
                return ComposableSingletons$BannerImageSliderKt.invokeImageSliderLambda((BoxScope) obj, ((Integer) obj2).intValue(), ((Integer) obj3).intValue(), (Composer) obj4, ((Integer) obj5).intValue());
            case 4:
                return ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt.b((TextContextMenuSession) obj, (TextContextMenuDataProvider) obj2, (Function0) obj3, (Composer) obj4, ((Integer) obj5).intValue());
            case 5:
                return ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt.c((TextContextMenuSession) obj, (TextContextMenuDataProvider) obj2, (Function0) obj3, (Composer) obj4, ((Integer) obj5).intValue());
            case 6:
                return ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt.a((TextContextMenuSession) obj, (TextContextMenuDataProvider) obj2, (Function0) obj3, (Composer) obj4, ((Integer) obj5).intValue());
            case 7:
                // The three Boolean values are passed boxed, so nulls reach the target instead of
                // failing here. Kind 15 and the default branch use the same shape.
                return DanmakuGestureHostKt.onDanmakuInput((String) obj, (String) obj2, (Boolean) obj3, (Boolean) obj4, (Boolean) obj5);
            case 8:
                // Only the third argument is unboxed; the Context, ResolveInfo, CharSequence and
                // TextRange pass through as objects.
                return ProcessTextApi23Impl.b((Context) obj, (ResolveInfo) obj2, ((Boolean) obj3).booleanValue(), (CharSequence) obj4, (TextRange) obj5);
            case 9:
                return ComposableSingletons$CalendarScreenKt.edgeIndicatorPreview((LodeEdge) obj, (EdgeDisplayState) obj2, ((Float) obj3).floatValue(), (Composer) obj4, ((Integer) obj5).intValue());
            case 10:
                {
                    // This kind reorders its arguments: invoke(5L, "a", 2, "b", "c") calls
                    // onCachingEpisodeSelected(2, "a", "b", 5L, "c"). Because the first argument
                    // is unboxed, a null there throws NullPointerException.
                    long value = ((Long) obj).longValue();
                    String label = (String) obj2;
                    return CachingEpisodeDetailScreenKt.onCachingEpisodeSelected((Integer) obj3, label, (String) obj4, value, (String) obj5);
                }
            case 11:
                // Unlike kind 10, both Long values stay boxed and keep their positions.
                return DownloadedEpisodeDetailScreenKt.noopSelectionChange((Long) obj, (Long) obj2, (Integer) obj3, (String) obj4, (String) obj5);
            case 12:
                // Kinds 12 and 13 take the same shape in the same order and differ only in the
                // target called.
                return EpisodeScreenKt.onEpisodeSelected((String) obj, (String) obj2, (Integer) obj3, (String) obj4, (String) obj5);
            case 13:
                return EpisodeScreenKt.onSourceSelected((String) obj, (String) obj2, (Integer) obj3, (String) obj4, (String) obj5);
            case 14:
                return ComposableSingletons$CommentListContentKt.invokeEdgeLambda((LodeEdge) obj, (EdgeDisplayState) obj2, ((Float) obj3).floatValue(), (Composer) obj4, ((Integer) obj5).intValue());
            case 15:
                return VerticalPlayerContentKt.onPlayerStateChanged((String) obj, (String) obj2, (Boolean) obj3, (Boolean) obj4, (Boolean) obj5);
            default:
                // Reached for kind 16 and any other unlisted value. It takes the same String,
                // String and three-Boolean shape as kinds 7 and 15.
                return NarrowNormalPlayerContentKt.ignoreTextCallback((String) obj, (String) obj2, (Boolean) obj3, (Boolean) obj4, (Boolean) obj5);
        }
    }
}
