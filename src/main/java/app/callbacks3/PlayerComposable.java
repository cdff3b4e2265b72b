/*
 * Captures up to three objects and a flag for one of three composable bodies. On each invoke it
 * casts them back and calls the body chosen by selector with the Composer and int it receives. The
 * first constructor always sets selector 0 with typed player arguments, while the second leaves
 * both the types and the selector to the caller.
 */
package app.callbacks3;

import androidx.compose.runtime.Composer;

import com.yy.myuko.core.ui.foundation.theme.MyukoColorScheme;
import com.yy.myuko.feature.danmaku.ui.DanmakuHostState;
import com.yy.myuko.shared.domain.playback.model.SkipConfiguration;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalMoreSettingsPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.MovablePlayerWrapperKt;
import com.yy.myuko.shared.presentation.widget.film.FilmItemKt;
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.openani.mediamp.MediampPlayer;

// selector: 0=danmaku player  1=more settings panel  2=film item
public final class PlayerComposable implements Function2 {
    public final Object arg0;
    /**
     * flag reaches every target, as the fourth argument for selector 0 and as the second
     * otherwise.
     */
    public final boolean flag;
    public final Object arg1;
    public final Object arg2;
    public final int   selector;

    public PlayerComposable(DanmakuHostState arg0, List arg1, MediampPlayer arg2, boolean flag) {
        this.selector = 0;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.flag = flag;
    }

    public PlayerComposable(Object arg0, boolean flag, Object arg1, Object arg2, int selector) {
        this.selector = selector;
        this.arg0 = arg0;
        this.flag = flag;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final Object invoke(Object _c, Object _v) {
        Composer c = (Composer) _c; int v = (Integer) _v;
        // Any selector other than 0 or 1 renders the film item, so arg0 and arg2 must then be
        // Function2 values and arg1 a FilmUiModel.
        switch (selector) {
            case 0:
                return MovablePlayerWrapperKt.invokeDanmakuPlayer((DanmakuHostState) arg0, (List) arg1,
                        (MediampPlayer) arg2, flag, c, v);
            case 1:
                return VerticalMoreSettingsPanelKt.recomposeMoreSettingsPanel((SkipConfiguration) arg0, flag,
                        (Function1) arg1, (MyukoColorScheme) arg2, c, v);
            default:
                return FilmItemKt.filmItemContent((Function2) arg0, flag, (FilmUiModel) arg1, (Function2) arg2, c, v);
        }
    }
}
