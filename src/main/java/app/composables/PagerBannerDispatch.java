/*
 * Forwards a PagerState, together with stored changed and default flags, to either a pager index
 * effect or a banner slider effect, using the Composer and int passed to invoke.
 */
package app.composables;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;

import com.yy.myuko.core.ui.foundation.effect.PagerIndexEffectKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.banner.BannerImageSliderKt;

import kotlin.jvm.functions.Function2;

public final class PagerBannerDispatch implements Function2 {
    public final int kind;
    public final PagerState pagerState;
    public final int changed;
    /**
     * Passed unchanged as the third argument of both targets.
     */
    public final int defaultFlags;

    public PagerBannerDispatch(PagerState pagerState, int changed, int defaultFlags, int kind) {
        this.kind = kind;
        this.pagerState = pagerState;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object forceArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        int force = (Integer) forceArg;
        PagerState pagerState = this.pagerState;
        // Only 0 selects the index effect. Any other kind, for example 1 or 5, reaches the banner
        // slider function with the same five arguments.
        switch (kind) {
            case 0:
                return PagerIndexEffectKt.recomposePagerIndexEffect(pagerState, this.changed, this.defaultFlags, composer, force);
            default:
                return BannerImageSliderKt.preventIntOverflowEffect(pagerState, this.changed, this.defaultFlags, composer, force);
        }
    }
}
