/*
 * Packs thirty zero-argument factories behind one Function0 type, choosing the target by the kind
 * passed at construction. Each invoke call delegates straight to one static method and returns its
 * result unchanged. The instance keeps no state besides kind. Kinds 0 to 28 are mapped explicitly.
 * Every other value, including negatives, falls to the last branch, so an out-of-range kind yields
 * the AuthTitleProperties serializer instead of failing.
 */
package app.provider.singletons;

import com.fleeksoft.ksoup.internal.SoftPool;
import com.fleeksoft.ksoup.internal.StringUtil;
import com.fleeksoft.ksoup.nodes.Entities;
import com.fleeksoft.ksoup.nodes.TagSet;
import com.yy.myuko.business.skins.data.models.BottomBarSkins;
import com.yy.myuko.feature.danmaku.api.TimeBasedDanmakuSession;
import com.yy.myuko.shared.data.banner.model.BannerApiData;
import com.yy.myuko.shared.domain.challenge.ChallengeOverlay;
import com.yy.myuko.shared.presentation.screen.auth.AuthScreenKt;
import com.yy.myuko.shared.presentation.screen.auth.AuthTabUiState;
import com.yy.myuko.shared.presentation.screen.auth.AuthViewModel;
import com.yy.myuko.shared.presentation.screen.auth.component.AuthTitleProperties;
import com.yy.myuko.shared.presentation.screen.main.home.component.notice.NoticeDialogKt;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.json.JsonElementSerializer;

// 无参 lambda，按 kind 分派到对应的工厂函数。
public final class SingletonProviderFactory implements Function0 {


  /**
   * Selects the branch in invoke. It is final, so a given instance always calls the same factory.
   */
  public final int kind;


  public SingletonProviderFactory(int kind) {
    this.kind = kind;
  }


  @Override
  public final Object invoke() {
    // Branches 0 to 2 return the notice dialog's no-op callbacks. Branches 3 to 7 reach
    // JsonElementSerializer, 8 and 9 reach the ksoup internals, and 11 to 20 reach the auth
    // screen's component and field-state factories; for example, kind 12 returns
    // createLoginEmailState().
    switch (kind) {
      case 0: {
        return NoticeDialogKt.noOpFirst();
      }
      case 1: {
        return NoticeDialogKt.noOpSecond();
      }
      case 2: {
        return NoticeDialogKt.noOpThird();
      }
      case 3: {
        return JsonElementSerializer.d();
      }
      case 4: {
        return JsonElementSerializer.b();
      }
      case 5: {
        return JsonElementSerializer.c();
      }
      case 6: {
        return JsonElementSerializer.f();
      }
      case 7: {
        return JsonElementSerializer.e();
      }
      case 8: {
        return SoftPool.a();
      }
      case 9: {
        return StringUtil.a();
      }
      case 10: {
        return BannerApiData.bannerInfoSerializer();
      }
      case 11: {
        return AuthScreenKt.createAuthScreenComponentNode();
      }
      // invoke calls the factory again on every call and caches nothing itself, so any reuse of
      // results is up to the factory or the caller.
      case 12: {
        return AuthScreenKt.createLoginEmailState();
      }
      case 13: {
        return AuthScreenKt.emptyUnitAction();
      }
      case 14: {
        return AuthScreenKt.createLoginPasswordState();
      }
      case 15: {
        return AuthScreenKt.createRegisterEmailState();
      }
      case 16: {
        return AuthScreenKt.createRegisterPasswordState();
      }
      case 17: {
        return AuthScreenKt.createRegisterConfirmState();
      }
      case 18: {
        return AuthScreenKt.createRegisterCodeState();
      }
      case 19: {
        return AuthScreenKt.createRegisterExtraState();
      }
      case 20: {
        return AuthScreenKt.ignoreAuthSuccess();
      }
      case 21: {
        return AuthTabUiState.simpleEnumSerializer();
      }
      case 22: {
        return AuthViewModel.createInitialState();
      }
      case 23: {
        return Entities.b();
      }
      case 24: {
        return Entities.a();
      }
      case 25: {
        return TagSet.a();
      }
      case 26: {
        return BottomBarSkins.createSerializer();
      }
      case 27: {
        return TimeBasedDanmakuSession.createDefault();
      }
      case 28: {
        return ChallengeOverlay.createSerializer();
      }
      // Reached for kind 29 and for any value outside 0 to 28.
      default: {
        return AuthTitleProperties.createSerializer();
      }
    }
  }

}
