/*
 * Packs two unrelated no-argument callbacks into one class that shares seven Object fields. One
 * submits registration from the auth screen's text fields and UI state; the other finishes a
 * danmaku gesture from the host state and several mutable states. Each constructor sets kind and
 * fills the fields with its own types, and invoke casts them back in exactly the same mapping
 * before calling the target. The field names fit only the kind-0 meaning; for kind 1 they hold
 * different things.
 */
package app.ui.lambdas3;

import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.runtime.MutableState;

import com.yy.myuko.feature.danmaku.ui.DanmakuGestureHostKt;
import com.yy.myuko.feature.danmaku.ui.DanmakuHostState;
import com.yy.myuko.shared.presentation.screen.auth.AuthScreenKt;
import com.yy.myuko.shared.presentation.screen.auth.AuthUiState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function5;

// 捕获多个 Compose 状态的无参 lambda，按 kind 分派：
//   0 -> AuthScreenKt.submitRegisterAction
//   1 -> DanmakuGestureHostKt.onGestureFinished
public final class ComposeStateLambda implements Function0 {


  public final Object phoneField;

  public final Object uiState;

  public final Object onChange;

  public final Object codeField;

  public final Object passwordField;

  public final Object nameField;

  public final Object confirmField;

  public final int kind;


  /**
   * For kind 0, every field holds what its name says, with onChange a Function1 and uiState an
   * AuthUiState.
   */
  public ComposeStateLambda(TextFieldState phoneField, AuthUiState uiState, Function1 onChange,
      TextFieldState codeField, TextFieldState passwordField, TextFieldState nameField,
      TextFieldState confirmField) {
    this.kind = 0;
    this.phoneField = phoneField;
    this.uiState = uiState;
    this.onChange = onChange;
    this.codeField = codeField;
    this.passwordField = passwordField;
    this.nameField = nameField;
    this.confirmField = confirmField;
  }

  /**
   * Kind 1 reuses the fields under names that no longer fit. phoneField holds the DanmakuHostState
   * and codeField the Function5. passwordField, nameField and confirmField hold the first three
   * MutableStates, and uiState and onChange hold the last two.
   */
  public ComposeStateLambda(DanmakuHostState phoneField, Function5 codeField, MutableState passwordField,
      MutableState nameField, MutableState confirmField, MutableState uiState, MutableState onChange) {
    this.kind = 1;
    this.phoneField = phoneField;
    this.codeField = codeField;
    this.passwordField = passwordField;
    this.nameField = nameField;
    this.confirmField = confirmField;
    this.uiState = uiState;
    this.onChange = onChange;
  }


  @Override
  public final Object invoke() {
    switch (kind) {
      case 0: {
        TextFieldState textFieldState = (TextFieldState) phoneField;
        AuthUiState authUiState = (AuthUiState) uiState;
        Function1 function1 = (Function1) onChange;
        TextFieldState textFieldState0 = (TextFieldState) codeField;
        TextFieldState textFieldState1 = (TextFieldState) passwordField;
        // Arguments go in constructor order: phone, uiState, onChange, code, password, name,
        // confirm.
        return AuthScreenKt.submitRegisterAction(textFieldState,
                authUiState,
                function1,
                textFieldState0,
                textFieldState1,
                (TextFieldState) nameField,
                (TextFieldState) confirmField);
      }
      default: {
        DanmakuHostState danmakuHostState = (DanmakuHostState) phoneField;
        Function5 function5 = (Function5) codeField;
        MutableState mutableState = (MutableState) passwordField;
        MutableState mutableState0 = (MutableState) nameField;
        MutableState mutableState1 = (MutableState) confirmField;
        // Rebuilds the kind-1 constructor's argument order from the reused fields. Any change to
        // which field that constructor fills must be mirrored here, or the states arrive in the
        // wrong positions.
        return DanmakuGestureHostKt.onGestureFinished(danmakuHostState,
                function5,
                mutableState,
                mutableState0,
                mutableState1,
                (MutableState) uiState,
                (MutableState) onChange);
      }
    }
  }

}
