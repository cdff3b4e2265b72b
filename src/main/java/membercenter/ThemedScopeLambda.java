/*
 * Pairs a MyukoColorScheme with a three-argument function that fills a layout scope. The first
 * argument is a layout scope, the second a Composer and the third an Integer. Variant 0 treats the
 * scope as a BoxScope for the benefit table's box content, and any other variant treats it as a
 * RowScope for the more-settings panel row.
 */
package membercenter;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import com.yy.myuko.core.ui.foundation.theme.MyukoColorScheme;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalMoreSettingsPanelKt;
import com.yy.myuko.shared.presentation.screen.membercenter.component.MemberBenefitTableKt;

import kotlin.jvm.functions.Function3;

public final class ThemedScopeLambda implements Function3 {
    public final int variant;
    public final MyukoColorScheme colorScheme;

    public ThemedScopeLambda(MyukoColorScheme myukoColorScheme, int variant) {
        this.variant = variant;
        this.colorScheme = myukoColorScheme;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Composer composer = (Composer) obj2;
        switch (this.variant) {
            case 0:
                // The variant must match the scope type passed in: a RowScope given to variant 0,
                // or a BoxScope given to any other variant, fails the cast with a
                // ClassCastException.
                return MemberBenefitTableKt.benefitTableBoxContent(this.colorScheme, (BoxScope) obj, composer, ((Integer) obj3).intValue());
            default:
                return VerticalMoreSettingsPanelKt.moreSettingsRowContent(this.colorScheme, (RowScope) obj, composer, ((Integer) obj3).intValue());
        }
    }
}
