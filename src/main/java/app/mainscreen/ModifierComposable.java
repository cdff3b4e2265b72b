package app.mainscreen;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.presentation.screen.download.DownloadSelectScreenKt;
import com.yy.myuko.shared.presentation.screen.main.MainScreenKt;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareContentKt;

import kotlin.jvm.functions.Function2;

/**
 * All three targets take flag, modifier and the two ints in the same order, and the fields are
 * passed through unchanged. Kinds 0 and 1 are explicit, and any other value goes to the welfare
 * indicator.
 */
public final class ModifierComposable implements Function2 {
    public final int kind;
    public final boolean flag;
    public final Modifier modifier;
    public final int offsetX;
    public final int offsetY;

    public ModifierComposable(boolean z, Modifier modifier, int i, int i2, int i3) {
        this.kind = i3;
        this.flag = z;
        this.modifier = modifier;
        this.offsetX = i;
        this.offsetY = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return MainScreenKt.invokeBottomNavigationBackground(this.flag, this.modifier, this.offsetX, this.offsetY, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return DownloadSelectScreenKt.invokeEpisodeSelectionIndicator(this.flag, this.modifier, this.offsetX, this.offsetY, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return WelfareContentKt.invokeWelfareIndicator(this.flag, this.modifier, this.offsetX, this.offsetY, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
