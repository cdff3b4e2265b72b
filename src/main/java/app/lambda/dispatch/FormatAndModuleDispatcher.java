/*
 * Gathers thirty single-argument callbacks that capture nothing behind one Function1, chosen only
 * by the index fixed at construction. They cover date-time format builders, Koin module and
 * auto-configuration setup, view model creation from CreationExtras, state functions, AdError
 * handling, grid span and graphics-layer blocks, and history preview and click callbacks. Each
 * invoke casts arg1 to the type its case expects and returns whatever the target returns. The
 * index is the only state, so two instances with the same index behave identically.
 */
package app.lambda.dispatch;

import android.content.Context;

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.lifecycle.viewmodel.CreationExtras;

import coil3.svg.SvgDecoder;

import com.yy.myuko.business.HotplugBootInitializerKt;
import com.yy.myuko.component.koin.KoinBootDSL;
import com.yy.myuko.component.koin.configuration.KoinAutoConfigurationScope;
import com.yy.myuko.feature.ad.adapter.advertising.AdvertisingAdAutoConfigurationKt;
import com.yy.myuko.feature.ad.adapter.honey.HoneyAdAutoConfigurationKt;
import com.yy.myuko.feature.ad.adapter.honey.HoneyFullscreenAdSession;
import com.yy.myuko.feature.ad.facade.AdError;
import com.yy.myuko.shared.data.guide.di.GuideDataModuleKt;
import com.yy.myuko.shared.domain.auth.di.AuthDomainModuleKt;
import com.yy.myuko.shared.domain.playhistory.model.PlayHistory;
import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveDialogKt;
import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveState;
import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveViewModel;
import com.yy.myuko.shared.presentation.component.exchange.ExchangeBottomSheetKt;
import com.yy.myuko.shared.presentation.component.exchange.ExchangeState;
import com.yy.myuko.shared.presentation.component.exchange.ExchangeViewModel;
import com.yy.myuko.shared.presentation.component.exchange.VipUnlockBottomSheetKt;
import com.yy.myuko.shared.presentation.screen.film.component.FilmFlowKt;
import com.yy.myuko.shared.presentation.screen.film.component.FilterRowKt;
import com.yy.myuko.shared.presentation.screen.history.ComposableSingletons$HistoryScreenKt;
import com.yy.myuko.shared.presentation.screen.history.HistoryAction;
import com.yy.myuko.shared.presentation.screen.history.HistoryScreenKt;
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel;

import kotlin.jvm.functions.Function1;

import kotlinx.datetime.format.DateTimeFormatBuilder;
import kotlinx.datetime.format.UtcOffsetFormatKt;
import kotlinx.datetime.format.YearMonthFormatKt;

import org.koin.core.module.Module;

/**
 * 不捕获任何值的单参数回调：日期格式、模块配置、广告、兑换与历史记录等。
 * 按 {@code caseIndex} 分派。
 */
public final class FormatAndModuleDispatcher implements Function1<Object, Object> {
    /**
     * Values 0 to 28 map to listed cases; every other value reaches ignoreHistoryClick with arg1
     * cast to PlayHistory.
     */
    public final int caseIndex;

    public FormatAndModuleDispatcher(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public Object invoke(Object arg1) {
        switch (caseIndex) {
            case 0:
                // Cases 0 to 5 each hand a WithUtcOffset builder to a different UtcOffsetFormatKt
                // function, so changing a caller's index changes which function runs.
                return UtcOffsetFormatKt.a((DateTimeFormatBuilder.WithUtcOffset) arg1);
            case 1:
                return UtcOffsetFormatKt.b((DateTimeFormatBuilder.WithUtcOffset) arg1);
            case 2:
                return UtcOffsetFormatKt.l((DateTimeFormatBuilder.WithUtcOffset) arg1);
            case 3:
                return UtcOffsetFormatKt.j((DateTimeFormatBuilder.WithUtcOffset) arg1);
            case 4:
                return UtcOffsetFormatKt.h((DateTimeFormatBuilder.WithUtcOffset) arg1);
            case 5:
                return UtcOffsetFormatKt.d((DateTimeFormatBuilder.WithUtcOffset) arg1);
            case 6:
                // The only case that takes a WithYearMonth builder.
                return YearMonthFormatKt.a((DateTimeFormatBuilder.WithYearMonth) arg1);
            case 7:
                // Cases 7 and 17 both take a KoinAutoConfigurationScope, and cases 8 and 20 both
                // take a Koin Module, so each pair differs only in the index.
                return AdvertisingAdAutoConfigurationKt.adAutoConfigurationModule((KoinAutoConfigurationScope) arg1);
            case 8:
                return AuthDomainModuleKt.defineAuthDomainModule((Module) arg1);
            case 9:
                // Cases 9, 22 and 24 all take CreationExtras and return the created view model.
                return AdFreeIncentiveDialogKt.createAdFreeIncentiveViewModel((CreationExtras) arg1);
            case 10:
                // Cases 10 and 23 take a state object and return the result of the view model's
                // static function.
                return AdFreeIncentiveViewModel.updateState((AdFreeIncentiveState) arg1);
            case 11:
                return FilmFlowKt.noOpFilmClick((FilmUiModel) arg1);
            case 12:
                // Receives the LazyGridItemSpanScope passed to a grid span callback.
                return FilmFlowKt.fullLineSpan((LazyGridItemSpanScope) arg1);
            case 13:
                // Here arg1 is unboxed as an Integer index rather than cast to a model object; a
                // null throws.
                return FilterRowKt.selectFilterIndex((Integer) arg1);
            case 14:
                // Cases 14 and 15 both take an Android Context.
                return SvgDecoder.a((Context) arg1);
            case 15:
                return SvgDecoder.b((Context) arg1);
            case 16:
                return HotplugBootInitializerKt.applyHotplugBoot((KoinBootDSL) arg1);
            case 17:
                return HoneyAdAutoConfigurationKt.honeyAdAutoConfigurationModule((KoinAutoConfigurationScope) arg1);
            case 18:
                // Load and show failures share the AdError type, so only the index separates cases
                // 18 and 19.
                return HoneyFullscreenAdSession.handleLoadAdError((AdError) arg1);
            case 19:
                return HoneyFullscreenAdSession.handleShowAdError((AdError) arg1);
            case 20:
                return GuideDataModuleKt.defineGuideDataModule((Module) arg1);
            case 21:
                // Receives the GraphicsLayerScope of a graphics-layer block.
                return ExchangeBottomSheetKt.disableGraphicsClip((GraphicsLayerScope) arg1);
            case 22:
                return ExchangeBottomSheetKt.createExchangeViewModel((CreationExtras) arg1);
            case 23:
                return ExchangeViewModel.markLoading((ExchangeState) arg1);
            case 24:
                return VipUnlockBottomSheetKt.createVipUnlockViewModel((CreationExtras) arg1);
            case 25:
                // Cases 25 to 28 alternate between PlayHistory and HistoryAction arguments, so
                // passing the other type fails at the cast.
                return ComposableSingletons$HistoryScreenKt.secondPreviewIgnorePlayHistory((PlayHistory) arg1);
            case 26:
                return ComposableSingletons$HistoryScreenKt.firstPreviewIgnoreAction((HistoryAction) arg1);
            case 27:
                return ComposableSingletons$HistoryScreenKt.firstPreviewIgnorePlayHistory((PlayHistory) arg1);
            case 28:
                return ComposableSingletons$HistoryScreenKt.secondPreviewIgnoreAction((HistoryAction) arg1);
            default:
                return HistoryScreenKt.ignoreHistoryClick((PlayHistory) arg1);
        }
    }
}
