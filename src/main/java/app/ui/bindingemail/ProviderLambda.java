/*
 * Groups thirty no-argument suppliers in one Function0 class. Each instance holds a fixed variant,
 * and invoke calls one static function and returns its result. Targets include the default
 * callbacks of the overlay, the Me page and the member-center screen, the initial state of the
 * bind-email model, a default device-id value and values supplied by the membership and
 * bubble-skin data models.
 */
package app.ui.bindingemail;

import com.yy.myuko.feature.deviceinfo.DeviceIdResolver;
import com.yy.myuko.shared.data.bubbleskin.model.BubbleSkinCatalogApiData;
import com.yy.myuko.shared.data.membership.model.MemberBenefitApiData;
import com.yy.myuko.shared.data.membership.model.MemberCapabilitiesApiData;
import com.yy.myuko.shared.data.membership.model.MemberColorTokensApiData;
import com.yy.myuko.shared.data.membership.model.MembershipCatalogApiData;
import com.yy.myuko.shared.data.membership.model.MembershipLevelApiData;
import com.yy.myuko.shared.presentation.screen.bindingemail.BindEmailOverlay;
import com.yy.myuko.shared.presentation.screen.bindingemail.BindingEmailViewModel;
import com.yy.myuko.shared.presentation.screen.main.me.MePageKt;
import com.yy.myuko.shared.presentation.screen.membercenter.MemberCenterScreenKt;

import kotlin.jvm.functions.Function0;

/** No-argument lambda shared across screens and models; {@code variant} selects the target. */
public final class ProviderLambda implements Function0 {
    /**
     * Values 0 to 28 map to explicit cases; any other value returns the member-center default
     * callback.
     */
    public final int variant;

    public ProviderLambda(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return BindEmailOverlay.defaultCallback();
            case 1:
                // Supplies the starting state for the bind-email model.
                return BindingEmailViewModel.initialStateProvider();
            case 2:
                // Variants 2 to 17 call the sixteen Me page default callbacks in order, from first
                // to sixteenth.
                return MePageKt.firstDefaultCallback();
            case 3:
                return MePageKt.secondDefaultCallback();
            case 4:
                return MePageKt.thirdDefaultCallback();
            case 5:
                return MePageKt.fourthDefaultCallback();
            case 6:
                return MePageKt.fifthDefaultCallback();
            case 7:
                return MePageKt.sixthDefaultCallback();
            case 8:
                return MePageKt.seventhDefaultCallback();
            case 9:
                return MePageKt.eighthDefaultCallback();
            case 10:
                return MePageKt.ninthDefaultCallback();
            case 11:
                return MePageKt.tenthDefaultCallback();
            case 12:
                return MePageKt.eleventhDefaultCallback();
            case 13:
                return MePageKt.twelfthDefaultCallback();
            case 14:
                return MePageKt.thirteenthDefaultCallback();
            case 15:
                return MePageKt.fourteenthDefaultCallback();
            case 16:
                return MePageKt.fifteenthDefaultCallback();
            case 17:
                return MePageKt.sixteenthDefaultCallback();
            case 18:
                // Returns DeviceIdResolver's default value.
                return DeviceIdResolver.provideDefault();
            case 19:
                return BubbleSkinCatalogApiData.provideValue();
            case 20:
                return MemberBenefitApiData.provideValue();
            case 21:
                return MemberCapabilitiesApiData.provideValue();
            case 22:
                // Variants 22 to 24 return the first, second and third MemberColorTokensApiData
                // values in that order.
                return MemberColorTokensApiData.provideFirstValue();
            case 23:
                return MemberColorTokensApiData.provideSecondValue();
            case 24:
                return MemberColorTokensApiData.provideThirdValue();
            case 25:
                return MembershipCatalogApiData.provideValue();
            case 26:
                // Numbering does not follow the names here: 26 calls provideThirdValue, 27 calls
                // provideFirstValue and 28 calls provideSecondValue. Any renumbering must follow
                // the call, not the name.
                return MembershipLevelApiData.provideThirdValue();
            case 27:
                return MembershipLevelApiData.provideFirstValue();
            case 28:
                return MembershipLevelApiData.provideSecondValue();
            default:
                return MemberCenterScreenKt.defaultCallback();
        }
    }
}
