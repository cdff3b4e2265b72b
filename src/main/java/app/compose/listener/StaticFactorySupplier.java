/*
 * Holds only a case number and turns it into a no-argument function that returns the result of one
 * static call. The calls cover no-op actions for the search, search-result and cache screens,
 * initial states, logger values, serializer methods of category and playback data models, and
 * default factories. The call is repeated on every invoke, so whether the same object comes back
 * depends on the called method. The return types differ per case, so callers must cast the Object
 * result to the type their index produces.
 */
package app.compose.listener;

import com.yy.myuko.component.koin.AppProperties$Logger;
import com.yy.myuko.component.koin.AppPropertiesDslKt;
import com.yy.myuko.component.koin.AppPropertiesExtKt;
import com.yy.myuko.component.koin.KoinBoot;
import com.yy.myuko.component.koin.KoinBootContext;
import com.yy.myuko.feature.encryptionsdk.EncryptionSDK;
import com.yy.myuko.shared.data.category.model.BillingOptionApiItem;
import com.yy.myuko.shared.data.category.model.BillingOptionApiKey;
import com.yy.myuko.shared.data.category.model.CategoryVideoListRequest;
import com.yy.myuko.shared.data.category.model.FilterDimensionApiItem;
import com.yy.myuko.shared.data.category.model.FilterDimensionsApiData;
import com.yy.myuko.shared.data.category.model.SortOptionApiItem;
import com.yy.myuko.shared.data.category.model.SortOptionApiKey;
import com.yy.myuko.shared.data.category.model.TypeApiData;
import com.yy.myuko.shared.data.playback.model.PlaybackDiagnosticRequest;
import com.yy.myuko.shared.presentation.screen.device.DeviceManageViewModel;
import com.yy.myuko.shared.presentation.screen.download.CacheListScreenKt;
import com.yy.myuko.shared.presentation.screen.search.SearchScreenKt;
import com.yy.myuko.shared.presentation.screen.search.SearchViewModel;
import com.yy.myuko.shared.presentation.screen.search.component.ComposableSingletons$SearchResultKt;
import com.yy.myuko.shared.presentation.screen.search.component.SearchBarKt;

import kotlin.jvm.functions.Function0;

public final class StaticFactorySupplier
  implements Function0
{
  // Selects which static factory this supplier calls
  public final int caseIndex ;

  /**
   * The index cannot change after construction; indices 0 to 28 each map to their own call, and
   * any other value falls through to the cache screen's no-op.
   */
  public  StaticFactorySupplier(int index){
     caseIndex = index ;
  }

  @Override
  public final Object invoke(){
    // Example: new StaticFactorySupplier(1).invoke() returns SearchViewModel.defaultSearchState(),
    // while index 29 or -1 returns CacheListScreenKt.noOpAction().
    switch (caseIndex){
      case 0:
        return  SearchScreenKt.noOp();
      case 1:
        return SearchViewModel.defaultSearchState();
      case 2:
        // Cases 2 to 4 supply logger values from the Koin properties classes.
        return  AppProperties$Logger.loggerSerializer();
      case 3:
        return AppPropertiesDslKt.getLoggerDefaults();
      case 4:
        return AppPropertiesExtKt.getLoggerDefaults();
      case 5:
        // Cases 5 and 6 call defaultFactory on two different boot classes.
        return KoinBoot.defaultFactory();
      case 6:
        return KoinBootContext.defaultFactory();
      case 7:
        return DeviceManageViewModel.createInitialState();
      case 8:
        // Cases 8 to 15 all read from ComposableSingletons$SearchResultKt, and each returns a
        // different named no-op.
        return ComposableSingletons$SearchResultKt.noOpPreviewAction();
      case 9:
        return ComposableSingletons$SearchResultKt.noOpNestedAction();
      case 10:
        return ComposableSingletons$SearchResultKt.noOpListNestedAction();
      case 11:
        return ComposableSingletons$SearchResultKt.noOpListAction();
      case 12:
        return ComposableSingletons$SearchResultKt.noOpEmptyAction();
      case 13:
        return ComposableSingletons$SearchResultKt.noOpErrorAction();
      case 14:
        return ComposableSingletons$SearchResultKt.noOpAction();
      case 15:
        return ComposableSingletons$SearchResultKt.noOpErrorNestedAction();
      case 16:
        return SearchBarKt.doNothing();
      case 17:
        return  EncryptionSDK.Builder.createDefault();
      case 18:
        // Cases 18 to 28 call serializer methods on category and playback data models.
        return  BillingOptionApiItem.keySerializer();
      case 19:
        return BillingOptionApiKey.createSerializer();
      case 20:
        return CategoryVideoListRequest.createFilterListSerializer();
      case 21:
        return FilterDimensionApiItem.optionListSerializer();
      case 22:
        return  FilterDimensionApiItem.keySerializer();
      case 23:
        return FilterDimensionApiItem.dimensionTypeSerializer();
      case 24:
        return FilterDimensionsApiData.dimensionsSerializer();
      case 25:
        return SortOptionApiItem.keySerializer();
      case 26:
        return SortOptionApiKey.annotatedSerializer();
      case 27:
        return TypeApiData.typesSerializer();
      case 28:
        return PlaybackDiagnosticRequest.createServerTraceIdsSerializer();
      default:
        return CacheListScreenKt.noOpAction();
    }
  }
}
