/*
 * Packs the arguments of two composable bodies so each can be passed as a three-argument Kotlin
 * function that takes a layout scope, the Composer and the changed flags. The constructor used
 * fixes kind, and kind decides how invoke casts the shared Object fields. The first constructor
 * stores a Function0 and a ContinueWatchingItem for HomePageKt.floatingCardContent inside a
 * ColumnScope. The second stores a List and a MyukoColorScheme for
 * VerticalSpeedPanelKt.invokePanelCardBody inside a BoxScope.
 */
package app.compose.wrappers;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;

import com.yy.myuko.core.ui.foundation.theme.MyukoColorScheme;
import com.yy.myuko.shared.domain.playhistory.model.ContinueWatchingItem;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalSpeedPanelKt;
import com.yy.myuko.shared.presentation.screen.main.home.HomePageKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class ColumnScopeCallback implements Function3 {
   public final Function1 callback;
   public final Object itemOrColors;
   public final Object itemOrList;
   // 0: floating card content in a column, otherwise the speed panel body in a box.
   public final int kind;
   public final float weight;

   /**
    * Sets kind 0. weight and callback reach floatingCardContent unchanged as its first and third
    * arguments, and the stored item is passed ahead of the scope.
    */
   public ColumnScopeCallback(float weight, Function0 itemOrList, Function1 callback, ContinueWatchingItem itemOrColors) {
      this.kind = 0;
      this.weight = weight;
      this.itemOrList = itemOrList;
      this.callback = callback;
      this.itemOrColors = itemOrColors;
   }

   public ColumnScopeCallback(List itemOrList, float weight, Function1 callback, MyukoColorScheme itemOrColors) {
      this.kind = 1;
      this.itemOrList = itemOrList;
      this.weight = weight;
      this.callback = callback;
      this.itemOrColors = itemOrColors;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third) {
      Composer composer;
      int changed;
      switch (this.kind) {
         case 0:
            ColumnScope columnScope = (ColumnScope)first;
            composer = (Composer)second;
            // The third argument is unboxed from Integer, so it must be a non-null Integer;
            // otherwise a NullPointerException or ClassCastException is thrown before any
            // composable runs.
            changed = (Integer)third;
            ContinueWatchingItem item = (ContinueWatchingItem)this.itemOrColors;
            return HomePageKt.floatingCardContent(
               this.weight, (Function0)this.itemOrList, this.callback, item, columnScope, composer, changed
            );
         default:
            BoxScope boxScope = (BoxScope)first;
            composer = (Composer)second;
            changed = (Integer)third;
            return VerticalSpeedPanelKt.invokePanelCardBody(
               (List)this.itemOrList, this.weight, this.callback, (MyukoColorScheme)this.itemOrColors, boxScope, composer, changed
            );
      }
   }
}
