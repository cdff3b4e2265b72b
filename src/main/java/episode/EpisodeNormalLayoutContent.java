/*
 * Holds everything the normal episode layout needs and renders it when called as a composable
 * lambda. invoke() takes the Composer and an int from its caller and forwards them, after all the
 * stored values, to either the narrow or the wide layout function. Both targets receive the same
 * values in the same order, so instances differ only in kind as far as rendering goes. Nothing is
 * computed here; each field is passed on as the constructor received it.
 */
package episode;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.animation.SharedTransitionScope;
import androidx.compose.runtime.Composer;

import com.yy.myuko.feature.danmaku.ui.DanmakuHostState;
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipLockState;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState;
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentState;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackController;
import com.yy.myuko.shared.presentation.screen.episode.layout.NarrowNormalLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.WideNormalLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewState;
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeContentState;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.openani.mediamp.MediampPlayer;

public final class EpisodeNormalLayoutContent implements Function2 {
    // 0 renders the narrow layout, anything else the wide one.
    public final int kind;

    public final SharedTransitionScope transitionScope;

    public final AnimatedVisibilityScope visibilityScope;

    public final EpisodeState state;

    public final EpisodeContentState contentState;

    public final CommentState commentState;

    public final ReviewState reviewState;

    /**
     * Raw List with no element type, so nothing here checks what the list holds; the layout
     * functions receive it as is.
     */
    public final List items;

    public final String title;

    public final MediampPlayer player;

    public final DanmakuInputPlaybackController playbackController;

    public final PlayerFastSkipLockState skipLockState;

    public final boolean showDanmaku;

    public final DanmakuHostState danmakuHost;

    public final List tabs;

    public final boolean expanded;

    public final boolean landscape;

    public final String subtitle;

    /**
     * The callbacks from here down are told apart only by position, since several share the same
     * function type; the layout functions must receive them in the order this class stores them.
     */
    public final Function1 onSelect;

    public final Function1 onClick;

    public final Function1 onChange;

    public final Function0 onBack;

    public final Function0 onRetry;

    public final Function0 onRefresh;

    public final Function0 onPlay;

    public final Function1 onSeek;

    public final Function2 onReply;

    public final Function0 onDismiss;

    public final Function0 onShare;

    public final Function0 onOpen;

    public final Function1 onToggle;

    public final Function1 onVolume;

    /**
     * The five trailing ints are likewise matched by position only; all of them go after the
     * callbacks and before the Composer.
     */
    public final int widthPx;

    public final int heightPx;

    public final int paddingPx;

    public final int spacing;

    public final int offset;

    /**
     * kind is the last parameter but the first field set. Swapping two arguments of the same type,
     * such as two Function0 callbacks or two ints, still compiles but wires the wrong value into
     * the layout.
     */
    public EpisodeNormalLayoutContent(SharedTransitionScope transitionScope, AnimatedVisibilityScope visibilityScope, EpisodeState state, EpisodeContentState contentState, CommentState commentState, ReviewState reviewState, List items, String title, MediampPlayer player, DanmakuInputPlaybackController playbackController, PlayerFastSkipLockState skipLockState, boolean showDanmaku, DanmakuHostState danmakuHost, List tabs, boolean expanded, boolean landscape, String subtitle, Function1 onSelect, Function1 onClick, Function1 onChange, Function0 onBack, Function0 onRetry, Function0 onRefresh, Function0 onPlay, Function1 onSeek, Function2 onReply, Function0 onDismiss, Function0 onShare, Function0 onOpen, Function1 onToggle, Function1 onVolume, int widthPx, int heightPx, int paddingPx, int spacing, int offset, int kind) {
        this.kind = kind;
        this.transitionScope = transitionScope;
        this.visibilityScope = visibilityScope;
        this.state = state;
        this.contentState = contentState;
        this.commentState = commentState;
        this.reviewState = reviewState;
        this.items = items;
        this.title = title;
        this.player = player;
        this.playbackController = playbackController;
        this.skipLockState = skipLockState;
        this.showDanmaku = showDanmaku;
        this.danmakuHost = danmakuHost;
        this.tabs = tabs;
        this.expanded = expanded;
        this.landscape = landscape;
        this.subtitle = subtitle;
        this.onSelect = onSelect;
        this.onClick = onClick;
        this.onChange = onChange;
        this.onBack = onBack;
        this.onRetry = onRetry;
        this.onRefresh = onRefresh;
        this.onPlay = onPlay;
        this.onSeek = onSeek;
        this.onReply = onReply;
        this.onDismiss = onDismiss;
        this.onShare = onShare;
        this.onOpen = onOpen;
        this.onToggle = onToggle;
        this.onVolume = onVolume;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.paddingPx = paddingPx;
        this.spacing = spacing;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Unboxing throws NullPointerException if the caller passes null instead of an Integer;
        // the value is forwarded untouched as the final argument.
        int changed = (Integer) changedArg;
        // default is written before case 0, but Java matches cases by value, not by order, so kind
        // 0 still takes the narrow branch and every other value, such as 1 or -5, takes the wide
        // one.
        switch (kind) {
            default: {
                // The argument lists of the two calls are identical; adding or reordering a field
                // means changing both calls and both target signatures together.
                return WideNormalLayoutKt.wideNormalLayoutContent(transitionScope, visibilityScope, state, contentState, commentState, reviewState, items, title, player, playbackController, skipLockState, showDanmaku, danmakuHost, tabs, expanded, landscape, subtitle, onSelect, onClick, onChange, onBack, onRetry, onRefresh, onPlay, onSeek, onReply, onDismiss, onShare, onOpen, onToggle, onVolume, widthPx, heightPx, paddingPx, spacing, offset, composer, changed);
            }
            case 0: {
                return NarrowNormalLayoutKt.renderNarrowNormalLayout(transitionScope, visibilityScope, state, contentState, commentState, reviewState, items, title, player, playbackController, skipLockState, showDanmaku, danmakuHost, tabs, expanded, landscape, subtitle, onSelect, onClick, onChange, onBack, onRetry, onRefresh, onPlay, onSeek, onReply, onDismiss, onShare, onOpen, onToggle, onVolume, widthPx, heightPx, paddingPx, spacing, offset, composer, changed);
            }
        }
    }
}
