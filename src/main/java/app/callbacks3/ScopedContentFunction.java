/*
 * Stores five values for one of three three-argument targets and routes invoke to it by kind.
 * Kinds 0 and 2 are composable content lambdas: the runtime passes a ColumnScope or BoxScope, a
 * Composer and a changed bitmask. Kind 1 is a layout measure block: its three arguments are a
 * MeasureScope, a Measurable and Constraints, and it calls CarouselKt.d. The fields are typed
 * Object so each kind can keep its own types, and invoke casts them back. The stored values must
 * therefore match the kind.
 */
package app.callbacks3;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.material3.carousel.CarouselItemDrawInfoImpl;
import androidx.compose.material3.carousel.CarouselKt;
import androidx.compose.material3.carousel.CarouselState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.unit.Constraints;

import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeContentKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * 按 kind 分派的三参回调：kind 0 与 2 接收作用域、Composer 与 changed 位掩码；
 * kind 1 接收 MeasureScope、Measurable 与 Constraints。
 */
public final class ScopedContentFunction implements Function3 {
    public final Object onClick;
    /**
     * Holds a List for kind 0, a CarouselState for kind 1 and a MutableIntState for kind 2.
     */
    public final Object pageIndex;
    public final int itemCount;
    /**
     * Holds a Function1 for kind 0, a CarouselItemDrawInfoImpl for kind 1 and a MutableIntState
     * for kind 2.
     */
    public final Object shape;
    /**
     * Holds a String for kind 0, a Shape for kind 1 and a MutableIntState for kind 2.
     */
    public final Object label;
    public final int kind;

    /**
     * Serves kinds 0 and 1. The runtime types of the Object arguments must match the casts in that
     * kind's branch, or invoke throws ClassCastException.
     */
    public ScopedContentFunction(Function0 onClick, Object pageIndex,
                                  int itemCount, Object shape, Object label, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.pageIndex = pageIndex;
        this.itemCount = itemCount;
        this.shape = shape;
        this.label = label;
    }

    /**
     * Fixes kind at 2. The four states map, in order, to onClick, pageIndex, shape and label, and
     * invoke passes them to placeSeekTip in that same order.
     */
    public ScopedContentFunction(int itemCount, MutableState onClick, MutableIntState pageIndex, MutableIntState shape, MutableIntState label) {
        this.kind = 2;
        this.itemCount = itemCount;
        this.onClick = onClick;
        this.pageIndex = pageIndex;
        this.shape = shape;
        this.label = label;
    }

    @Override
    public final Object invoke(Object boxScope, Object composer, Object changed) {
        switch (kind) {
            case 0: {
                ColumnScope scope = (ColumnScope) boxScope;
                Composer c = (Composer) composer;
                int flags = (int) changed;
                Function1 p1 = (Function1) shape;
                String p2 = (String) label;
                return EpisodeContentKt.buildBottomSheetContent((Function0) onClick, (List) pageIndex, itemCount, p1, p2, scope, c, flags);
            }
            case 1: {
                MeasureScope scope = (MeasureScope) boxScope;
                Measurable measurable = (Measurable) composer;
                Constraints constraints = (Constraints) changed;
                CarouselItemDrawInfoImpl p1 = (CarouselItemDrawInfoImpl) shape;
                Shape p2 = (Shape) label;
                return CarouselKt.d((Function0) onClick, (CarouselState) pageIndex, itemCount, p1, p2, scope, measurable, constraints);
            }
            // Catches kind 2 and any value other than 0 or 1.
            default: {
                BoxScope scope = (BoxScope) boxScope;
                Composer c = (Composer) composer;
                int flags = (int) changed;
                MutableIntState p1 = (MutableIntState) shape;
                MutableIntState p2 = (MutableIntState) label;
                return VerticalPlayerContentKt.placeSeekTip(itemCount, (MutableState) onClick, (MutableIntState) pageIndex, p1, p2, scope, c, flags);
            }
        }
    }
}
