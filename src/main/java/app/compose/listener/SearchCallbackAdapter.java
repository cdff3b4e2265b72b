/*
 * Routes a chosen suggestion keyword, history keyword or film to one of four SearchScreenKt
 * selection functions, always passing along the keyboard controller and the onSelect callback it
 * captured. caseIndex picks the function, and the argument is cast to String or FilmUiModel to
 * match.
 */
package app.compose.listener;

import androidx.compose.ui.platform.SoftwareKeyboardController;

import com.yy.myuko.shared.presentation.screen.search.SearchScreenKt;
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel;

import kotlin.jvm.functions.Function1;

public final class SearchCallbackAdapter
  implements Function1
{
  public final SoftwareKeyboardController controller;
  
  public final Function1 onSelect;
  
  // Selects which selection handler this callback forwards to
  public final int caseIndex;
  
  /**
   * Unlike the other adapters here, the case number comes last.
   */
  public SearchCallbackAdapter(SoftwareKeyboardController paramSoftwareKeyboardController, Function1 paramFunction1,int caseIndex)
  {
    this.caseIndex = caseIndex;
    this.controller = paramSoftwareKeyboardController;
    this.onSelect = paramFunction1;
  }

  @Override
  public final Object invoke(Object paramObject) {
     // Cases 0 and 3 expect a String and cases 1 and 2 a FilmUiModel. Any value other than 0, 1 or
     // 2 takes the history-keyword path, so a wrong pairing fails with ClassCastException.
     switch (caseIndex){
          case 0:{
            return SearchScreenKt.selectSuggestKeyword(controller, onSelect,(String) paramObject);
          }
         case 1:{
           return SearchScreenKt.selectFilmKeyword(controller, onSelect, (FilmUiModel) paramObject);
         }
         case 2:{
           return  SearchScreenKt.selectHistoryFilm(controller, onSelect, (FilmUiModel) paramObject);
         }
         default:{
           return SearchScreenKt.selectHistoryKeyword(controller, onSelect, (String) paramObject);
         }
     }
  }
}
