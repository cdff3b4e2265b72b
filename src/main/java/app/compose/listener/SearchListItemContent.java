/*
 * Supplies one of two search-screen content blocks as a three-argument function taking a scope,
 * the Composer and an Integer of changed bits. The constructor used fixes caseIndex, so the same
 * four captured values can back either historyBoxContent inside a BoxWithConstraints scope or
 * searchListItem inside a lazy list item. invoke unboxes the Integer, forwards everything, and
 * returns the callee's result.
 */
package app.compose.listener;

import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import com.yy.myuko.shared.presentation.screen.search.SearchScreenKt;
import com.yy.myuko.shared.presentation.screen.search.SearchUiState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class SearchListItemContent
  implements Function3
{
  public final SoftwareKeyboardController controller;
  
  public final SearchUiState.Search search;
  
  public final Function1 onEvent;
  
  public final Function0 onDismiss;

  // 0: box content, otherwise: lazy list item content
  public final int caseIndex;

  /**
   * Passing the controller before the search state selects case 0. The two constructors differ
   * only in the order of their first two parameters, so swapping those arguments changes which
   * content is drawn.
   */
  public SearchListItemContent(SoftwareKeyboardController paramSoftwareKeyboardController,SearchUiState.Search paramO2,Function1 paramO3,Function0 paramO4)
  {
    this.caseIndex = 0;
    this.controller = paramSoftwareKeyboardController;
    this.search = paramO2 ;
    this.onEvent = paramO3;
    this.onDismiss = paramO4 ;
  }

  /**
   * Passing the search state first selects case 1, the lazy list item.
   */
  public SearchListItemContent(SearchUiState.Search paramO2,SoftwareKeyboardController paramSoftwareKeyboardController,Function1 paramO3,Function0 paramO4)
  {
    this.caseIndex = 1;
    this.search = paramO2 ;
    this.controller = paramSoftwareKeyboardController;
    this.onEvent = paramO3;
    this.onDismiss = paramO4 ;
  }

  @Override
  public final Object invoke(Object paramObject1,Object paramObject2,Object paramObject3){
    switch (caseIndex){

        case 0:{

          BoxWithConstraintsScope localBoxWithConstraintsScope = (BoxWithConstraintsScope)paramObject1;
          Composer localComposer = (Composer)paramObject2;
          // Unboxing throws NullPointerException if the third argument is null.
          int i = ((Integer)paramObject3).intValue();
          Function1 localFunction1 = onEvent;
          Function0 localFunction0 = onDismiss;
          // The history box takes the controller before the search state, which is the reverse of
          // the list item call below.
          return SearchScreenKt.historyBoxContent(controller, this.search,localFunction1, localFunction0, localBoxWithConstraintsScope, localComposer, i);
        }
      // Only caseIndex 1 reaches this branch, because the two constructors set no value other than
      // 0 or 1.
      default:{
        LazyItemScope localLazyItemScope = (LazyItemScope)paramObject1;
        Composer localComposer = (Composer)paramObject2;
        int i = ((Integer)paramObject3).intValue();
        SearchUiState.Search localSearch1 = search ;
        Function1 localFunction1 = onEvent;
        kotlin.jvm.functions.Function0 localFunction0 = onDismiss;
        return SearchScreenKt.searchListItem(localSearch1,this.controller, localFunction1,localFunction0,localLazyItemScope,localComposer, i);
      }
    }
  }
}
