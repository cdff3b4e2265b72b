/*
 * Exposes one of four AppNavTransitionProvider transition methods as a one-argument function over
 * an AnimatedContentTransitionScope. kind selects it: 0 for enter, 1 for exit, 2 for pop enter and
 * any other value for pop exit.
 */
package app.navigation.callbacks;

import androidx.compose.animation.AnimatedContentTransitionScope;

import com.yy.myuko.shared.presentation.navigation.AppNavTransitionProvider;

import kotlin.jvm.functions.Function1;

public final class NavTransitionCallback implements Function1 {
   // Selects which transition of the provider this callback forwards to.
   public final int kind;
   public final AppNavTransitionProvider provider;

   public NavTransitionCallback(AppNavTransitionProvider provider, int kind) {
      this.kind = kind;
      this.provider = provider;
   }

   @Override
   public final Object invoke(Object scope) {
      // Callbacks built with kinds 0 to 3 on the same provider cover enter, exit, pop enter and
      // pop exit. Values above 3 also give pop exit.
      switch (this.kind) {
         case 0:
            return AppNavTransitionProvider.enterTransitionFor(this.provider, (AnimatedContentTransitionScope)scope);
         case 1:
            return AppNavTransitionProvider.exitTransitionFor(this.provider, (AnimatedContentTransitionScope)scope);
         case 2:
            return AppNavTransitionProvider.popEnterTransitionFor(this.provider, (AnimatedContentTransitionScope)scope);
         default:
            return AppNavTransitionProvider.popExitTransitionFor(this.provider, (AnimatedContentTransitionScope)scope);
      }
   }
}
