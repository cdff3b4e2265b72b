/*
 * Content lambda that receives a BoxWithConstraintsScope, a Composer and an int, and forwards them
 * with its captured values to either the home category list function or the slider captcha dialog
 * content function. The constructor used sets switchCase. Invoke casts the first two arguments the
 * same way in both branches, then casts each captured field back to the type that constructor
 * stored. Field names describe mode 0 only: in mode 1, listState, items, sections and count hold
 * MutableState objects, padding holds a Function0, and expanded holds a Density.
 */
package app.composables2;

import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.unit.Density;

import com.yy.myuko.shared.domain.challenge.CaptchaUiState;
import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.HomeContentKt;
import com.yy.myuko.shared.presentation.screen.main.home.model.CategoryContentUiModel;
import com.yy.myuko.shared.presentation.widget.SliderCaptchaDialogKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * BoxWithConstraints content shared by the home category list (mode 0) and the slider captcha dialog (mode 1).
 * The captured fields are reused by both bodies with different meanings.
 */
public final class ConstraintsContentLambda implements Function3 {
    /**
     * 0 from the list constructor and 1 from the captcha constructor; invoke treats any nonzero
     * value as the captcha branch.
     */
    public final int switchCase;

    public final Object listState;

    public final Object padding;

    public final Object items;

    public final Object sections;

    /**
     * The six float fields are positional. In mode 0 they carry the padding and height values in
     * constructor order. In mode 1, bodyTopPadding gets the second constructor argument and
     * maxHeight gets the last.
     */
    public final float bodyTopPadding;

    public final float bodyBottomPadding;

    public final float bodyStartPadding;

    public final float bodyEndPadding;

    public final float minHeight;

    public final float maxHeight;

    /**
     * Holds a Function1 in mode 0 and a CaptchaUiState.ShowingChallenge in mode 1.
     */
    public final Object onClick;

    /**
     * Holds a String in mode 0 and a Painter in mode 1.
     */
    public final Object category;

    public final Object expanded;

    /**
     * Holds a Boolean in mode 0, despite its name, and a MutableState in mode 1.
     */
    public final Object count;

    /**
     * Holds an Integer in mode 0 and a Function2 in mode 1.
     */
    public final Object loadingPreviousPage;

    /**
     * Mode 0 constructor; the Boolean and Integer are boxed types, so they may be null, and invoke
     * passes them on without unboxing.
     */
    public ConstraintsContentLambda(LazyListState lazyListState, PaddingValues paddingValues, List list, List list2, float f, float f2, float f3, float f4, float f5, float f6, Function1 function1, String str, CategoryContentUiModel categoryContentUiModel, Boolean bool, Integer num) {
        this.switchCase = 0;
        this.listState = lazyListState;
        this.padding = paddingValues;
        this.items = list;
        this.sections = list2;
        this.bodyTopPadding = f;
        this.bodyBottomPadding = f2;
        this.bodyStartPadding = f3;
        this.bodyEndPadding = f4;
        this.minHeight = f5;
        this.maxHeight = f6;
        this.onClick = function1;
        this.category = str;
        this.expanded = categoryContentUiModel;
        this.count = bool;
        this.loadingPreviousPage = num;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.switchCase;
        BoxWithConstraintsScope boxWithConstraintsScope = (BoxWithConstraintsScope) obj;
        Composer composer = (Composer) obj2;
        switch (i) {
            case 0:
                int intValue = ((Integer) obj3).intValue();
                CategoryContentUiModel categoryContentUiModel = (CategoryContentUiModel) this.expanded;
                Boolean bool = (Boolean) this.count;
                Integer num = (Integer) this.loadingPreviousPage;
                // Arguments follow the constructor order, with the scope, composer and int
                // appended last.
                return HomeContentKt.categoryListContent((LazyListState) this.listState, (PaddingValues) this.padding, (List) this.items, (List) this.sections, this.bodyTopPadding, this.bodyBottomPadding, this.bodyStartPadding, this.bodyEndPadding, this.minHeight, this.maxHeight, (Function1) this.onClick, (String) this.category, categoryContentUiModel, bool, num, boxWithConstraintsScope, composer, intValue);
            default:
                int intValue2 = ((Integer) obj3).intValue();
                CaptchaUiState.ShowingChallenge showingChallenge = (CaptchaUiState.ShowingChallenge) this.onClick;
                Painter painter = (Painter) this.category;
                Function2 function22 = (Function2) this.loadingPreviousPage;
                float f2 = this.maxHeight;
                // This call does not follow field declaration order: maxHeight goes last, after
                // the Function2, matching the mode 1 constructor's parameter order.
                return SliderCaptchaDialogKt.captchaDialogContent((MutableState) this.listState, this.bodyTopPadding, (Function0) this.padding, (MutableState) this.items, (MutableState) this.sections, showingChallenge, this.bodyBottomPadding, this.bodyStartPadding, this.bodyEndPadding, painter, (Density) this.expanded, this.minHeight, (MutableState) this.count, function22, f2, boxWithConstraintsScope, composer, intValue2);
        }
    }

    /**
     * Mode 1 constructor; it assigns fields in the captcha function's parameter order rather than
     * declaration order, so invoke must read each field back at the same position.
     */
    public ConstraintsContentLambda(MutableState mutableState, float f, Function0 function0, MutableState mutableState2, MutableState mutableState3, CaptchaUiState.ShowingChallenge showingChallenge, float f2, float f3, float f4, Painter painter, Density density, float f5, MutableState mutableState4, Function2 function2, float f6) {
        this.switchCase = 1;
        this.listState = mutableState;
        this.bodyTopPadding = f;
        this.padding = function0;
        this.items = mutableState2;
        this.sections = mutableState3;
        this.onClick = showingChallenge;
        this.bodyBottomPadding = f2;
        this.bodyStartPadding = f3;
        this.bodyEndPadding = f4;
        this.category = painter;
        this.expanded = density;
        this.minHeight = f5;
        this.count = mutableState4;
        this.loadingPreviousPage = function2;
        this.maxHeight = f6;
    }
}
