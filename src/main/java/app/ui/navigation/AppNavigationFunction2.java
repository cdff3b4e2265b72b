/*
 * Replays one of three composables that each take a navigator, a content lambda and an int,
 * followed by the composer and the change flags passed to invoke. The caller supplies kind
 * directly. Kind 0 shows the app, kind 1 runs the navigation-transition input guard, and any other
 * value provides the navigator around content.
 */
package app.ui.navigation;

import androidx.compose.runtime.Composer;

import com.yy.myuko.core.ui.navigation.MyukoNavigator;
import com.yy.myuko.shared.presentation.app.MyukoAppKt;
import com.yy.myuko.shared.presentation.navigation.AppNavigationKt;
import com.yy.myuko.shared.presentation.navigation.ProvideAppNavigatorKt;

import kotlin.jvm.functions.Function2;

// Composable restart lambda taking a navigator and content; kind selects the composable.
public final class AppNavigationFunction2 implements Function2 {
   public final int kind;
   public final MyukoNavigator navigator;
   public final Function2 content;
   /**
    * Forwarded unchanged as the int parameter after content; this class gives it no other meaning.
    */
   public final int count;

   public AppNavigationFunction2(MyukoNavigator navigator, Function2 content, int count, int kind) {
      this.kind = kind;
      this.navigator = navigator;
      this.content = content;
      this.count = count;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      // Casts are done once before the switch, because every branch takes the same argument list.
      int kind = this.kind;
      Composer composer = (Composer)composerArg;
      int changed = (Integer)changedArg;
      switch(kind) {
      case 0:
         return MyukoAppKt.showMyukoApp(this.navigator, this.content, this.count, composer, changed);
      case 1:
         return AppNavigationKt.invokeNavigationTransitionInputGuard(this.navigator, this.content, this.count, composer, changed);
      default:
         return ProvideAppNavigatorKt.provideNavigatorContent(this.navigator, this.content, this.count, composer, changed);
      }
   }
}
