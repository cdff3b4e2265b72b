/*
 * Captures the arguments of one of two composable calls so that Compose can re-run it through a
 * Function2 taking a Composer and an int. The first constructor sets tag 0 and stores a
 * StyledDanmaku and a Function1 for recomposeInteractiveDanmaku. The second constructor sets tag 1
 * and stores a String, a Function0 and an ImageVector for recomposeBlockedWordChip. The loosely
 * typed callback, content and extra fields hold whichever values the constructor received, and
 * invoke casts them back, so each tag must stay paired with its stored types.
 */
package app.danmaku.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.yy.myuko.feature.danmaku.ui.InteractiveDanmakuKt;
import com.yy.myuko.feature.danmaku.ui.StyledDanmaku;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuBlockedWordsContentKt;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class InteractiveDanmakuContent implements Function2 {
    // Selects which lambda body this instance runs.
    public final int switching_field;
    public final Function callback;
    /**
     * Holds a StyledDanmaku under tag 0 and a String under tag 1, and the cast in invoke relies on
     * that pairing.
     */
    public final Object content;
    public final Object extra;
    public final float horizontalOffset;
    public final boolean isDark;
    public final int separatorColor;
    public final float skinId;
    public final int textTone;

    public InteractiveDanmakuContent(StyledDanmaku styledDanmaku, float f, float f2, boolean z, Function1 function1, Modifier modifier, int i, int i2) {
        this.switching_field = 0;
        this.content = styledDanmaku;
        this.horizontalOffset = f;
        this.skinId = f2;
        this.isDark = z;
        this.callback = function1;
        this.extra = modifier;
        this.textTone = i;
        this.separatorColor = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switching_field) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                int i = this.textTone;
                int i2 = this.separatorColor;
                // The two floats and two ints pass through in the order the first constructor
                // stored them, and the Composer and its int always go last.
                return InteractiveDanmakuKt.recomposeInteractiveDanmaku((StyledDanmaku) this.content, this.horizontalOffset, this.skinId, this.isDark, (Function1) this.callback, (Modifier) this.extra, i, i2, composer, intValue);
            // Default serves tag 1, where the floats follow the icon just as the second
            // constructor received them.
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                int i3 = this.textTone;
                int i4 = this.separatorColor;
                return DanmakuBlockedWordsContentKt.recomposeBlockedWordChip((String) this.content, this.isDark, (Function0) this.callback, (ImageVector) this.extra, this.horizontalOffset, this.skinId, i3, i4, composer2, intValue2);
        }
    }

    public InteractiveDanmakuContent(String str, boolean z, Function0 function0, ImageVector imageVector, float f, float f2, int i, int i2) {
        this.switching_field = 1;
        this.content = str;
        this.isDark = z;
        this.callback = function0;
        this.extra = imageVector;
        this.horizontalOffset = f;
        this.skinId = f2;
        this.textTone = i;
        this.separatorColor = i2;
    }
}
