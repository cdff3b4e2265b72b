/*
 * Packs thirty one-argument functions behind one Function1, picked by the kind given at
 * construction. Each branch casts the argument to the type its target expects and returns the
 * target's result. Kinds 0 to 4 read an AuthUiState; 6, 7 and 27 to 29 take state-machine builders
 * or the cooldown state; 8 and 9 take load-more events; 10 and 11 take a ComponentRegistry. Kinds
 * 12 to 24 each pass a Tag to TagSet.Companion, 25 takes a JsonBuilder, and 26 runs a query on a
 * SQLiteConnection.
 */
package app.ui.lambdas3;

import androidx.sqlite.SQLiteConnection;

import com.fleeksoft.ksoup.nodes.TagSet;
import com.fleeksoft.ksoup.parser.Tag;
import com.freeletics.flowredux2.InStateBuilder;
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry;
import com.yy.myuko.shared.data.bubbleskin.BubbleSkinCatalogRepositoryImpl;
import com.yy.myuko.shared.data.media.local.MediaLibraryDao_Impl;
import com.yy.myuko.shared.domain.challenge.CaptchaStateMachine;
import com.yy.myuko.shared.presentation.screen.auth.AuthUiState;
import com.yy.myuko.shared.presentation.screen.auth.AuthViewModel;
import com.yy.myuko.shared.presentation.screen.auth.SendCodeStateMachineKt;
import com.yy.myuko.shared.presentation.screen.auth.SendCodeStateStateMachine;
import com.yy.myuko.shared.presentation.screen.auth.SendCodeUiState;
import com.yy.myuko.shared.presentation.screen.main.home.component.ranking.LoadMoreButtonEvent;
import com.yy.myuko.shared.presentation.screen.main.home.component.ranking.LoadMoreButtonKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.ranking.RankPagerComponentKt;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

// 单参数 lambda，按 kind 分派到对应的实现。
public final class MultiDispatchFunction implements Function1 {


  /**
   * Fixed at construction; invoke keeps no state of its own besides it.
   */
  public final int kind;


  public MultiDispatchFunction(int kind) {
    this.kind = kind;
  }


  @Override
  public final Object invoke(Object obj) {
    // The argument's runtime type must match the chosen branch. For example, kind 3 expects an
    // AuthUiState and kind 26 a SQLiteConnection, and a mismatch throws ClassCastException.
    switch (kind) {
      case 0: return AuthViewModel.sendCodeEmailOrEmpty((AuthUiState) obj);
      case 1: return AuthViewModel.sendCodeState((AuthUiState) obj);
      case 2: return AuthViewModel.isRegisterTab((AuthUiState) obj);
      case 3: return AuthViewModel.isIdle((AuthUiState) obj);
      case 4: return AuthViewModel.isSubmitRequested((AuthUiState) obj);
      // Kind 5 is the only branch that forwards the argument without a cast, so it accepts any
      // object.
      case 5: return SendCodeStateMachineKt.ignoreArgument(obj);
      case 6: return SendCodeStateStateMachine.configureDefaultState((InStateBuilder) obj);
      case 7: return SendCodeStateStateMachine.updateCooldown((SendCodeUiState.Cooldown) obj);
      case 8: return LoadMoreButtonKt.defaultOnEvent((LoadMoreButtonEvent) obj);
      case 9: return LoadMoreButtonKt.previewOnEvent((LoadMoreButtonEvent) obj);
      case 10: return RankPagerComponentKt.defaultTabs((ComponentRegistry) obj);
      case 11: return RankPagerComponentKt.defaultItem((ComponentRegistry) obj);
      case 12: return TagSet.Companion.l((Tag) obj);
      case 13: return TagSet.Companion.f((Tag) obj);
      case 14: return TagSet.Companion.m((Tag) obj);
      case 15: return TagSet.Companion.i((Tag) obj);
      case 16: return TagSet.Companion.e((Tag) obj);
      case 17: return TagSet.Companion.k((Tag) obj);
      case 18: return TagSet.Companion.c((Tag) obj);
      case 19: return TagSet.Companion.h((Tag) obj);
      case 20: return TagSet.Companion.g((Tag) obj);
      case 21: return TagSet.Companion.j((Tag) obj);
      case 22: return TagSet.Companion.a((Tag) obj);
      case 23: return TagSet.Companion.d((Tag) obj);
      case 24: return TagSet.Companion.b((Tag) obj);
      case 25: return BubbleSkinCatalogRepositoryImpl.configureJson((JsonBuilder) obj);
      case 26: return MediaLibraryDao_Impl.executeQuery((SQLiteConnection) obj);
      case 27: return CaptchaStateMachine.configureInState((InStateBuilder) obj);
      case 28: return CaptchaStateMachine.configureInStateTransitions((InStateBuilder) obj);
      // Reached for kind 29 and any value outside 0 to 28, all of which then require an
      // InStateBuilder.
      default: return CaptchaStateMachine.configureInStateEffects((InStateBuilder) obj);
    }
  }

}
