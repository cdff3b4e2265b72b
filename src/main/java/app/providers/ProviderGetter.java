/*
 * Wraps thirty static no-argument calls behind a Function0, picking one by an int fixed at
 * construction. Only the selector is stored, so two instances with the same selector behave alike,
 * and each invoke calls the target again. The targets span feedback and ad data classes, screen
 * components, date-time unit serializers and a component registry. Every result comes back as
 * Object, so the caller must know which selector it built in order to cast the value.
 */
package app.providers;

import coil3.util.ServiceLoaderComponentRegistry;

import com.yy.myuko.business.hotplug.core.HotplugDownloadKt;
import com.yy.myuko.shared.data.ad.api.GetConfigResponse;
import com.yy.myuko.shared.data.ad.api.GetSlotsResponse;
import com.yy.myuko.shared.data.feedback.model.FeedbackReplyListData;
import com.yy.myuko.shared.data.feedback.model.FeedbackReplyRequest;
import com.yy.myuko.shared.data.feedback.model.FeedbackSubmitRequest;
import com.yy.myuko.shared.data.feedback.model.FeedbackTypesListData;
import com.yy.myuko.shared.data.guide.model.GuideApiData;
import com.yy.myuko.shared.presentation.component.exchange.ExchangeBottomSheetKt;
import com.yy.myuko.shared.presentation.component.exchange.VipUnlockBottomSheetKt;
import com.yy.myuko.shared.presentation.membership.LocalMembershipCatalogKt;
import com.yy.myuko.shared.presentation.screen.film.component.FilmFlowKt;
import com.yy.myuko.shared.presentation.screen.history.ComposableSingletons$HistoryScreenKt;

import kotlin.jvm.functions.Function0;

import kotlinx.datetime.serializers.DateBasedDateTimeUnitSerializer;
import kotlinx.datetime.serializers.DateTimeUnitSerializer;
import kotlinx.datetime.serializers.DayBasedDateTimeUnitSerializer;
import kotlinx.datetime.serializers.MonthBasedDateTimeUnitSerializer;
import kotlinx.datetime.serializers.TimeBasedDateTimeUnitSerializer;

public final class ProviderGetter implements Function0 {
    /**
     * Values 0 to 28 match listed cases; 29 and every other value fall to the default.
     */
    public final int selector;

    public ProviderGetter(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        // Callers rely on the exact number assigned to each target, so renumbering or reordering
        // cases changes what existing instances return; a new target needs a number not already in
        // use.
        switch (this.selector) {
            case 0:
                return FeedbackReplyListData.a();
            case 1:
                return FeedbackReplyRequest.a();
            case 2:
                return FeedbackSubmitRequest.a();
            case 3:
                return FeedbackTypesListData.a();
            case 4:
                return FilmFlowKt.c();
            case 5:
                return ExchangeBottomSheetKt.u();
            case 6:
                return ExchangeBottomSheetKt.v();
            case 7:
                return VipUnlockBottomSheetKt.g();
            case 8:
                return VipUnlockBottomSheetKt.h();
            case 9:
                return VipUnlockBottomSheetKt.k();
            case 10:
                // Cases 10 to 17 all read from ComposableSingletons$HistoryScreenKt, but the
                // method letters run i, o, m, g, b, c, e, a, so the selector cannot be worked out
                // from the method called.
                return ComposableSingletons$HistoryScreenKt.i();
            case 11:
                return ComposableSingletons$HistoryScreenKt.o();
            case 12:
                return ComposableSingletons$HistoryScreenKt.m();
            case 13:
                return ComposableSingletons$HistoryScreenKt.g();
            case 14:
                return ComposableSingletons$HistoryScreenKt.b();
            case 15:
                return ComposableSingletons$HistoryScreenKt.c();
            case 16:
                return ComposableSingletons$HistoryScreenKt.e();
            case 17:
                return ComposableSingletons$HistoryScreenKt.a();
            case 18:
                return HotplugDownloadKt.a();
            case 19:
                return GetConfigResponse.a();
            case 20:
                return GetSlotsResponse.a();
            case 21:
                return GuideApiData.a();
            case 22:
                return LocalMembershipCatalogKt.a();
            case 23:
                // Cases 23 to 27 return from the date-time unit serializer classes; 25 and 27 call
                // b, while the others call a.
                return DateBasedDateTimeUnitSerializer.a();
            case 24:
                return DateTimeUnitSerializer.a();
            case 25:
                return DayBasedDateTimeUnitSerializer.b();
            case 26:
                return MonthBasedDateTimeUnitSerializer.a();
            case 27:
                return TimeBasedDateTimeUnitSerializer.b();
            case 28:
                return ServiceLoaderComponentRegistry.b();
            // Both 28 and the default use ServiceLoaderComponentRegistry: 28 calls b, and
            // everything else calls a.
            default:
                return ServiceLoaderComponentRegistry.a();
        }
    }
}
