package app.mainscreen;

import com.yy.myuko.shared.presentation.screen.main.MainPage;
import com.yy.myuko.shared.presentation.screen.main.MainScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Zero-argument callback that forwards [page] to [function]. Kind 0 uses invokeSelectPage, and any
 * other kind uses invokeSelectPageFromRail.
 */
public final class MainPageProvider implements Function0 {
    public final int kind;
    public final Function1 function;
    public final MainPage page;

    public MainPageProvider(Function1 function1, MainPage mainPage, int i) {
        this.kind = i;
        this.function = function1;
        this.page = mainPage;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MainScreenKt.invokeSelectPage(this.function, this.page);
            default:
                return MainScreenKt.invokeSelectPageFromRail(this.function, this.page);
        }
    }
}
