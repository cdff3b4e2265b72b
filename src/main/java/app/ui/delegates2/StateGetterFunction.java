/*
 * Binds one Compose State to a no-argument callback, so one class can back 29 lambda bodies across
 * motion, text bubble, video player, email binding and home screens. Each instance fixes kind and
 * the State at construction. invoke passes that State to the function for the kind, and 28 or any
 * other unmatched value goes to PlayerContentKt.isGestureActive. The State object itself is held
 * rather than its value, so nothing is read when the lambda is built.
 */
package app.ui.delegates2;

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemProviderKt;
import androidx.compose.material.ripple.RippleIndicationInstance;
import androidx.compose.runtime.State;

import com.yy.myuko.core.ui.foundation.animate.MotionSchemeKt;
import com.yy.myuko.feature.textbubble.TextBubbleAnimatedImageModel_androidKt;
import com.yy.myuko.feature.videoplayer.ui.gesture.FastSkipStateKt;
import com.yy.myuko.feature.videoplayer.ui.gesture.KeyboardSeekKt;
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerGestureHostKt;
import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSliderKt;
import com.yy.myuko.feature.videoplayer.ui.progress.PlayerControllerDefaults;
import com.yy.myuko.shared.presentation.screen.bindingemail.BindEmailDialogKt;
import com.yy.myuko.shared.presentation.screen.bindingemail.BindingEmailKt;
import com.yy.myuko.shared.presentation.screen.episode.component.EpisodeDanmakuPlayerKt;
import com.yy.myuko.shared.presentation.screen.episode.player.PlayerContentKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.HomeScaffoldKt;

import kotlin.jvm.functions.Function0;

/**
 * No-argument lambda over a {@link State}, with the body selected by {@link #kind}.
 */
public final class StateGetterFunction implements Function0 {
   /**
    * Indexes the switch: 0 to 27 each pick a named callee, and every other value picks the
    * default.
    */
   public final int kind;
   /**
    * Kept as the State object, not its value, so each callee works with the State as it is when
    * invoke runs.
    */
   public final State state;

   public StateGetterFunction(int kind, State state) {
      this.kind = kind;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      // The result is whatever the chosen callee returns, typed as Object, so a caller must know
      // which kind it built before casting the result.
      switch (this.kind) {
         case 0:
            return MotionSchemeKt.readDefaultSpec(this.state);
         case 1:
            return MotionSchemeKt.readFastSpec(this.state);
         case 2:
            return MotionSchemeKt.readSlowSpec(this.state);
         case 3:
            return TextBubbleAnimatedImageModel_androidKt.readAnimatedImage(this.state);
         case 4:
            return FastSkipStateKt.readFastSkipActive(this.state);
         case 5:
            return FastSkipStateKt.readFastSkipOffset(this.state);
         case 6:
            return KeyboardSeekKt.readSeekTarget(this.state);
         case 7:
            return KeyboardSeekKt.readSeekActive(this.state);
         case 8:
            return PlayerGestureHostKt.readGestureState(this.state);
         case 9:
            return PlayerGestureHostKt.readGestureProgress(this.state);
         case 10:
            return MediaProgressSliderKt.readSliderPosition(this.state);
         case 11:
            return MediaProgressSliderKt.readSliderDragging(this.state);
         case 12:
            return MediaProgressSliderKt.readSliderBuffered(this.state);
         case 13:
            return MediaProgressSliderKt.readSliderEnabled(this.state);
         case 14:
            return PlayerControllerDefaults.readControllerState(this.state);
         case 15:
            return HomeScaffoldKt.readScaffoldState(this.state);
         case 16:
            return LazyStaggeredGridItemProviderKt.b(this.state);
         case 17:
            return RippleIndicationInstance.a(this.state);
         // Kinds 18 to 24 all pass the same held State to email binding functions; only kind
         // decides which of them runs.
         case 18:
            return BindEmailDialogKt.submitAction(this.state);
         case 19:
            return BindEmailDialogKt.dismissPermanentlyAction(this.state);
         case 20:
            return BindEmailDialogKt.sendCaptchaAction(this.state);
         case 21:
            return BindEmailDialogKt.runDismissAction(this.state);
         case 22:
            return BindingEmailKt.submitBindingAction(this.state);
         case 23:
            return BindingEmailKt.sendBindingCaptchaAction(this.state);
         case 24:
            return BindingEmailKt.dismissBindingAction(this.state);
         case 25:
            return EpisodeDanmakuPlayerKt.readDanmakuState(this.state);
         case 26:
            return PlayerContentKt.createProgressSeekHandler(this.state);
         case 27:
            return PlayerContentKt.progressValueChangeHandler(this.state);
         // Reached for 28 and for any value outside 0 to 27.
         default:
            return PlayerContentKt.isGestureActive(this.state);
      }
   }
}
