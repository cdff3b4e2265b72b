/*
 * Maps an int kind to one of thirty single-argument functions, calls it with the invocation's
 * argument and returns its result. The targets include history and interaction view-model
 * factories and state updates, Koin module definitions, ad event handling, hotplug crash reporting
 * and updates, kotlinx-datetime serializer helpers taking a ClassSerialDescriptorBuilder, a promo
 * banner draw block and home cache database calls. Only kind is held, so the argument alone
 * carries the data. Each branch except kind 7 casts the argument to its target's parameter type.
 */
package app.lambda.dispatch2;

import android.app.Activity;
import android.content.Context;

import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.sqlite.SQLiteConnection;

import com.yy.myuko.business.hotplug.core.HotplugStartupCrashReporter;
import com.yy.myuko.business.hotplug.core.usecase.BaseApkUpdateUseCase;
import com.yy.myuko.business.hotplug.di.HotplugModuleKt;
import com.yy.myuko.business.hotplug.event.DownloadEvent;
import com.yy.myuko.component.koin.KoinBootDSL;
import com.yy.myuko.component.koin.configuration.KoinAutoConfigurationScope;
import com.yy.myuko.feature.ad.facade.AdEvent;
import com.yy.myuko.feature.ad.facade.AdEventHub;
import com.yy.myuko.feature.ad.facade.AdSessionLifecycle;
import com.yy.myuko.feature.advertising.ActivityHolder;
import com.yy.myuko.shared.data.ad.di.AdDataModuleKt;
import com.yy.myuko.shared.data.advertising.AdClientOwner;
import com.yy.myuko.shared.data.advertising.RuntimeRoutingAdClientKt;
import com.yy.myuko.shared.data.home.di.HomeDataModuleKt;
import com.yy.myuko.shared.data.home.local.HomeCacheDao_Impl;
import com.yy.myuko.shared.domain.banner.di.BannerDomainModuleKt;
import com.yy.myuko.shared.domain.bubbleskin.di.BubbleSkinDomainModuleKt;
import com.yy.myuko.shared.domain.playhistory.model.PlayHistory;
import com.yy.myuko.shared.presentation.membership.component.MemberPromoBannerKt;
import com.yy.myuko.shared.presentation.screen.history.HistoryScreenKt;
import com.yy.myuko.shared.presentation.screen.history.HistoryState;
import com.yy.myuko.shared.presentation.screen.history.HistoryViewModel;
import com.yy.myuko.shared.presentation.screen.interaction.InteractionScreenKt;
import com.yy.myuko.shared.presentation.screen.interaction.InteractionUiState;
import com.yy.myuko.shared.presentation.screen.interaction.InteractionViewModel;
import com.yy.myuko.shared.presentation.screen.interaction.LikeScreenKt;

import kotlin.jvm.functions.Function1;

import kotlinx.datetime.internal.format.parser.ParseError;
import kotlinx.datetime.internal.format.parser.ParserKt;
import kotlinx.datetime.serializers.DayBasedDateTimeUnitSerializer;
import kotlinx.datetime.serializers.MonthBasedDateTimeUnitSerializer;
import kotlinx.datetime.serializers.TimeBasedDateTimeUnitSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;

import org.koin.core.module.Module;

public final class SwitchDispatchLambda implements Function1 {
   // Selects which single-argument function this shared lambda forwards to.
   public final int kind;

   /**
    * Holds no other state, so two instances with the same kind behave identically.
    */
   public SwitchDispatchLambda(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object arg) {
      // Cases cluster by argument type: CreationExtras for 1, 10 and 13, HistoryState for 2 to 4,
      // Module for 9, 19 to 21 and 23, ClassSerialDescriptorBuilder for 14 to 16, and
      // SQLiteConnection for 27, 28 and default. A wrong type for the kind throws
      // ClassCastException.
      switch(this.kind) {
      case 0:
         return HistoryScreenKt.historyKey((PlayHistory) arg);
      case 1:
         return HistoryScreenKt.createHistoryViewModel((CreationExtras) arg);
      case 2:
         return HistoryViewModel.markLoading((HistoryState) arg);
      case 3:
         return HistoryViewModel.markRefreshing((HistoryState) arg);
      case 4:
         return HistoryViewModel.markLoaded((HistoryState) arg);
      case 5:
         return ParserKt.a((ParseError) arg);
      case 6:
         // The Context cast accepts any Context subclass, such as an Activity or an Application.
         return HotplugStartupCrashReporter.reportStartupCrash((Context) arg);
      // arg is passed uncast, so any object, null included, reaches AdEventHub.handleEvent.
      case 7:
         return AdEventHub.handleEvent(arg);
      case 8:
         return AdSessionLifecycle.onAdEvent((AdEvent) arg);
      case 9:
         return BannerDomainModuleKt.defineBannerDomainModule((Module) arg);
      case 10:
         return InteractionScreenKt.createInteractionViewModel((CreationExtras) arg);
      case 11:
         return InteractionViewModel.applyReplySubmit((InteractionUiState) arg);
      case 12:
         return InteractionViewModel.applyReplyDismiss((InteractionUiState) arg);
      case 13:
         return LikeScreenKt.createLikeViewModel((CreationExtras) arg);
      case 14:
         return DayBasedDateTimeUnitSerializer.a((ClassSerialDescriptorBuilder) arg);
      case 15:
         return MonthBasedDateTimeUnitSerializer.b((ClassSerialDescriptorBuilder) arg);
      case 16:
         return TimeBasedDateTimeUnitSerializer.a((ClassSerialDescriptorBuilder) arg);
      case 17:
         return BaseApkUpdateUseCase.onDownloadEvent((DownloadEvent) arg);
      case 18:
         return ActivityHolder.getActivityClassName((Activity) arg);
      case 19:
         return AdDataModuleKt.defineAdDataModule((Module) arg);
      case 20:
         return HomeDataModuleKt.defineHomeDataModule((Module) arg);
      case 21:
         return BubbleSkinDomainModuleKt.defineBubbleSkinDomainModule((Module) arg);
      case 22:
         return MemberPromoBannerKt.drawPromoBanner((DrawScope) arg);
      case 23:
         return HotplugModuleKt.defineHotplugModule((Module) arg);
      // Cases 24 to 26 all go to RuntimeRoutingAdClientKt, each with a different argument type:
      // KoinBootDSL, KoinAutoConfigurationScope and AdClientOwner.
      case 24:
         return RuntimeRoutingAdClientKt.registerAdRoutingAutoConfigurations((KoinBootDSL) arg);
      case 25:
         return RuntimeRoutingAdClientKt.configureAdRouting((KoinAutoConfigurationScope) arg);
      case 26:
         return RuntimeRoutingAdClientKt.shutdownAdClientOwner((AdClientOwner) arg);
      case 27:
         return HomeCacheDao_Impl.queryHomeCache((SQLiteConnection) arg);
      case 28:
         return HomeCacheDao_Impl.clearHomeCache((SQLiteConnection) arg);
      // Reached by kind 29 and any value outside 0 to 28, negatives included, all of which call
      // readHomeCache with a SQLiteConnection cast.
      default:
         return HomeCacheDao_Impl.readHomeCache((SQLiteConnection) arg);
      }
   }
}
