/*
 * Stores the arguments for either a wheel picker or a film grid composable and runs it when called
 * with a Composer and an Integer. Each constructor fixes variant and puts type-specific values
 * into contentRenderer and onValueSelected, which invoke casts back. Items, selectedIndex,
 * modifier and itemHeight keep one type each but appear in a different order in each call.
 */
package app.presentation.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.presentation.widget.WheelPickerKt;
import com.yy.myuko.shared.presentation.widget.film.FilmGridKt;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * WheelPicker / FilmGrid 透传 lambda 的统一实体。
 */
public final class WheelPickerLambda implements Function2 {

    public final int variant;

    /**
     * Holds a List for variant 0 and a Function3 for variant 1, which is why the field is typed
     * Object.
     */
    public final Object contentRenderer;

    /**
     * kotlin.Function lets one field hold the Function2 of variant 0 and the Function1 of variant
     * 1.
     */
    public final Function onValueSelected;

    public final List items;

    public final Modifier modifier;

    public final int selectedIndex;

    public final float itemHeight;

    /**
     * Captured together with changed1, and both are forwarded just before the composer in both
     * calls; invoke writes this.changed because its local of the same name is the incoming
     * Integer.
     */
    public final int changed;

    public final int changed1;

    /** variant=0：WheelPickerKt.recomposeWheelPicker */
    public WheelPickerLambda(
            List items,
            List contentRenderer,
            Function2 onValueSelected,
            Modifier modifier,
            int selectedIndex,
            float itemHeight,
            int changed,
            int changed1) {
        this.variant = 0;
        this.items = items;
        this.contentRenderer = contentRenderer;
        this.onValueSelected = onValueSelected;
        this.modifier = modifier;
        this.selectedIndex = selectedIndex;
        this.itemHeight = itemHeight;
        this.changed = changed;
        this.changed1 = changed1;
    }

    /** variant=1：FilmGridKt.recomposeFilmGrid */
    public WheelPickerLambda(
            List items,
            int selectedIndex,
            Modifier modifier,
            float itemHeight,
            Function3 contentRenderer,
            Function1 onValueSelected,
            int changed,
            int changed1) {
        this.variant = 1;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.modifier = modifier;
        this.itemHeight = itemHeight;
        this.contentRenderer = contentRenderer;
        this.onValueSelected = onValueSelected;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        int changed = (Integer) changedObj;
        // Any variant other than 0 runs the film grid call; only the constructors set the field,
        // and they set it to 0 or 1.
        switch (variant) {
            case 0: return WheelPickerKt.recomposeWheelPicker(items, (List) contentRenderer, (Function2) onValueSelected, modifier, selectedIndex, itemHeight, this.changed, this.changed1, composer, changed);
            default: return FilmGridKt.recomposeFilmGrid(items, selectedIndex, modifier, itemHeight, (Function3) contentRenderer, (Function1) onValueSelected, this.changed, this.changed1, composer, changed);
        }
    }
}
