/*
 * Stores every argument of the banner image slider so that the slider can be called later as a
 * two-argument Compose function taking a Composer and an int. Both branches pass the same ten
 * captured values in the same order, followed by the two invoke arguments; selector 0 calls
 * bannerImageSlider, and any other selector calls bannerImageSliderRecompose.
 */
package ralvalix;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.presentation.screen.main.home.component.banner.BannerImageSliderKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.time.Duration;

public final class BannerSliderContent implements Function2 {
    /**
     * Forwarded unchanged on every call; the int that arrives through invoke travels beside it as
     * a separate last argument.
     */
    public final int changed;
    public final int changedDefault;
    public final float pageSpacing;
    public final int selector;
    public final Modifier modifier;
    public final Function1 onPageClick;
    public final PagerState pagerState;
    public final Function4 itemContent;
    public final Function5 indicatorContent;
    public final Duration autoScrollDuration;
    public final List items;

    /**
     * Arguments are stored in the target's parameter order, except selector, which only picks the
     * branch and is never forwarded.
     */
    public BannerSliderContent(Modifier modifier, float pageSpacing, List items, PagerState pagerState, Duration autoScrollDuration, Function1 onPageClick, Function4 itemContent, Function5 indicatorContent, int changed, int changedDefault, int selector) {
        this.selector = selector;
        this.modifier = modifier;
        this.pageSpacing = pageSpacing;
        this.items = items;
        this.pagerState = pagerState;
        this.autoScrollDuration = autoScrollDuration;
        this.onPageClick = onPageClick;
        this.itemContent = itemContent;
        this.indicatorContent = indicatorContent;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.selector) {
            case 0:
                // p1 must be a Composer and p2 a non-null Integer; a wrong type throws
                // ClassCastException, and a null p2 throws NullPointerException on unboxing.
                Composer composer = (Composer) p1;
                int intVal = ((Integer) p2).intValue();
                List items = this.items;
                int changed = this.changed;
                int changedDefault = this.changedDefault;
                return BannerImageSliderKt.bannerImageSlider(this.modifier, this.pageSpacing, items, this.pagerState, this.autoScrollDuration, this.onPageClick, this.itemContent, this.indicatorContent, changed, changedDefault, composer, intVal);
            // Any selector other than 0 lands here.
            default:
                Composer composer5 = (Composer) p1;
                int intVal5 = ((Integer) p2).intValue();
                int changed5 = this.changed;
                int changedDefault5 = this.changedDefault;
                return BannerImageSliderKt.bannerImageSliderRecompose(this.modifier, this.pageSpacing, this.items, this.pagerState, this.autoScrollDuration, this.onPageClick, this.itemContent, this.indicatorContent, changed5, changedDefault5, composer5, intVal5);
        }
    }
}
