/*
 * Bundles seven different panel, pager and list item bodies behind one Kotlin four-argument
 * function type. The constructor stores a variant and two untyped values. invoke() casts them to
 * the types the selected target needs and appends its own four arguments, the last of which is
 * always unboxed as an int. Unlike the sibling dispatchers, the first two invoke() arguments do
 * not share one meaning: they may be a scope and a Function1, a pager scope and a page index, a
 * list scope and a record, or an int and a boolean.
 */
package app.callbacks;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.pager.PagerScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.font.FontFamily;

import com.yy.myuko.core.ui.foundation.theme.MyukoColorScheme;
import com.yy.myuko.shared.domain.coin.model.CoinRecord;
import com.yy.myuko.shared.domain.review.model.VideoReview;
import com.yy.myuko.shared.presentation.screen.coin.CoinDetailState;
import com.yy.myuko.shared.presentation.screen.coin.GoldCoinDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.DanmakuReportUiState;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.SleepTimerOption;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalCustomTimerPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalDanmakuReportSheetKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalSleepTimerPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewPageKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.ranking.RankPagerKt;
import com.yy.myuko.shared.presentation.widget.WheelPickerKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class PanelComposable implements Function4 {
    // Selects which panel content invoke() renders.
    public final int variant;
    /**
     * Cast per variant to a VideoReview, List, FontFamily, Function2, DanmakuReportUiState or
     * SleepTimerOption. A mismatch surfaces only when invoke() runs, as a ClassCastException.
     */
    public final Object primary;
    /**
     * Second captured value, usually the callback the target reports to, though variant 2 stores a
     * CoinDetailState and the default branch a MyukoColorScheme.
     */
    public final Object secondary;

    public PanelComposable(int i, Object obj, Object obj2) {
        this.variant = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.variant) {
            case 0:
                return ReviewPageKt.invokeReviewMenuPanel((VideoReview) this.primary, (Function1) this.secondary, (ColumnScope) obj, (Function1) obj2, (Composer) obj3, ((Integer) obj4).intValue());
            case 1:
                // For the pager, obj2 is the page index as a boxed Integer and is unboxed before
                // the call.
                return RankPagerKt.rankPagerContent((List) this.primary, (Function3) this.secondary, (PagerScope) obj, ((Integer) obj2).intValue(), (Composer) obj3, ((Integer) obj4).intValue());
            case 2:
                return GoldCoinDetailScreenKt.buildRecordItem((FontFamily) this.primary, (CoinDetailState) this.secondary, (LazyItemScope) obj, (CoinRecord) obj2, (Composer) obj3, ((Integer) obj4).intValue());
            case 3:
                return VerticalCustomTimerPanelKt.customTimerPanelContent((Function2) this.primary, (Function0) this.secondary, (ColumnScope) obj, (Function1) obj2, (Composer) obj3, ((Integer) obj4).intValue());
            case 4:
                return VerticalDanmakuReportSheetKt.panelContent((DanmakuReportUiState) this.primary, (Function1) this.secondary, (ColumnScope) obj, (Function1) obj2, (Composer) obj3, ((Integer) obj4).intValue());
            case 5:
                return VerticalSleepTimerPanelKt.sleepTimerPanelContent((SleepTimerOption) this.primary, (Function1) this.secondary, (ColumnScope) obj, (Function1) obj2, (Composer) obj3, ((Integer) obj4).intValue());
            default:
                // Any variant other than 0 to 5 lands here, where obj and obj2 are unboxed to an
                // int and a boolean; a null in either throws a NullPointerException.
                return WheelPickerKt.wheelPickerContent((List) this.primary, (MyukoColorScheme) this.secondary, ((Integer) obj).intValue(), ((Boolean) obj2).booleanValue(), (Composer) obj3, ((Integer) obj4).intValue());
        }
    }
}
