/*
 * Packs three unrelated Compose calls into one two-argument function that takes a Composer and an
 * int. Each constructor fixes its own selector, stores one float in spacing and three other
 * captured objects in the untyped first, second and third fields, and invoke casts those fields
 * back to the types its branch expects. Because only the constructor sets the selector and the
 * fields are final, the stored types always match the casts in the matching branch.
 */
package ralvalix;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import com.yy.myuko.feature.videoplayer.ui.gesture.GestureIndicatorState;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.banner.HomeBannerKt;
import com.yy.myuko.shared.presentation.widget.SingleLineRowKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class ComposeContentLambda implements Function2 {
    public final int selector;
    public final int changed;
    public final int changedDefault;
    /**
     * Holds the banner spacing, the gesture offsetX or the row space, depending on which
     * constructor ran.
     */
    public final float spacing;
    /**
     * Typed as Object so that the three constructors can share these slots; each constructor shows
     * what it puts in them.
     */
    public final Object first;
    public final Object second;
    public final Object third;


    /**
     * Selector 0: items go to first, the Function4 to second and the Function1 to third, matching
     * the argument order of updateHomeBanner.
     */
    public ComposeContentLambda(float spacing, List items, Function4 content2, Function1 contentProvider, int changed, int changedDefault) {
        this.selector = 0;
        this.spacing = spacing;
        this.first = items;
        this.second = content2;
        this.third = contentProvider;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    /**
     * Selector 1: offsetX is stored in spacing, so here the float field carries a horizontal
     * offset rather than a gap.
     */
    public ComposeContentLambda(BoxScope GestureIndicatorHost, GestureIndicatorState state, float offsetX, Modifier modifier, int changed, int changedDefault) {
        this.selector = 1;
        this.first = GestureIndicatorHost;
        this.second = state;
        this.spacing = offsetX;
        this.third = modifier;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    /**
     * Selector 2: alignment lands in second and content in third, while space goes to spacing.
     */
    public ComposeContentLambda(Modifier modifier, float space, Alignment.Vertical alignment, Function2 content, int changed, int changedDefault) {
        this.selector = 2;
        this.first = modifier;
        this.spacing = space;
        this.second = alignment;
        this.third = content;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.selector) {
            case 0:
                Composer composer = (Composer) p1;
                int intVal = ((Integer) p2).intValue();
                Object items = this.first;
                Object content = this.second;
                Object contentProvider = this.third;
                int changed = this.changed;
                int changedDefault = this.changedDefault;
                return HomeBannerKt.updateHomeBanner(this.spacing, (List) items, (Function4) content, (Function1) contentProvider, changed, changedDefault, composer, intVal);
            case 1:
                Composer composer1 = (Composer) p1;
                int intVal2 = ((Integer) p2).intValue();
                Object GestureIndicatorHost = this.first;
                Object gestureState = this.second;
                // Despite its local name, this holds the Modifier from the selector-1 constructor.
                Object playerContentDescription = this.third;
                int changed2 = this.changed;
                int changedDefault2 = this.changedDefault;
                return VerticalPlayerContentKt.gestureIndicatorHostContent((BoxScope) GestureIndicatorHost, (GestureIndicatorState) gestureState, this.spacing, (Modifier) playerContentDescription, changed2, changedDefault2, composer1, intVal2);
            // Reached only by selector 2, since no constructor sets any value other than 0, 1 or
            // 2.
            default:
                Composer composer4 = (Composer) p1;
                int intVal4 = ((Integer) p2).intValue();
                Object modifier = this.first;
                Object alignment = this.second;
                Object rowContent = this.third;
                int changed4 = this.changed;
                int changedDefault4 = this.changedDefault;
                return SingleLineRowKt.singleLineRowRecompose((Modifier) modifier, this.spacing, (Alignment.Vertical) alignment, (Function2) rowContent, changed4, changedDefault4, composer4, intVal4);
        }
    }
}
