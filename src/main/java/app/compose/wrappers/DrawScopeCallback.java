/*
 * Turns a colour and a stroke width into a one-argument draw function over a DrawScope. kind
 * chooses HomePageKt.drawCloseButtonArc or one of two DividerKt routines, and each receives the
 * width before the colour.
 */
package app.compose.wrappers;

import androidx.compose.material3.DividerKt;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import com.yy.myuko.shared.presentation.screen.main.home.HomePageKt;

import kotlin.jvm.functions.Function1;

public final class DrawScopeCallback implements Function1 {
   public final long color;
   // Selects which draw routine this callback forwards to.
   public final int kind;
   public final float strokeWidth;

   public DrawScopeCallback(int kind, long color, float strokeWidth) {
      this.kind = kind;
      this.color = color;
      this.strokeWidth = strokeWidth;
   }

   /**
    * The two-argument constructor always sets kind 0, the close-button arc. With the
    * three-argument one the caller picks the kind: 1 goes to DividerKt.c and any other value
    * except 0 goes to DividerKt.d.
    */
   public DrawScopeCallback(long color, float strokeWidth) {
      this.kind = 0;
      this.color = color;
      this.strokeWidth = strokeWidth;
   }

   @Override
   public final Object invoke(Object value) {
      int kind = this.kind;
      DrawScope scope = (DrawScope)value;
      switch (kind) {
         case 0:
            long color = this.color;
            return HomePageKt.drawCloseButtonArc(this.strokeWidth, color, scope);
         case 1:
            return DividerKt.c(this.strokeWidth, this.color, scope);
         default:
            return DividerKt.d(this.strokeWidth, this.color, scope);
      }
   }
}
