/*
 * Defers either the episode panel content or the media player content frame until Compose calls it
 * with a Composer and changed bits. The two constructors fix kind at 0 or 1 and spread their
 * arguments over shared fields, two of which change meaning between kinds. invoke casts the fields
 * back and passes them in the helper's own order, then the two captured ints, then the composer
 * and the integer it receives.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;
import androidx.media3.common.Player;
import androidx.media3.ui.compose.ContentFrameKt;

import com.yy.myuko.shared.presentation.screen.episode.EpisodeSelection;
import com.yy.myuko.shared.presentation.screen.episode.model.PlayCatalogUiModel;
import com.yy.myuko.shared.presentation.screen.episode.player.panel.SelectEpisodePanelKt;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda (composer, changed) that passes its captured values to
 * either the episode panel or the player content frame.
 */
public final class PlayerContentLambda implements Function2 {

    /**
     * Set to 0 for the episode panel or 1 for the content frame; invoke treats every value other
     * than 0 like 1.
     */
    public final int kind;
    public final Object firstRef;
    public final Object secondRef;
    /**
     * Holds mode in kind 1 and the episode index in kind 0; it sits at a different argument
     * position in each helper.
     */
    public final int index;
    public final Object thirdRef;
    public final boolean flag;
    /**
     * Typed as Function so it can hold onEpisodeSelected (Function1) in kind 0 or the content
     * Function2 in kind 1.
     */
    public final Function fourthRef;
    /**
     * firstIndex and secondIndex hold the constructor's changed and changed1 values and go to the
     * helper in that order, right before the composer.
     */
    public final int firstIndex;
    public final int secondIndex;

    public PlayerContentLambda(Player player, Modifier modifier, int mode,
            ContentScale contentScale, boolean flag, Function2 content,
            int changed, int changed1) {
        this.kind = 1;
        this.firstRef = player;
        this.secondRef = modifier;
        this.index = mode;
        this.thirdRef = contentScale;
        this.flag = flag;
        this.fourthRef = content;
        this.firstIndex = changed;
        this.secondIndex = changed1;
    }

    /**
     * Kind 0: isLandscape goes into flag and onEpisodeSelected into fourthRef.
     */
    public PlayerContentLambda(Function0 callback, PlayCatalogUiModel catalog, EpisodeSelection currentEpisodeId,
            boolean isLandscape, int index, Function1 onEpisodeSelected,
            int changed, int changed1) {
        this.kind = 0;
        this.firstRef = callback;
        this.secondRef = catalog;
        this.thirdRef = currentEpisodeId;
        this.flag = isLandscape;
        this.index = index;
        this.fourthRef = onEpisodeSelected;
        this.firstIndex = changed;
        this.secondIndex = changed1;
    }


    @Override
    public Object invoke(Object arg1, Object arg2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) arg1;
                int flags = (Integer) arg2;
                int changed = this.firstIndex;
                int changed1 = this.secondIndex;
                // Example: isLandscape true, index 3, changed 0, changed1 1, invoked with
                // (composer, 5), calls episodePanelContent(cb, catalog, sel, true, 3, onSelect, 0,
                // 1, composer, 5).
                return SelectEpisodePanelKt.episodePanelContent((Function0)this.firstRef, (PlayCatalogUiModel)this.secondRef, (EpisodeSelection)this.thirdRef, this.flag, this.index, (Function1)this.fourthRef, changed, changed1, composer, flags);
            }
            // Serves kind 1, the only other value the constructors set.
            default: {
                Composer composer = (Composer) arg1;
                int flags = (Integer) arg2;
                int changed = this.firstIndex;
                int changed1 = this.secondIndex;
                Player player = (Player) this.firstRef;
                Modifier modifier2 = (Modifier) this.secondRef;
                int mode = this.index;
                ContentScale contentScale = (ContentScale) this.thirdRef;
                boolean flag = this.flag;
                Function2 content = (Function2) this.fourthRef;
                return ContentFrameKt.a(player, modifier2, mode, contentScale, flag, content, changed, changed1, composer, flags);
            }
        }
    }
}
