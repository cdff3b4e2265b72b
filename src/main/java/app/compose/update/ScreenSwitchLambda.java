package app.compose.update;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.welfare.invite.InviteState;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Re-invokes one of eight composables as a two-argument function of a Composer and an Integer,
 * passing three captured values and the stored changedBits before those two. state, onAction and
 * content are stored without specific types, so each case casts them to what its target expects.
 * The general constructor takes the case number from its caller, while the InviteState constructor
 * always fixes it at 6. A case number that does not match the stored types fails only when invoke
 * runs, with a ClassCastException.
 */
public final class ScreenSwitchLambda
  implements Function2
{
  /**
   * First value passed to each target: a List in cases 0 and 1, animation scopes in case 4, and a
   * state or model object in the other cases.
   */
  public final Object state;
  
  /**
   * Usually the second value passed, but case 6 passes it third, after content. Its type varies by
   * case, from callbacks to a CoinRecordFilter or a keyboard controller.
   */
  public final Object onAction;
  
  /**
   * Declared as the base Function type and cast per case to Function1, Function2 or Function3 to
   * suit the target.
   */
  public final Function content;
  
  /**
   * Changed flags fixed at construction and passed just before the Composer.
   */
  public final int changedBits;

  // Selects which composable this lambda re-invokes
  public final int caseIndex;

  /**
   * Parameter order here is state, content, onAction, whereas the general constructor takes state,
   * onAction, content.
   */
  public ScreenSwitchLambda(InviteState state, Function1 content, Function0 onAction, int changedBits)
  {
    this.caseIndex = 6;
    this.state = state;
    this.content = content;
    this.onAction = onAction;
    this.changedBits = changedBits;
  }
  
  /**
   * The case number is the last parameter, after changedBits. Example: (list, filter, onSelect, 0,
   * 0) makes invoke call invokeCoinSegmentedTabs(list, filter, onSelect, 0, composer, changed).
   */
  public ScreenSwitchLambda(Object paramObject1, Object paramObject2, Function paramFunction, int paramInt1, int paramInt2)
  {
    this.caseIndex = paramInt2;
    this.state = paramObject1;
    this.onAction = paramObject2;
    this.content = paramFunction;
    this.changedBits = paramInt1;
  }
  
  @Override
  public final Object invoke(Object paramObject1,Object paramObject2)
  {
    switch(caseIndex){
        case 0:{
          Composer p1 = (Composer)paramObject1;
          // Unboxing the Integer throws NullPointerException if null is passed.
          int p2 = (Integer)paramObject2 ;
          kotlin.jvm.functions.Function1 localFunction1 = (kotlin.jvm.functions.Function1)content ;
          int localchangedBits=ScreenSwitchLambda.this.changedBits ;
          // Case 0 casts onAction to a CoinRecordFilter, not to a callback.
          return com.yy.myuko.shared.presentation.screen.coin.GoldCoinDetailScreenKt.invokeCoinSegmentedTabs((java.util.List)state,(com.yy.myuko.shared.domain.coin.model.CoinRecordFilter) onAction,localFunction1,localchangedBits,p1,p2);
        }
      case 1:{
            Composer p1 = (Composer)paramObject1;
            int p2 = (Integer)paramObject2 ;
            kotlin.jvm.functions.Function1 localFunction1 = (kotlin.jvm.functions.Function1)content ;
            int localchangedBits=ScreenSwitchLambda.this.changedBits ;
            // Case 1 stores the keyboard controller in onAction.
            return com.yy.myuko.shared.presentation.screen.search.SearchScreenKt.recomposeSuggestContent((java.util.List)state,(androidx.compose.ui.platform.SoftwareKeyboardController) onAction,localFunction1,localchangedBits,p1,p2);

      }
        case 2:{
            Composer p1 = (Composer)paramObject1;
            int p2 = (Integer)paramObject2 ;
            Function3 localFunction3 = (Function3)content;
            int localchangedBits=ScreenSwitchLambda.this.changedBits ;
            // Here onAction is a Function3 just like content, so both stored functions take three
            // arguments.
            return com.yy.myuko.shared.presentation.screen.splash.component.SplashContentKt.recomposeSplashContent((com.yy.myuko.shared.presentation.screen.splash.SplashState)state, (Function3)onAction, localFunction3, localchangedBits,p1,p2);

        }
      case 3:{
          Composer p1 = (Composer)paramObject1;
          int p2 = (Integer)paramObject2 ;
          kotlin.jvm.functions.Function1 localFunction1 = (kotlin.jvm.functions.Function1)content ;
          int localchangedBits=ScreenSwitchLambda.this.changedBits ;
          return com.yy.myuko.shared.presentation.screen.subscription.SubscriptionScreenKt.recomposeSubscriptionContent((com.yy.myuko.shared.presentation.screen.subscription.SubscriptionUiState)state,(kotlin.jvm.functions.Function0)onAction, localFunction1,localchangedBits,p1,p2);
        }

      case 4:{

          Composer p1 = (Composer)paramObject1;
          int p2 = (Integer)paramObject2 ;
          Function3 localFunction3 = (Function3)content;
          int localchangedBits=ScreenSwitchLambda.this.changedBits ;
          // Both state and onAction hold animation scopes here, a shared-transition scope and a
          // visibility scope.
          return  com.yy.myuko.shared.presentation.screen.episode.layout.WideFullLayoutKt.renderWideFullLayout((androidx.compose.animation.SharedTransitionScope)state,(androidx.compose.animation.AnimatedVisibilityScope) onAction, localFunction3, localchangedBits,p1,p2);
      }
        case 5:{
          Composer p1 = (Composer)paramObject1;
          int p2 = (Integer)paramObject2 ;
          kotlin.jvm.functions.Function1 localFunction1 = (kotlin.jvm.functions.Function1)content ;
          int localchangedBits=ScreenSwitchLambda.this.changedBits ;
          return com.yy.myuko.shared.presentation.screen.welfare.hub.WelfareHubScreenKt.recomposeWelfareActivityItem((com.yy.myuko.shared.domain.welfare.model.WelfareActivity) state,(kotlin.jvm.functions.Function0) onAction,localFunction1,localchangedBits,p1,p2);
        }
        case 6:{
          Composer p1 = (Composer)paramObject1;
          int p2 = (Integer)paramObject2 ;
          kotlin.jvm.functions.Function0 localFunction = (kotlin.jvm.functions.Function0)onAction;
          int localchangedBits=ScreenSwitchLambda.this.changedBits ;
          // Content is passed before onAction here, the reverse of the other cases, which matches
          // the order of the InviteState constructor.
          return com.yy.myuko.shared.presentation.screen.welfare.invite.InviteScreenKt.recomposeInviteContent((com.yy.myuko.shared.presentation.screen.welfare.invite.InviteState)state,(kotlin.jvm.functions.Function1)content,localFunction,localchangedBits,p1,p2);
        }

        // Any caseIndex outside 0 to 6 draws the slider captcha dialog, with content cast to a
        // Function2.
        default:{
          Composer p1 = (Composer)paramObject1;
          int p2 = (Integer)paramObject2 ;
          kotlin.jvm.functions.Function2 localFunction2 = (kotlin.jvm.functions.Function2)content ;
          int localchangedBits=ScreenSwitchLambda.this.changedBits ;
          return com.yy.myuko.shared.presentation.widget.SliderCaptchaDialogKt.recomposeSliderCaptchaDialog((com.yy.myuko.shared.domain.challenge.CaptchaUiState.ShowingChallenge)state, (kotlin.jvm.functions.Function0) onAction, localFunction2, localchangedBits,p1,p2);
        }
    }
  }
}
