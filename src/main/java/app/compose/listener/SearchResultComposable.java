/*
 * Re-invokes a search-screen composable as a two-argument function of a Composer and an int,
 * forwarding the search state, keyboard controller and query and close callbacks it captured.
 * caseIndex picks recomposeSearchPageContent or recomposeHistoryContent. Both receive the stored
 * changedBits followed by the Composer and the int supplied at call time.
 */
package app.compose.listener;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import com.yy.myuko.shared.presentation.screen.search.SearchScreenKt;
import com.yy.myuko.shared.presentation.screen.search.SearchUiState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchResultComposable
  implements Function2
{
  public final SearchUiState.Search search;
  
  public final SoftwareKeyboardController controller;
  
  public final Function1 onQuery;

  public final Function0 onClose ;

  /**
   * Changed flags fixed at construction and passed on unchanged; they are separate from the int
   * given to invoke.
   */
  public final  int changedBits;

  // Selects which search composable this lambda re-invokes
  public final int caseIndex;

  public SearchResultComposable(SearchUiState.Search paramSearchUiStateSearch, SoftwareKeyboardController controller, Function1 query, Function0  close, int changed,int caseindex)
  {
    this.caseIndex = caseindex;
    this.search = paramSearchUiStateSearch;
    this.controller = controller;
    this.onQuery =query ;
    this.onClose = close ;
    this.changedBits = changed ;
  }

  @Override
  public final Object invoke(Object p1,Object p2){

    switch (caseIndex){
        case 0:{
          Composer   composer = (Composer)p1 ;
          // Casting an Object to int unboxes an Integer, so null throws NullPointerException.
          int changedM= (int) p2;
          Function0 onC = onClose ;
          int  changedBits = this.changedBits ;
          return  SearchScreenKt.recomposeSearchPageContent(search, controller, onQuery,onC,changedBits,composer,changedM);
        }
      // Any caseIndex other than 0 draws the history content.
      default:{
        Composer   composer = (Composer)p1 ;
        int changedM= (int) p2;
        Function0 onC = onClose ;
        int  changedBits = this.changedBits ;
        return  SearchScreenKt.recomposeHistoryContent(search,controller,onQuery,onC,changedBits,composer,changedM);
      }
    }
  }
}
