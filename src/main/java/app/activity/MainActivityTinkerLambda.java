/*
 * Works like the MainActivity adapter, but captures a MainActivityTinker. invoke receives a
 * Composer and an int and forwards both with the captured activity. Id 0 selects composeContent,
 * and every other id selects composeContentWrapper.
 */
package app.activity;

import androidx.compose.runtime.Composer;

import com.yy.myuko.app.MainActivityTinker;

import kotlin.jvm.functions.Function2;

public final class MainActivityTinkerLambda implements Function2 {
    // Selects which lambda body invoke runs
    public final int lambdaId;
    public final MainActivityTinker activity;

    public MainActivityTinkerLambda(MainActivityTinker mainActivityTinker, int i) {
        this.lambdaId = i;
        this.activity = mainActivityTinker;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int id = this.lambdaId;
        Composer composer = (Composer) obj;
        // Unboxing requires a non-null Integer. A null argument fails here with
        // NullPointerException, before either target is reached.
        int iIntValue = ((Integer) obj2).intValue();
        switch (id) {
            case 0:
                return MainActivityTinker.composeContent(this.activity, composer, iIntValue);
            // The wrapper is the fallback for every id other than 0, not only for 1.
            default:
                return MainActivityTinker.composeContentWrapper(this.activity, composer, iIntValue);
        }
    }
}
