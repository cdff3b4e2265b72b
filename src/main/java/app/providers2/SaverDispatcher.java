/*
 * Two-argument function object whose invoke casts its arguments and forwards them to one of thirty
 * targets chosen by switchCase. Case 0 renders register page content from a Composer and an int.
 * Case 4 takes a LazyGridItemSpanScope and an Integer. The other cases pair a SaverScope with a
 * value to save, covering lazy list, grid, staggered grid, carousel, selection and pull-to-refresh
 * state, plus text style types handled by SaversKt. Each instance is immutable, so one object per
 * case number can be shared.
 */
package app.providers2;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent;
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl;
import androidx.compose.material3.carousel.CarouselPagerState;
import androidx.compose.material3.carousel.CarouselState;
import androidx.compose.material3.pulltorefresh.PullToRefreshStateImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.graphics.Shadow;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.LinkAnnotation;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontSynthesis;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.BaselineShift;
import androidx.compose.ui.text.style.Hyphens;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;
import androidx.compose.ui.text.style.TextDirection;
import androidx.compose.ui.text.style.TextGeometricTransform;
import androidx.compose.ui.text.style.TextIndent;
import androidx.compose.ui.unit.TextUnit;

import com.yy.myuko.shared.presentation.screen.auth.component.ComposableSingletons$RegisterPageKt;

import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Shared two-argument lambda, mostly state savers; {@code switchCase} selects the body.
 */
public final class SaverDispatcher implements Function2 {
    /**
     * Values 0 to 28 select their own case; 29 and any other value reach SaversKt.t with a
     * LinkAnnotation.Clickable.
     */
    public final int switchCase;

    public SaverDispatcher(int i) {
        this.switchCase = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switchCase) {
            case 0:
                // The second argument must be a non-null Integer here, because it is unboxed.
                return ComposableSingletons$RegisterPageKt.registerPageContent((Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return LazyListState.b((SaverScope) obj, (LazyListState) obj2);
            case 2:
                return ((LazyListState.Companion) null).c((SaverScope) obj, (LazyListState) obj2);
            case 3:
                return ((LazyListState.Companion) null).a((SaverScope) obj, (LazyListState) obj2);
            case 4:
                // The only case that passes obj2 on as a boxed Integer instead of unboxing it or
                // casting it to a state type.
                return LazyGridIntervalContent.j((LazyGridItemSpanScope) obj, (Integer) obj2);
            case 5:
                return LazyGridState.a((SaverScope) obj, (LazyGridState) obj2);
            case 6:
                return ((LazyGridState.Companion) null).b((SaverScope) obj, (LazyGridState) obj2);
            case 7:
                return ((LazyGridState.Companion) null).a((SaverScope) obj, (LazyGridState) obj2);
            case 8:
                return LazyStaggeredGridState.a((SaverScope) obj, (LazyStaggeredGridState) obj2);
            case 9:
                return SelectionRegistrarImpl.d((SaverScope) obj, (SelectionRegistrarImpl) obj2);
            case 10:
                return CarouselPagerState.g((SaverScope) obj, (CarouselPagerState) obj2);
            case 11:
                return CarouselState.c((SaverScope) obj, (CarouselState) obj2);
            case 12:
                return PullToRefreshStateImpl.a((SaverScope) obj, (PullToRefreshStateImpl) obj2);
            case 13:
                // Cases 13 to 29 all forward to SaversKt with the SaverScope first and a
                // text-related value second; the case number fixes which value type the caller
                // must supply.
                return SaversKt.n((SaverScope) obj, (AnnotatedString) obj2);
            case 14:
                return SaversKt.p((SaverScope) obj, (TextDecoration) obj2);
            case 15:
                return SaversKt.g((SaverScope) obj, (TextGeometricTransform) obj2);
            case 16:
                return SaversKt.e((SaverScope) obj, (TextIndent) obj2);
            case 17:
                return SaversKt.W((SaverScope) obj, (FontWeight) obj2);
            case 18:
                return SaversKt.Y((SaverScope) obj, (LinkAnnotation.Url) obj2);
            case 19:
                return SaversKt.Z((SaverScope) obj, (BaselineShift) obj2);
            case 20:
                // The List is passed on as a raw type; its element type is not checked here.
                return SaversKt.g0((SaverScope) obj, (List) obj2);
            case 21:
                return SaversKt.X((SaverScope) obj, (TextRange) obj2);
            case 22:
                return SaversKt.v((SaverScope) obj, (Shadow) obj2);
            case 23:
                return SaversKt.C((SaverScope) obj, (TextAlign) obj2);
            case 24:
                return SaversKt.h0((SaverScope) obj, (TextDirection) obj2);
            case 25:
                return SaversKt.c((SaverScope) obj, (Hyphens) obj2);
            case 26:
                return SaversKt.m((SaverScope) obj, (FontStyle) obj2);
            case 27:
                return SaversKt.i((SaverScope) obj, (FontSynthesis) obj2);
            case 28:
                return SaversKt.N((SaverScope) obj, (TextUnit) obj2);
            default:
                return SaversKt.t((SaverScope) obj, (LinkAnnotation.Clickable) obj2);
        }
    }
}
