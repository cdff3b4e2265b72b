/*
 * Replays one of two app-content composables from a captured navigator and State, plus the
 * composer and change flags given to invoke. Kind 0 calls the app navigation composable, and every
 * other value calls its safe-area content variant.
 */
package app.ui.navigation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import com.yy.myuko.core.ui.navigation.MyukoNavigator;
import com.yy.myuko.shared.presentation.app.MyukoAppContentKt;

import kotlin.jvm.functions.Function2;

// Composable restart lambda for the navigator-based app content; kind selects the composable.
public final class NavigatorContentFunction2 implements Function2 {
   public final int kind;
   public final MyukoNavigator navigator;
   public final State state;

   public NavigatorContentFunction2(MyukoNavigator navigator, State state, int kind) {
      this.kind = kind;
      this.navigator = navigator;
      this.state = state;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int kind = this.kind;
      Composer composer = (Composer)composerArg;
      int changed = (Integer)changedArg;
      // Both targets share one argument list, so only the callee differs between the branches.
      switch(kind) {
      case 0:
         return MyukoAppContentKt.callAppNavigation(this.navigator, this.state, composer, changed);
      default:
         return MyukoAppContentKt.callAppNavigationSafeAreaContent(this.navigator, this.state, composer, changed);
      }
   }
}
