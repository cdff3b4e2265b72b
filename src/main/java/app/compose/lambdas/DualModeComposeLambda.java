/*
 * Captures two flags, two ints and a content value for one of two composable calls, which are
 * replayed when invoked with a composer and an Integer. The constructor used sets kind: the
 * Modifier one gives kind 0, the skip toggle row, and the String one gives kind 1, the device
 * item.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.presentation.screen.device.DeviceManageScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.player.panel.SkipPanelKt;

import kotlin.jvm.functions.Function2;

public final class DualModeComposeLambda implements Function2 {
   // Selects which composable body invoke runs.
   public final int kind;
   public final boolean enabled;
   public final boolean selected;
   /**
    * Modifier when kind is 0, String when kind is 1; invoke casts it accordingly.
    */
   public final Object content;
   public final int primary;
   public final int secondary;

   public DualModeComposeLambda(boolean enabled, boolean selected, Modifier content, int primary, int secondary) {
      this.kind = 0;
      this.enabled = enabled;
      this.selected = selected;
      this.content = content;
      this.primary = primary;
      this.secondary = secondary;
   }

   /**
    * Takes the ints first, unlike the kind 0 constructor, yet fills the same fields.
    */
   public DualModeComposeLambda(int primary, int secondary, boolean enabled, boolean selected, String content) {
      this.kind = 1;
      this.content = content;
      this.enabled = enabled;
      this.selected = selected;
      this.primary = primary;
      this.secondary = secondary;
   }

   public final Object invoke(Object composer, Object changed) {
      Object result;
      switch (this.kind) {
         case 0:
            result = SkipPanelKt.restartSkipToggleRow(this.enabled, this.selected, (Modifier)this.content, this.primary, this.secondary, (Composer)composer, (Integer)changed);
            break;
         // Reached only by kind 1; this call takes content before the flags.
         default:
            result = DeviceManageScreenKt.restartDeviceItem((String)this.content, this.enabled, this.selected, this.primary, this.secondary, (Composer)composer, (Integer)changed);
      }

      return result;
   }
}
