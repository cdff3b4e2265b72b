/*
 * Defers one of two box-scoped player layers until Compose calls it with a BoxScope, a Composer
 * and a boxed int. Each constructor stores its captured values and fixes kind. invoke casts the
 * three call arguments, reads the captured fields back at the types its constructor stored, and
 * forwards the captured values first and the call arguments last. Kind 0 draws through the
 * vertical player content, and kind 1 through the normal player content.
 */
package app.episode.ui;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.yy.myuko.feature.danmaku.ui.DanmakuHostState;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrownormal.NarrowNormalPlayerContentKt;

import java.util.List;

import kotlin.jvm.functions.Function3;

import org.openani.mediamp.MediampPlayer;

/** Composable content lambda for a box scope; the constructor used decides which layer is drawn. */
public final class PlayerContentLambda3 implements Function3 {

    /**
     * 0 comes from the EpisodeState constructor and 1 from the DanmakuHostState constructor. The
     * switch sends 1 to its default branch.
     */
    public final int kind;
    public final boolean visible;
    /**
     * This is an EpisodeState when kind is 0 and a DanmakuHostState when kind is 1. extra is
     * likewise a MutableState or a List, so the casts in invoke are correct only because kind
     * matches the constructor.
     */
    public final Object episode;
    public final Object extra;
    public final MediampPlayer player;
    public final boolean danmaku;

    public PlayerContentLambda3(boolean z, MediampPlayer mediampPlayer, EpisodeState episodeState, boolean z2, MutableState mutableState) {
        this.kind = 0;
        this.visible = z;
        this.player = mediampPlayer;
        this.episode = episodeState;
        this.danmaku = z2;
        this.extra = mutableState;
    }

    /**
     * Uses the same field names as the other constructor with different meanings, which is why
     * kind is fixed here and never changed.
     */
    public PlayerContentLambda3(boolean z, DanmakuHostState danmakuHostState, List list, MediampPlayer mediampPlayer, boolean z2) {
        this.kind = 1;
        this.visible = z;
        this.episode = danmakuHostState;
        this.extra = list;
        this.player = mediampPlayer;
        this.danmaku = z2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0: {
                BoxScope boxScope = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                // A null third argument throws NullPointerException on unboxing, before any layer
                // is drawn.
                int intValue = ((Integer) obj3).intValue();
                MediampPlayer mediampPlayer = this.player;
                EpisodeState episodeState = (EpisodeState) this.episode;
                boolean z = this.danmaku;
                MutableState mutableState = (MutableState) this.extra;
                return VerticalPlayerContentKt.renderVideoScaffold(this.visible, mediampPlayer, episodeState, z, mutableState, boxScope, composer, intValue);
            }
            default: {
                BoxScope boxScope2 = (BoxScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                MediampPlayer mediampPlayer2 = this.player;
                boolean z2 = this.danmaku;
                // The list is passed raw, and its element type is not checked here.
                return NarrowNormalPlayerContentKt.danmakuLayer(this.visible, (DanmakuHostState) this.episode, (List) this.extra, mediampPlayer2, z2, boxScope2, composer2, intValue2);
            }
        }
    }
}
