/*
 * A no-argument Function0 whose only state is an int variant. Each invoke calls one static
 * zero-argument provider picked by that variant and returns its result. Values 0 to 28 each map to
 * one distinct call, and every other value, including negatives, falls to ImageResourcesKt.e.
 * Nothing is cached here, so each invoke calls the provider again.
 */
package app.screen.dispatch;

import com.google.accompanist.drawablepainter.DrawablePainterKt;
import com.yy.myuko.business.videodownload.legacy.LegacyDownloadInfo;
import com.yy.myuko.business.videodownload.legacy.LegacyDownloadTask;
import com.yy.myuko.feature.dynamiclayout.composition.CompositionLocalsKt;
import com.yy.myuko.feature.dynamiclayout.event.ClickEvent;
import com.yy.myuko.feature.dynamiclayout.event.LongPressEvent;
import com.yy.myuko.shared.data.calendar.model.CalendarVideoDataInfo;
import com.yy.myuko.shared.data.calendar.model.CalendarVideoInfo;
import com.yy.myuko.shared.data.calendar.model.CalendarVideoResponseData;
import com.yy.myuko.shared.data.network.zhuque.ZhuqueTransportConfigApiData;
import com.yy.myuko.shared.data.notice.model.PopupNoticeListData;
import com.yy.myuko.shared.data.notice.model.PopupNoticeReadRequest;
import com.yy.myuko.shared.presentation.screen.calendar.CalendarScreenKt;
import com.yy.myuko.shared.presentation.screen.calendar.theme.CalendarChannelBadgePaletteKt;
import com.yy.myuko.shared.presentation.screen.cardredeem.CardRedeemKt;
import com.yy.myuko.shared.presentation.screen.cardredeem.CardRedeemViewModel;
import com.yy.myuko.shared.presentation.screen.membercenter.MemberCenterScreenKt;

import kotlin.jvm.functions.Function0;

import org.jetbrains.compose.resources.ImageResourcesKt;

public final class ProviderDispatcher implements Function0 {
   // Selects which provider function is invoked.
   public final int variant;

   /**
    * A variant number is tied to its provider only by the switch below. Renumbering a case changes
    * what every existing instance with that number returns.
    */
   public ProviderDispatcher(int variant) {
      this.variant = variant;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         // Cases 0 to 2 call the member center defaults in the order first, third, second, so the
         // case number does not follow the name suffix.
         case 0: {
            return MemberCenterScreenKt.firstDefaultValue();
         }
         case 1: {
            return MemberCenterScreenKt.thirdDefaultValue();
         }
         case 2: {
            return MemberCenterScreenKt.secondDefaultValue();
         }
         // Cases 3 to 5 return the lazyValue of LegacyDownloadInfo, LegacyDownloadTask and
         // ZhuqueTransportConfigApiData.
         case 3: {
            return LegacyDownloadInfo.lazyValue();
         }
         case 4: {
            return LegacyDownloadTask.lazyValue();
         }
         case 5: {
            return ZhuqueTransportConfigApiData.lazyValue();
         }
         // Case 6 calls secondDefaultValue and case 7 calls firstDefaultValue, the reverse of the
         // numeric order.
         case 6: {
            return CalendarScreenKt.secondDefaultValue();
         }
         case 7: {
            return CalendarScreenKt.firstDefaultValue();
         }
         case 8: {
            return DrawablePainterKt.a();
         }
         // Cases 9 to 15 call the composition local defaults in the order fourth, second, fifth,
         // sixth, seventh, first, third.
         case 9: {
            return CompositionLocalsKt.fourthLocalDefault();
         }
         case 10: {
            return CompositionLocalsKt.secondLocalDefault();
         }
         case 11: {
            return CompositionLocalsKt.fifthLocalDefault();
         }
         case 12: {
            return CompositionLocalsKt.sixthLocalDefault();
         }
         case 13: {
            return CompositionLocalsKt.seventhLocalDefault();
         }
         case 14: {
            return CompositionLocalsKt.firstLocalDefault();
         }
         case 15: {
            return CompositionLocalsKt.thirdLocalDefault();
         }
         case 16: {
            return CalendarVideoDataInfo.lazyValue();
         }
         case 17: {
            return CalendarVideoInfo.lazyValue();
         }
         // Cases 18 and 19 call two different methods on CalendarVideoResponseData: lazyValue and
         // otherLazyValue.
         case 18: {
            return CalendarVideoResponseData.lazyValue();
         }
         case 19: {
            return CalendarVideoResponseData.otherLazyValue();
         }
         case 20: {
            return PopupNoticeListData.lazyValue();
         }
         case 21: {
            return PopupNoticeReadRequest.lazyValue();
         }
         case 22: {
            return CalendarChannelBadgePaletteKt.defaultPalette();
         }
         case 23: {
            return ClickEvent.lazyValue();
         }
         case 24: {
            return LongPressEvent.lazyValue();
         }
         case 25: {
            return CardRedeemKt.defaultValue();
         }
         // Case 26 calls initialValue on CardRedeemViewModel, not on the CardRedeemKt used for
         // case 25.
         case 26: {
            return CardRedeemViewModel.initialValue();
         }
         // Case 27 calls c, case 28 calls a, and the default branch calls e.
         case 27: {
            return ImageResourcesKt.c();
         }
         case 28: {
            return ImageResourcesKt.a();
         }
         default: {
            return ImageResourcesKt.e();
         }
      }
   }
}
