/*
 * Connects a DanmakuInputPlaybackController to lifecycle handling through a single-argument
 * function. With selector 0, each Lifecycle.Event passed in is forwarded to onLifecycleEvent.
 * Otherwise the argument is a DisposableEffectScope, lifecycleDisposableEffect is called with it,
 * and its result is returned as is, so one controller can serve both as an event callback and as a
 * disposable effect body.
 */
package episode.compose;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.lifecycle.Lifecycle;

import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackController;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackControllerKt;

import kotlin.jvm.functions.Function1;

public final class PlaybackControllerLambda implements Function1 {
    public final DanmakuInputPlaybackController controller;
    /**
     * 0 handles a lifecycle event; any other value sets up the disposable effect.
     */
    public final int selector;

    public PlaybackControllerLambda(DanmakuInputPlaybackController danmakuInputPlaybackController, int i) {
        this.selector = i;
        this.controller = danmakuInputPlaybackController;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.selector;
        DanmakuInputPlaybackController danmakuInputPlaybackController = this.controller;
        switch (i) {
            case 0:
                Lifecycle.Event event = (Lifecycle.Event) obj;
                return DanmakuInputPlaybackControllerKt.onLifecycleEvent(danmakuInputPlaybackController, event);
            default:
                DisposableEffectScope disposableEffectScope = (DisposableEffectScope) obj;
                return DanmakuInputPlaybackControllerKt.lifecycleDisposableEffect(danmakuInputPlaybackController, disposableEffectScope);
        }
    }
}
