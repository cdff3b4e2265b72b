/*
 * Adapts two different Compose content bodies to one three-argument function object, so a caller
 * can pass either as the scoped content of a box. Each constructor fixes kind and stores its own
 * arguments in the shared fields primary, items, index and secondary. Later, invoke casts those
 * fields back to the types that constructor took and forwards them, with the scope, composer and
 * changed flags, to the chosen layout function. Because the fields are final and set only in the
 * constructors, kind and field contents always stay consistent.
 */
package app.provider.singletons;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;

import com.yy.myuko.core.ui.foundation.theme.MyukoColorScheme;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalResolutionPanelKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.notice.NoticeDialogKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

// Box 内 Composable 内容的 lambda，按 kind 分派：
//   0 -> NoticeDialogKt.noticeDialogLayout
//   1 -> VerticalResolutionPanelKt.invokeCardContent
public final class ResolutionPanelComposable implements Function3 {


  /**
   * Holds a Function0 when kind is 0 and a MyukoColorScheme when kind is 1. It is typed as Object
   * so both constructors can share it.
   */
  public final Object primary;

  public final List items;

  public final int index;

  /**
   * Holds a MutableIntState for kind 0 and a Function1 for kind 1. invoke casts it according to
   * kind.
   */
  public final Object secondary;

  public final int kind;


  /**
   * Builds the kind-0 variant. The two constructors take their arguments in different orders and
   * are told apart by parameter types.
   */
  public ResolutionPanelComposable(int index, List items, Function0 primary, MutableIntState secondary) {
    this.kind = 0;
    this.primary = primary;
    this.items = items;
    this.index = index;
    this.secondary = secondary;
  }

  public ResolutionPanelComposable(List items, MyukoColorScheme primary, int index, Function1 secondary) {
    this.kind = 1;
    this.items = items;
    this.primary = primary;
    this.index = index;
    this.secondary = secondary;
  }


  @Override
  public final Object invoke(Object boxScope, Object composer, Object changed) {
    switch (kind) {
      case 0: {
        BoxWithConstraintsScope boxWithConstraintsScope = (BoxWithConstraintsScope) boxScope;
        Composer composer0 = (Composer) composer;
        // Compose passes the changed bitmask boxed, so unboxing a null here would throw
        // NullPointerException.
        int changed0 = (int) (Integer) changed;
        int index = this.index;
        MutableIntState secondary = (MutableIntState) this.secondary;
        return NoticeDialogKt.noticeDialogLayout(
                (Function0) primary,
                items,
                index,
                secondary,
                boxWithConstraintsScope,
                composer0,
                changed0);
      }
      // Only the two constructors set kind, so this branch is reached exactly for kind 1.
      default: {
        BoxScope boxScope0 = (BoxScope) boxScope;
        Composer composer0 = (Composer) composer;
        int changed0 = (int) (Integer) changed;
        int index = this.index;
        Function1 secondary = (Function1) this.secondary;
        return VerticalResolutionPanelKt.invokeCardContent(
                items,
                (MyukoColorScheme) primary,
                index,
                secondary,
                boxScope0,
                composer0,
                changed0);
      }
    }
  }

}
