/*
 * Lets one class stand for each builder block that configures the search view model's flowredux2
 * state machine. invoke receives a builder and passes it, together with the captured view model,
 * to the static SearchViewModel method that bla selects. The builder type depends on the case:
 * ConditionBuilder for 0, 1 and the default, IdentityBuilder for 2 and 3, FlowReduxBuilder for 4,
 * and InStateBuilder for 5 to 7.
 */
package app.compose.listener;

import com.freeletics.flowredux2.ConditionBuilder;
import com.freeletics.flowredux2.FlowReduxBuilder;
import com.freeletics.flowredux2.IdentityBuilder;
import com.freeletics.flowredux2.InStateBuilder;
import com.yy.myuko.shared.presentation.screen.search.SearchViewModel;

import kotlin.jvm.functions.Function1;

public final class SearchFlowBuilderAction
  implements Function1
{
  /**
   * Passed as the first argument to every block, so all the blocks configure the same view model.
   */
  public final SearchViewModel paramSearchViewModel;

  // Selects which state-machine builder block this action runs
  public final int bla;

  public SearchFlowBuilderAction(SearchViewModel paramSearchViewModel,int bla)
  {
    this.bla = bla ;
    this.paramSearchViewModel = paramSearchViewModel;
  }

  @Override
  public final Object invoke(Object paramObject){
    // Any value outside 0 to 7 runs pendingSearchCondition, so the object passed must then be a
    // ConditionBuilder or the cast throws.
    switch (bla){

      case 0:{
        return SearchViewModel.searchTextCondition(paramSearchViewModel,(ConditionBuilder) paramObject) ;
      }
      case 1:{
        return SearchViewModel.loadingMoreCondition(paramSearchViewModel,(ConditionBuilder) paramObject) ;
      }
      case 2:{
        return  SearchViewModel.searchTextIdentity(paramSearchViewModel,(IdentityBuilder) paramObject) ;
      }
      case 3:{
        return  SearchViewModel.pendingSearchIdentity(paramSearchViewModel,(IdentityBuilder) paramObject) ;
      }
      case 4:{
        return SearchViewModel.specBuilder(paramSearchViewModel,(FlowReduxBuilder) paramObject) ;
      }
      case 5:{
        return  SearchViewModel.searchInStateSpec(paramSearchViewModel,(InStateBuilder) paramObject) ;
      }
      case 6:{
        return SearchViewModel.searchConditions(paramSearchViewModel,(InStateBuilder) paramObject) ;
      }
      case 7:{
        return SearchViewModel.loadMoreSpec(paramSearchViewModel, (InStateBuilder) paramObject) ;
      }
      default:{
        return  SearchViewModel.pendingSearchCondition(paramSearchViewModel,(ConditionBuilder) paramObject) ;
      }
    }
  }
}
