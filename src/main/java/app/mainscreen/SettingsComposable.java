package app.mainscreen;

import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.material3.ExposedDropdownMenuDefaults;
import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.episode.EpisodeScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.ScreenMode;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalMoreSettingsPanelKt;
import com.yy.myuko.shared.presentation.screen.main.MainScreenKt;

import kotlin.Function;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SettingsComposable implements Function2 {
    public final int kind;
    public final Object holder;
    public final boolean flag;
    public final int count;

    /**
     * Parameter order differs from the other constructor: count comes first, then flag, kind and
     * holder.
     */
    public SettingsComposable(int i, boolean z, int i2, Object obj) {
        this.kind = i2;
        this.holder = obj;
        this.flag = z;
        this.count = i;
    }

    /**
     * Here the order is flag, then holder, count, and kind last.
     */
    public SettingsComposable(boolean z, Function function, int i, int i2) {
        this.kind = i2;
        this.flag = z;
        this.holder = function;
        this.count = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Fields are read and the second argument is unboxed before the switch. A null second
        // argument therefore throws for every kind before any target runs.
        int i = this.kind;
        int i2 = this.count;
        boolean z = this.flag;
        Object obj3 = this.holder;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // [holder] is cast per kind: Function3 for kind 0, Function2 for the default, and a
        // specific type for kinds 1 to 3. A holder of another type throws ClassCastException.
        switch (i) {
            case 0:
                return MainScreenKt.invokeSideNavigationBar(z, (Function3) obj3, i2, composer, intValue);
            case 1:
                return CoreTextFieldKt.q((TextFieldSelectionManager) obj3, z, i2, composer, intValue);
            case 2:
                return ExposedDropdownMenuDefaults.a((ExposedDropdownMenuDefaults) obj3, z, i2, composer, intValue);
            case 3:
                return EpisodeScreenKt.rerunSystemNavigationEffect((ScreenMode) obj3, z, i2, composer, intValue);
            default:
                return VerticalMoreSettingsPanelKt.invokeMoreSettingsPanel(z, (Function2) obj3, i2, composer, intValue);
        }
    }
}
