/*
 * Holds the arguments of one of three composable calls and replays that call when invoked with a
 * composer and an Integer. Each constructor fixes kind, and the two Object fields change meaning
 * with it: target is a Function0 or a Modifier, and config is a SkipConfiguration or a float
 * array. invoke switches on kind, casts the fields back to the types that constructor accepted,
 * and returns the call's result unchanged.
 */
package app.compose.lambdas;

import androidx.compose.foundation.AndroidExternalSurface_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.domain.playback.model.SkipConfiguration;
import com.yy.myuko.shared.presentation.screen.episode.player.panel.SkipPanelKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeBranchLambda implements Function2 {
   // Selects which composable body invoke runs.
   public final int kind;
   /**
    * SkipConfiguration for kinds 0 and 1, float array for kind 2; the cast in invoke relies on
    * this pairing.
    */
   public final Object config;
   public final boolean enabled;
   public final Function1 onChange;
   /**
    * Function0 for kind 0, Modifier for kinds 1 and 2.
    */
   public final Object target;
   public final long value;
   public final int primary;
   public final int secondary;

   /**
    * Java tells the three constructors apart by parameter types: target comes first here but
    * fourth in the kind 1 constructor.
    */
   public ComposeBranchLambda(Function0 target, SkipConfiguration config, boolean enabled, Function1 onChange, long value, int primary, int secondary) {
      this.kind = 0;
      this.target = target;
      this.config = config;
      this.enabled = enabled;
      this.onChange = onChange;
      this.value = value;
      this.primary = primary;
      this.secondary = secondary;
   }

   public ComposeBranchLambda(SkipConfiguration config, boolean enabled, Function1 onChange, Modifier target, long value, int primary, int secondary) {
      this.kind = 1;
      this.config = config;
      this.enabled = enabled;
      this.onChange = onChange;
      this.target = target;
      this.value = value;
      this.primary = primary;
      this.secondary = secondary;
   }

   public ComposeBranchLambda(Modifier target, boolean enabled, long value, float[] config, Function1 onChange, int primary, int secondary) {
      this.kind = 2;
      this.target = target;
      this.enabled = enabled;
      this.value = value;
      this.config = config;
      this.onChange = onChange;
      this.primary = primary;
      this.secondary = secondary;
   }

   /**
    * The composer and changed arguments go last to every branch; anything other than a Composer
    * and an Integer throws ClassCastException.
    */
   public final Object invoke(Object composer, Object changed) {
      Object result;
      switch (this.kind) {
         case 0:
            result = SkipPanelKt.restartSkipConfigurationPanel((Function0)this.target, (SkipConfiguration)this.config, this.enabled, (Function1)this.onChange, this.value, this.primary, this.secondary, (Composer)composer, (Integer)changed);
            break;
         case 1:
            result = SkipPanelKt.restartSkipConfigurationContent((SkipConfiguration)this.config, this.enabled, (Function1)this.onChange, (Modifier)this.target, this.value, this.primary, this.secondary, (Composer)composer, (Integer)changed);
            break;
         // Only kind 2 reaches here, because kind is final and the constructors set it only to 0,
         // 1 or 2.
         default:
            result = AndroidExternalSurface_androidKt.e((Modifier)this.target, this.enabled, this.value, (float[])this.config, (Function1)this.onChange, this.primary, this.secondary, (Composer)composer, (Integer)changed);
      }

      return result;
   }
}
