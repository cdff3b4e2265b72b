package com.yy.myuko.shared.presentation.screen.main.home;

import com.yy.myuko.feature.dynamiclayout.event.ComponentEvent;
import com.yy.myuko.feature.dynamiclayout.event.EventRouter;
import com.yy.myuko.feature.dynamiclayout.event.PublishedEvent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.FlowCollector;

public abstract class HomeEventRouterKt {
    /**
     * Suspends while the router's flow is collected and forwards home actions to onAction. Events
     * of any other type are dropped silently.
     */
    public static final Object collectHomeActions(EventRouter router, Function1<? super HomeAction, Unit> onAction, Continuation<? super Unit> completion) {
        Object result = router.collectAll().collect(new FlowCollector() {
            @Override
            public Object emit(Object value, Continuation continuation) {
                // Bridge for the untyped collector interface. Every emitted value must be a
                // PublishedEvent or the cast throws.
                return emit((PublishedEvent) value, continuation);
            }
            
            public final Object emit(PublishedEvent value, Continuation<? super Unit> continuation) {
                // The second component of the published event is the component event that is
                // inspected below.
                final ComponentEvent componentEvent = value.component2();
                if (componentEvent instanceof HomeAction) {
                    onAction.invoke(componentEvent);
                } else if (componentEvent instanceof HomeUiEvent.LoadMoreRequested) {
                    // Translate a load-more UI event into the matching home action.
                    onAction.invoke(new HomeAction.Content.LoadMore(((HomeUiEvent.LoadMoreRequested)componentEvent).getCategoryId()));
                }
                return Unit.INSTANCE;
            }
        }, completion);
        // Returning the suspension marker lets the caller suspend. Any other result means
        // collection finished and maps to Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
