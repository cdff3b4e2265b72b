/*
 * Lets one Function2 class stand in for eleven composable wrappers. Each wrapper receives the
 * stored content lambda and the stored flags, plus the caller's Composer and fresh flags. The
 * constructor records the inner content, a flags value and kind. invoke unboxes its second
 * argument and switches on kind, and 10 or any other unmatched value goes to
 * ProfileEditScreenKt.profileEditContent. The stored changed value is replayed unchanged on every
 * call, while the flags in p2 can differ on each call.
 */
package app.ui.delegates2;

import androidx.compose.foundation.text.BasicSecureTextFieldKt;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.ui.tooling.InspectableKt;

import com.yy.myuko.core.ui.foundation.animate.MotionSchemeKt;
import com.yy.myuko.core.ui.foundation.layout.ProvideAppWindowSize_androidKt;
import com.yy.myuko.core.ui.foundation.theme.AppThemeKt;
import com.yy.myuko.shared.presentation.app.MyukoAppKt;
import com.yy.myuko.shared.presentation.screen.profileedit.ProfileEditScreenKt;

import kotlin.jvm.functions.Function2;

/**
 * Composable lambda wrapping {@link #content}; {@link #kind} selects which composable it calls.
 */
public final class ComposableDelegate implements Function2 {
   /**
    * Chooses the wrapper and is never validated, so a stray value silently selects the profile
    * edit content.
    */
   public final int kind;
   public final Function2 content;
   /**
    * Flags captured when the lambda was built, passed to every wrapper just before the Composer.
    */
   public final int changed;

   /**
    * Takes its parameters as content, flags, kind, an order unlike DensityFunction, where kind
    * comes first.
    */
   public ComposableDelegate(Function2 update, int reset, int kind) {
      this.kind = kind;
      this.content = update;
      this.changed = reset;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      int selected = this.kind;
      Composer composer = (Composer)p1;
      // Read before the switch so every branch shares it; a null second argument throws here
      // before any wrapper runs.
      int flags = ((Integer)p2).intValue();
      switch (selected) {
         case 0:
            return MotionSchemeKt.provideMotionSchemeContent(this.content, this.changed, composer, flags);
         case 1:
            return ProvideAppWindowSize_androidKt.applyProvideAppWindowSizeUpdate(this.content, this.changed, composer, flags);
         case 2:
            return ProvideAppWindowSize_androidKt.applyProvideAppWindowSizeRestart(this.content, this.changed, composer, flags);
         case 3:
            return AppThemeKt.onDarkSurfaceContent(this.content, this.changed, composer, flags);
         case 4:
            return MyukoAppKt.appThemeWrapper(this.content, this.changed, composer, flags);
         case 5:
            return BasicSecureTextFieldKt.d(this.content, this.changed, composer, flags);
         case 6:
            return DefaultTextContextMenuDropdownProvider_androidKt.h(this.content, this.changed, composer, flags);
         case 7:
            return SelectionContainerKt.j(this.content, this.changed, composer, flags);
         case 8:
            return EffectsKt.a(this.content, this.changed, composer, flags);
         case 9:
            return InspectableKt.a(this.content, this.changed, composer, flags);
         default:
            return ProfileEditScreenKt.profileEditContent(this.content, this.changed, composer, flags);
      }
   }
}
