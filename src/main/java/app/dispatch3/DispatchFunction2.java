/*
 * Implements a two-argument function whose behavior is fixed by one int: invoke switches on kind,
 * casts both arguments to the types the chosen body takes and returns that body's result. Nothing
 * else is captured, so instances with the same kind behave alike and one instance can serve every
 * use of that kind. The bodies group by argument shape: Koin definitions get a Scope and a
 * ParametersHolder, composable singletons get a Composer and an Integer, and the rest take plain
 * value pairs.
 */
package app.dispatch3;

import androidx.compose.runtime.Composer;

import com.fleeksoft.ksoup.nodes.Entities;
import com.yy.myuko.business.hotplug.di.HotplugModuleKt;
import com.yy.myuko.feature.ad.adapter.honey.HoneyAdAutoConfigurationKt;
import com.yy.myuko.feature.advertising.AdPlatform;
import com.yy.myuko.shared.data.advertising.RuntimeRoutingAdClientKt;
import com.yy.myuko.shared.data.auth.di.AuthDataModuleKt;
import com.yy.myuko.shared.data.home.model.HomeFeedEntity;
import com.yy.myuko.shared.data.home.repository.HomeRepositoryImpl;
import com.yy.myuko.shared.data.media.di.MediaDataModuleKt;
import com.yy.myuko.shared.domain.cache.di.CacheDomainModuleKt;
import com.yy.myuko.shared.domain.cast.di.CastDomainModuleKt;
import com.yy.myuko.shared.presentation.component.exchange.ComposableSingletons$VipUnlockBottomSheetKt;
import com.yy.myuko.shared.presentation.screen.auth.AuthUiState;
import com.yy.myuko.shared.presentation.screen.auth.AuthViewModel;
import com.yy.myuko.shared.presentation.screen.auth.SendCodeUiState;
import com.yy.myuko.shared.presentation.screen.auth.component.ComposableSingletons$RegisterPageKt;
import com.yy.myuko.shared.presentation.screen.interaction.ComposableSingletons$InteractionScreenKt;
import com.yy.myuko.shared.presentation.screen.main.MainScreenKt;
import com.yy.myuko.shared.presentation.screen.main.home.ComposableSingletons$HomePageKt;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;

import kotlinx.serialization.SerializersCacheKt;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Two-argument function that forwards to one of several lambda bodies, chosen by kind.
 * Any kind without its own case runs the last register page body.
 */
public final class DispatchFunction2 implements Function2 {
  /**
   * Values 0 to 28 each select a case; the constructor does not check the range.
   */
  public final int kind;

  public DispatchFunction2(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke(Object a0, Object a1) {
    // Argument shape differs by kind, so a caller must pass values in the shape its kind expects
    // or a cast throws ClassCastException.
    switch (kind) {
      case 0:
        // Koin calls a definition with the Scope as the first argument and the ParametersHolder as
        // the second, so every Koin case forwards a1 before a0.
        return HoneyAdAutoConfigurationKt.createdHoneyAdDefinition$lambda$2((ParametersHolder) a1, (Scope) a0);
      case 1:
        // Composable cases receive the Composer first and the change value second and pass them on
        // in that order.
        return ComposableSingletons$VipUnlockBottomSheetKt.lambda$0((Composer) a0, (Integer) a1);
      case 2:
        return ComposableSingletons$InteractionScreenKt.lambda$0((Composer) a0, (Integer) a1);
      case 3:
        // Takes an Integer and then a String, unlike the String pairs of kinds 11 and 27.
        return AdPlatform.lambda$static$0((Integer) a0, (String) a1);
      case 4:
        return HotplugModuleKt.moduleBody$lambda$0((ParametersHolder) a1, (Scope) a0);
      case 5:
        return HotplugModuleKt.moduleBody$lambda$1((ParametersHolder) a1, (Scope) a0);
      case 6:
        return HotplugModuleKt.moduleBody$lambda$2((ParametersHolder) a1, (Scope) a0);
      case 7:
        return RuntimeRoutingAdClientKt.lambda$runtimeRoutingAdClientModule$lambda$2$lambda$0((ParametersHolder) a1,
            (Scope) a0);
      case 8:
        return RuntimeRoutingAdClientKt.lambda$runtimeRoutingAdClientModule$lambda$2$lambda$1((ParametersHolder) a1,
            (Scope) a0);
      case 9:
        return RuntimeRoutingAdClientKt.lambda$runtimeRoutingAdClientModule$lambda$2$lambda$2((ParametersHolder) a1,
            (Scope) a0);
      case 10:
        return RuntimeRoutingAdClientKt.lambda$runtimeRoutingAdClientModule$lambda$2$lambda$3((ParametersHolder) a1,
            (Scope) a0);
      case 11:
        return MainScreenKt.lambda$noOpStringPairAction$0((String) a0, (String) a1);
      case 12:
        return CacheDomainModuleKt.lambda$cacheDomainModule$lambda$8$lambda$7((ParametersHolder) a1, (Scope) a0);
      case 13:
        return CacheDomainModuleKt.lambda$cacheDomainModule$lambda$8$lambda$8((ParametersHolder) a1, (Scope) a0);
      case 14:
        return ComposableSingletons$HomePageKt.lambda$3((Composer) a0, (Integer) a1);
      case 15:
        return ComposableSingletons$HomePageKt.lambda$4((Composer) a0, (Integer) a1);
      case 16:
        return ComposableSingletons$HomePageKt.lambda$5((Composer) a0, (Integer) a1);
      case 17:
        // Kinds 17 and 18 take the same KClass and List shape but forward to different bodies.
        return SerializersCacheKt.e((KClass) a0, (List) a1);
      case 18:
        return SerializersCacheKt.f((KClass) a0, (List) a1);
      case 19:
        return AuthDataModuleKt.authDataModule$lambda$4((ParametersHolder) a1, (Scope) a0);
      case 20:
        return AuthDataModuleKt.authDataModule$lambda$5((ParametersHolder) a1, (Scope) a0);
      case 21:
        return AuthDataModuleKt.authDataModule$lambda$6((ParametersHolder) a1, (Scope) a0);
      case 22:
        return HomeRepositoryImpl.lambda$recommendations$5$lambda$4((HomeFeedEntity) a0, (List) a1);
      case 23:
        return CastDomainModuleKt.lambda$castDomainModule$lambda$2$lambda$0((ParametersHolder) a1, (Scope) a0);
      case 24:
        return MediaDataModuleKt.mediaDataModule$lambda$4((ParametersHolder) a1, (Scope) a0);
      case 25:
        return MediaDataModuleKt.mediaDataModule$lambda$5((ParametersHolder) a1, (Scope) a0);
      case 26:
        // Passes the AuthUiState and the SendCodeUiState in the order received, so a0 must be the
        // auth state.
        return AuthViewModel.withSendCodeState((AuthUiState) a0, (SendCodeUiState) a1);
      case 27:
        return Entities.EscapeMode.b((String) a0, (String) a1);
      case 28:
        return ComposableSingletons$RegisterPageKt.lambda$0((Composer) a0, (Integer) a1);
      default:
        // Kind 29 and every value outside 0 to 28 end up here. A mistyped kind still calls a
        // composable and fails only when a0 and a1 are not a Composer and an Integer.
        return ComposableSingletons$RegisterPageKt.lambda$1((Composer) a0, (Integer) a1);
    }
  }
}
