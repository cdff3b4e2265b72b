/*
 * Captures a list and exposes it as a four-argument composable content function: selector 0 passes
 * it to renderBannerMask inside a BoxScope, and any other selector passes it to composeGuidePage
 * inside a PagerScope. Both branches pass the list first, followed by the scope, page index,
 * Composer and int in the order invoke received them.
 */
package ralvalix;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.pager.PagerScope;
import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.main.home.component.banner.HomeBannerKt;
import com.yy.myuko.shared.presentation.screen.splash.component.SplashMediaKt;

import java.util.List;

import kotlin.jvm.functions.Function4;

public final class HomeBannerPagerContent implements Function4 {
    public final int selector;
    public final List items;

    public HomeBannerPagerContent(List list, int selector) {
        this.selector = selector;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // The scope type expected for the first argument depends on the selector, so passing a
        // PagerScope with selector 0 throws ClassCastException.
        switch (this.selector) {
            case 0:
                BoxScope mask = (BoxScope) obj;
                int pagerIndex = ((Integer) obj2).intValue();
                Composer composer = (Composer) obj3;
                int it = ((Integer) obj4).intValue();
                return HomeBannerKt.renderBannerMask(this.items, mask, pagerIndex, composer, it);
            default:
                PagerScope pagerScope = (PagerScope) obj;
                int pageIndex = ((Integer) obj2).intValue();
                Composer pageComposer = (Composer) obj3;
                int changed = ((Integer) obj4).intValue();
                return SplashMediaKt.composeGuidePage(this.items, pagerScope, pageIndex, pageComposer, changed);
        }
    }
}
