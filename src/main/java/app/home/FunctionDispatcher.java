/*
 * Adapts thirty static functions to the single-argument Function1 interface, so one class can
 * stand in for each of them. The integer given to the constructor is stored once and decides, on
 * every call to invoke, which function receives the argument. Nothing else is captured, so
 * instances with the same kind behave alike. invoke casts the raw argument to the chosen
 * function's parameter type and returns that function's result unchanged, so callers must pair
 * each kind with an argument of the matching type.
 */
package app.home;

/**
 * Function1 wrapper for capture-free lambdas across the app; {@code kind}
 * selects which one is applied to the argument.
 */
public final class FunctionDispatcher implements kotlin.jvm.functions.Function1 {

    /**
     * Fixed at construction and never changed, so an instance always dispatches to the same
     * target. Values 0 to 28 select an explicit case, and every other value, including negatives
     * such as -1 or larger ones such as 29, falls through to the default branch.
     */
    public final int kind;

    public FunctionDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object p1) {
        // The cast on each branch is the only type check. For example, an instance built with kind
        // 3 expects a kotlin.text.MatchResult, and handing it a String fails with
        // ClassCastException before the target runs. A null argument passes every cast and reaches
        // the target as null.
        switch (kind) {
            case 0:
                return com.yy.myuko.shared.presentation.screen.main.home.component.header.SearchRowComponentKt.buildSearchRowSpace((com.yy.myuko.feature.dynamiclayout.composer.ComponentSpace) p1);
            case 1:
                return com.yy.myuko.shared.presentation.screen.main.home.component.header.SearchRowComponentKt.registerSearchRow((com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry) p1);
            case 2:
                return com.yy.myuko.shared.presentation.screen.main.home.component.header.SearchRowComponentKt.registerSearchRowChildren((com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry) p1);
            case 3:
                // Kinds 3, 4 and 5 take the same MatchResult type and differ only in which
                // function they call, so swapping these numbers changes the value returned without
                // any type error.
                return com.yy.myuko.feature.cast.ssdp.DeviceDescriptionParserKt.elementMatchValue((kotlin.text.MatchResult) p1);
            case 4:
                return com.yy.myuko.feature.cast.ssdp.DeviceDescriptionParserKt.attributeMatchValue((kotlin.text.MatchResult) p1);
            case 5:
                return com.yy.myuko.feature.cast.ssdp.DeviceDescriptionParserKt.textMatchValue((kotlin.text.MatchResult) p1);
            case 6:
                // Kinds 6, 7, 16 and 17 all accept a Koin Module, so a wrong kind among them calls
                // another module's definitions function rather than failing.
                return com.yy.myuko.shared.data.banner.di.BannerDataModuleKt.bannerDataModuleDefinitions((org.koin.core.module.Module) p1);
            case 7:
                return com.yy.myuko.shared.domain.cast.di.CastDomainModuleKt.castDomainModuleDefinitions((org.koin.core.module.Module) p1);
            case 8:
                return kotlinx.serialization.json.JsonElementSerializer.a((kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder) p1);
            case 9:
                return kotlinx.serialization.json.JsonObject.a((java.util.Map.Entry) p1);
            case 10:
                return com.yy.myuko.business.skins.data.local.DefaultSkinSource.mapSkinName((java.lang.String) p1);
            case 11:
                return com.yy.myuko.feature.cast.upnp.ActionKt.formatActionArgument((kotlin.Pair) p1);
            case 12:
                // Kinds 12 and 14 both take an HttpClientConfig, and kinds 13 and 15 both take an
                // HttpTimeoutConfig, so each pair is interchangeable at the type level and only
                // the number decides which function is applied.
                return com.yy.myuko.feature.cast.upnp.ActionKt.configureSoapClient((io.ktor.client.HttpClientConfig) p1);
            case 13:
                return com.yy.myuko.feature.cast.upnp.ActionKt.configureSoapTimeout((io.ktor.client.plugins.HttpTimeoutConfig) p1);
            case 14:
                return com.yy.myuko.feature.cast.upnp.ActionKt.configureDefaultClient((io.ktor.client.HttpClientConfig) p1);
            case 15:
                return com.yy.myuko.feature.cast.upnp.ActionKt.configureDefaultTimeout((io.ktor.client.plugins.HttpTimeoutConfig) p1);
            case 16:
                return com.yy.myuko.shared.data.media.di.MediaDataModuleKt.mediaDataModuleDefinitions((org.koin.core.module.Module) p1);
            case 17:
                return com.yy.myuko.shared.domain.category.di.CategoryDomainModuleKt.categoryDomainModuleDefinitions((org.koin.core.module.Module) p1);
            case 18:
                return com.yy.myuko.shared.presentation.screen.auth.AuthBackgroundIconComponentKt.buildAuthBackgroundIconSpace((com.yy.myuko.feature.dynamiclayout.composer.ComponentSpace) p1);
            case 19:
                return com.yy.myuko.shared.presentation.screen.auth.AuthScaffoldComponentKt.registerAuthScaffoldHeader((com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry) p1);
            case 20:
                return com.yy.myuko.shared.presentation.screen.auth.AuthScaffoldComponentKt.registerAuthScaffoldBody((com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry) p1);
            case 21:
                return com.yy.myuko.shared.presentation.screen.auth.AuthScaffoldComponentKt.registerAuthScaffoldFooter((com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry) p1);
            case 22:
                return com.yy.myuko.shared.presentation.screen.auth.AuthScaffoldComponentKt.registerAuthScaffoldBackground((com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry) p1);
            case 23:
                return com.yy.myuko.shared.presentation.screen.auth.AuthScaffoldComponentKt.buildAuthScaffoldSpace((com.yy.myuko.feature.dynamiclayout.composer.ComponentSpace) p1);
            case 24:
                return com.yy.myuko.shared.presentation.screen.auth.AuthScreenKt.onAuthAction((com.yy.myuko.shared.presentation.screen.auth.AuthAction) p1);
            case 25:
                return com.yy.myuko.shared.presentation.screen.auth.AuthScreenKt.createAuthViewModel((androidx.lifecycle.viewmodel.CreationExtras) p1);
            case 26:
                return com.yy.myuko.shared.presentation.screen.auth.AuthScreenKt.registerAuthScreenComponents((com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry) p1);
            case 27:
                return com.yy.myuko.shared.presentation.screen.auth.AuthScreenKt.onAuthUiEvent((com.yy.myuko.shared.presentation.screen.auth.AuthUiEvent) p1);
            case 28:
                return com.yy.myuko.shared.presentation.screen.auth.AuthViewModel.configureStateMachine((com.freeletics.flowredux2.FlowReduxStateMachineFactory) p1);
            // Reached by kind 29 and by any value outside 0 to 28, so an unexpected kind is not
            // rejected here; it surfaces as a ClassCastException only if the argument is not an
            // AuthUiState.
            default:
                return com.yy.myuko.shared.presentation.screen.auth.AuthViewModel.mapUiState((com.yy.myuko.shared.presentation.screen.auth.AuthUiState) p1);
        }
    }
}
