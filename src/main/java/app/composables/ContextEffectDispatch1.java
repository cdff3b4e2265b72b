/*
 * Binds an Android Context to one of three single-argument functions chosen by kind. The same
 * Function1 class can thus serve a disposable status bar effect, a hotplug patch rescue and ad
 * client creation.
 */
package app.composables;

import android.content.Context;

import androidx.compose.runtime.DisposableEffectScope;

import com.yy.myuko.business.hotplug.core.usecase.RescueHotplugUseCase;
import com.yy.myuko.business.hotplug.core.usecase.RescuePatchPackageDto;
import com.yy.myuko.core.ui.foundation.effect.DarkStatusBarAppearance_androidKt;
import com.yy.myuko.shared.data.advertising.AdBackend;
import com.yy.myuko.shared.data.advertising.RuntimeRoutingAdClientKt;

import kotlin.jvm.functions.Function1;

public final class ContextEffectDispatch1 implements Function1 {
    public final int kind;
    public final Context context;

    public ContextEffectDispatch1(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke(Object arg) {
        // The argument's type depends on kind: a DisposableEffectScope for 0, a
        // RescuePatchPackageDto for 1 and an AdBackend for any other value. A mismatched argument
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                return DarkStatusBarAppearance_androidKt.applyDarkStatusBarAppearance(this.context, (DisposableEffectScope) arg);
            case 1:
                return RescueHotplugUseCase.rescuePatchPackage(this.context, (RescuePatchPackageDto) arg);
            default:
                return RuntimeRoutingAdClientKt.createAdClientForBackend(this.context, (AdBackend) arg);
        }
    }
}
