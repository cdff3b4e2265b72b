/*
 * Adapts a MainActivity into a Kotlin Function2 that takes a Composer and an int, so Compose
 * content can call back into the activity. The lambdaId is fixed at construction: 0 runs
 * composeContent, and any other value runs composeContentWrapper.
 */
package app.activity;

import androidx.compose.runtime.Composer;

import com.yy.myuko.app.MainActivity;

import kotlin.jvm.functions.Function2;

public final class MainActivityLambda implements Function2 {
    // Selects which lambda body invoke runs
    public final int lambdaId;
    public final MainActivity activity;

    public MainActivityLambda(MainActivity mainActivity, int i) {
        this.lambdaId = i;
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int id = this.lambdaId;
        Composer composer = (Composer) obj;
        // obj2 must be a boxed Integer. A null throws NullPointerException on unboxing, and any
        // other type throws ClassCastException.
        int iIntValue = ((Integer) obj2).intValue();
        switch (id) {
            case 0:
                return MainActivity.composeContent(this.activity, composer, iIntValue);
            // Every id except 0, including negative ones, lands here.
            default:
                return MainActivity.composeContentWrapper(this.activity, composer, iIntValue);
        }
    }
}
