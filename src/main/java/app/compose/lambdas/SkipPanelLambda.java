/*
 * Defers three composable calls that share a captured object, a boolean, a provider and a long,
 * and runs one of them when given a Composer and an Integer. Cases 0 and 1 send the same skip
 * configuration, boolean, Function1 and long to the settings and summary content functions. The
 * third case forwards a long, a boolean, a modifier and an offset provider instead. The
 * constructor chosen decides which layout the slots hold.
 */
package app.compose.lambdas;

import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.domain.playback.model.SkipConfiguration;
import com.yy.myuko.shared.presentation.screen.episode.player.panel.SkipPanelKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SkipPanelLambda implements Function2 {
    // Selects which lambda body invoke() runs.
    public final int variant;
    public final Object subject;
    public final boolean flag;
    public final Object provider;
    public final long longValue;

    /**
     * The caller supplies the variant. Only cases 0 and 1 cast subject to SkipConfiguration; 2 or
     * any other value falls to the default, which casts it to Modifier.
     */
    public SkipPanelLambda(SkipConfiguration skipConfiguration, boolean z, Function1 function1, long j, int i) {
        this.variant = i;
        this.subject = skipConfiguration;
        this.flag = z;
        this.provider = function1;
        this.longValue = j;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        // The Integer argument is unboxed in every case, so null there throws
        // NullPointerException.
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                Function1 provider = (Function1) this.provider;
                long j = this.longValue;
                return SkipPanelKt.skipSettingsContent((SkipConfiguration) this.subject, this.flag, provider, j, composer, intValue);
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                Function1 function1 = (Function1) this.provider;
                long j2 = this.longValue;
                return SkipPanelKt.skipSettingsSummaryContent((SkipConfiguration) this.subject, this.flag, function1, j2, composer2, intValue2);
            // Reached through the variant 2 constructor. Here the long goes first in the call,
            // whereas in cases 0 and 1 it follows the provider.
            default:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                Modifier modifier = (Modifier) this.subject;
                OffsetProvider startHandlePosition = (OffsetProvider) this.provider;
                return AndroidSelectionHandles_androidKt.b(this.longValue, this.flag, modifier, startHandlePosition, composer3, intValue3);
        }
    }

    /**
     * Fixes variant 2 and fills all four data fields, so the default case reads only slots this
     * constructor has set.
     */
    public SkipPanelLambda(long j, boolean z, Modifier modifier, OffsetProvider offsetProvider) {
        this.variant = 2;
        this.longValue = j;
        this.flag = z;
        this.subject = modifier;
        this.provider = offsetProvider;
    }
}
