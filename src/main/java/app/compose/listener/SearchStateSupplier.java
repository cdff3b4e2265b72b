/*
 * Binds a search UI state and an event callback into a no-argument function. On each invoke it
 * runs one SearchScreenKt action with those two values: handleBack for caseIndex 0,
 * editSearchIfResult for 1, and submitSearch for any other value.
 */
package app.compose.listener;

import com.yy.myuko.shared.presentation.screen.search.SearchScreenKt;
import com.yy.myuko.shared.presentation.screen.search.SearchUiState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SearchStateSupplier
  implements Function0
{
  /**
   * The state passed to the constructor; every invoke uses this same reference.
   */
  public final SearchUiState uiState;
  
  public final Function1 onEvent;
  
  // Selects which search action this supplier runs
  public final int caseIndex;

  public SearchStateSupplier(SearchUiState paramObject1, Function1 paramObject2, int caseIndex)
  {
    this.caseIndex = caseIndex;
    this.uiState = paramObject1;
    this.onEvent = paramObject2;
  }
  
  @Override
  public final Object invoke(){
    switch (caseIndex) {
      case 0:{
        return SearchScreenKt.handleBack(uiState,onEvent);
      }
      case 1:{

        return SearchScreenKt.editSearchIfResult(uiState,onEvent);
      }
      // Values other than 0 and 1, negative ones included, run submitSearch.
      default:{
       return  SearchScreenKt.submitSearch(uiState, onEvent);
      }
    }
  }
}
