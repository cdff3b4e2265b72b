/*
 * Binds a KoinAutoConfigurationScope into a Function1 over a Koin Module, so one of five
 * configuration functions can be applied to a module later with the scope already supplied.
 */
package app.wiring;

import com.yy.myuko.component.datastore.DataStoreAutoConfigurationKt;
import com.yy.myuko.component.koin.configuration.KoinAutoConfigurationScope;
import com.yy.myuko.component.multiplatformsettings.MultiplatformSettingsAutoConfigurationKt;
import com.yy.myuko.feature.ad.adapter.advertising.AdvertisingAdAutoConfigurationKt;
import com.yy.myuko.feature.ad.adapter.honey.HoneyAdAutoConfigurationKt;
import com.yy.myuko.shared.data.advertising.RuntimeRoutingAdClientKt;

import kotlin.jvm.functions.Function1;

public final class ModuleConfigurer implements Function1 {
    public final int selector;
    /**
     * Passed first to every target, with the Module second; the same scope object is used for
     * every call on one instance.
     */
    public final KoinAutoConfigurationScope configurationScope;

    public ModuleConfigurer(KoinAutoConfigurationScope configurationScope, int selector) {
        this.selector = selector;
        this.configurationScope = configurationScope;
    }

    @Override
    public final Object invoke(Object receiver) {
        // Selectors 0 to 3 each call a different configuration function, and any other value
        // reaches MultiplatformSettingsAutoConfigurationKt.a; the receiver must be an
        // org.koin.core.module.Module, or the cast throws ClassCastException.
        switch (this.selector) {
            case 0:
                return AdvertisingAdAutoConfigurationKt.a(this.configurationScope, (org.koin.core.module.Module) receiver);
            case 1:
                return HoneyAdAutoConfigurationKt.c(this.configurationScope, (org.koin.core.module.Module) receiver);
            case 2:
                return RuntimeRoutingAdClientKt.h(this.configurationScope, (org.koin.core.module.Module) receiver);
            case 3:
                return DataStoreAutoConfigurationKt.a(this.configurationScope, (org.koin.core.module.Module) receiver);
            default:
                return MultiplatformSettingsAutoConfigurationKt.a(this.configurationScope, (org.koin.core.module.Module) receiver);
        }
    }
}
