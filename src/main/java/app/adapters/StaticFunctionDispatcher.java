/*
 * Gathers stateless single-argument callbacks into one Function1 class, where the index chosen at
 * construction decides which target invoke calls and which type the argument is cast to. Targets
 * span reset and search view-model state updates, search screen handlers, view-model creation from
 * CreationExtras, Koin module setup, a Ktor client plugin, kotlinx.serialization JSON and
 * descriptor builders, and a vector XML element parser.
 */
package app.adapters;

/** Invokes one of several single-argument lambdas without captured state, chosen by index. */
public final class StaticFunctionDispatcher implements kotlin.jvm.functions.Function1 {
    /**
     * Values 0 to 28 pick explicit cases, and every other value reaches the default, which casts
     * p1 to KClass.
     */
    public final int index;
    public StaticFunctionDispatcher(int index) { this.index = index; }
    @Override
    public final Object invoke(Object p1) {
        // The cast is checked only in the selected branch, so an argument of the wrong type throws
        // ClassCastException, while a null argument passes every cast and reaches the target
        // unchanged.
        switch (index) {
            case 0: return com.yy.myuko.shared.presentation.screen.reset.ResetPasswordViewModel.transformUiState(((com.yy.myuko.shared.presentation.screen.reset.ResetPasswordUiState)p1));
            case 1: return org.jetbrains.compose.resources.vector.XmlVectorParserKt.a(((org.jetbrains.compose.resources.vector.xmldom.Element)p1));
            // Indexes 2 and 3 both accept a JsonBuilder but call different targets, so swapping
            // them still compiles and runs while changing which target receives the builder.
            case 2: return com.yy.myuko.feature.dynamiclayout.parser.JsonParserKt.configureFirstJson(((kotlinx.serialization.json.JsonBuilder)p1));
            case 3: return com.yy.myuko.feature.dynamiclayout.parser.JsonParserKt.configureSecondJson(((kotlinx.serialization.json.JsonBuilder)p1));
            // Indexes 4 and 5 both take a ClassSerialDescriptorBuilder but reach different
            // serializer classes, so they are not interchangeable.
            case 4: return com.yy.myuko.feature.dynamiclayout.parser.ShapeSerializer.buildDescriptor(((kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder)p1));
            case 5: return com.yy.myuko.feature.dynamiclayout.parser.TextStyleSerializer.buildDescriptor(((kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder)p1));
            // Indexes 6 and 8 take a Koin Module and index 7 takes a Ktor ClientPluginBuilder.
            case 6: return com.yy.myuko.shared.data.category.di.CategoryDataModuleKt.configureModule(((org.koin.core.module.Module)p1));
            case 7: return com.yy.myuko.shared.data.playback.http.PlaybackDiagnosticTracePluginKt.configurePlugin(((io.ktor.client.plugins.api.ClientPluginBuilder)p1));
            case 8: return com.yy.myuko.shared.domain.engagement.di.EngagementDomainModuleKt.configureModule(((org.koin.core.module.Module)p1));
            // Indexes 9 and 11 are the two targets given CreationExtras, each in a different
            // screen file.
            case 9: return com.yy.myuko.shared.presentation.screen.coin.GoldCoinDetailScreenKt.createViewModel(((androidx.lifecycle.viewmodel.CreationExtras)p1));
            case 10: return com.yy.myuko.shared.presentation.screen.coin.GoldCoinDetailScreenKt.coinRecordKey(((com.yy.myuko.shared.domain.coin.model.CoinRecord)p1));
            case 11: return com.yy.myuko.shared.presentation.screen.search.SearchScreenKt.createViewModel(((androidx.lifecycle.viewmodel.CreationExtras)p1));
            // p1 must be a boxed Long here; an Integer argument throws ClassCastException rather
            // than widening.
            case 12: return com.yy.myuko.shared.presentation.screen.search.SearchScreenKt.handleLongValue(((Long)p1));
            case 13: return com.yy.myuko.shared.presentation.screen.search.SearchScreenKt.contentTransform(((androidx.compose.animation.AnimatedContentTransitionScope)p1));
            case 14: return com.yy.myuko.shared.presentation.screen.search.SearchScreenKt.handleSearchState(((com.yy.myuko.shared.presentation.screen.search.SearchUiState.Search)p1));
            // Indexes 15 to 18 all take an Integer and call distinct search screen targets, so
            // only the index tells them apart.
            case 15: return com.yy.myuko.shared.presentation.screen.search.SearchScreenKt.firstIntHandler(((Integer)p1));
            case 16: return com.yy.myuko.shared.presentation.screen.search.SearchScreenKt.secondIntHandler(((Integer)p1));
            case 17: return com.yy.myuko.shared.presentation.screen.search.SearchScreenKt.thirdIntHandler(((Integer)p1));
            case 18: return com.yy.myuko.shared.presentation.screen.search.SearchScreenKt.fourthIntHandler(((Integer)p1));
            case 19: return com.yy.myuko.shared.presentation.screen.search.SearchScreenKt.handleUiState(((com.yy.myuko.shared.presentation.screen.search.SearchUiState)p1));
            case 20: return com.yy.myuko.shared.presentation.screen.search.SearchScreenKt.handleText(((String)p1));
            // Indexes 22 to 28 cast to either the Result or the Search subtype of SearchUiState,
            // so passing the other subtype throws ClassCastException.
            case 21: return com.yy.myuko.shared.presentation.screen.search.SearchViewModel.configureStateMachine(((com.freeletics.flowredux2.FlowReduxStateMachineFactory)p1));
            case 22: return com.yy.myuko.shared.presentation.screen.search.SearchViewModel.firstResultUpdate(((com.yy.myuko.shared.presentation.screen.search.SearchUiState.Result)p1));
            case 23: return com.yy.myuko.shared.presentation.screen.search.SearchViewModel.firstSearchUpdate(((com.yy.myuko.shared.presentation.screen.search.SearchUiState.Search)p1));
            case 24: return com.yy.myuko.shared.presentation.screen.search.SearchViewModel.secondResultUpdate(((com.yy.myuko.shared.presentation.screen.search.SearchUiState.Result)p1));
            case 25: return com.yy.myuko.shared.presentation.screen.search.SearchViewModel.secondSearchUpdate(((com.yy.myuko.shared.presentation.screen.search.SearchUiState.Search)p1));
            case 26: return com.yy.myuko.shared.presentation.screen.search.SearchViewModel.thirdSearchUpdate(((com.yy.myuko.shared.presentation.screen.search.SearchUiState.Search)p1));
            case 27: return com.yy.myuko.shared.presentation.screen.search.SearchViewModel.fourthSearchUpdate(((com.yy.myuko.shared.presentation.screen.search.SearchUiState.Search)p1));
            case 28: return com.yy.myuko.shared.presentation.screen.search.SearchViewModel.fifthSearchUpdate(((com.yy.myuko.shared.presentation.screen.search.SearchUiState.Search)p1));
            // Index 29 and every unmatched index land here, so a wrong index sends its argument
            // into the KClass cast.
            default: return org.koin.core.definition.BeanDefinition.a(((kotlin.reflect.KClass)p1));
        }
    }
}
