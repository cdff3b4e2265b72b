/*
 * Supplies default, fallback and initial values, and lazily built data objects, on demand through
 * a single no-argument Function0 type. The constructor stores a classId, and each invoke calls the
 * one static provider that id maps to. The result is returned as Object, so the caller must cast
 * it to the type that provider produces. Nothing is cached in this class: every invoke calls the
 * provider again.
 */
package app.callbacks3;

import com.yy.myuko.core.ui.foundation.state.SaverStateManagerKt;
import com.yy.myuko.core.ui.foundation.theme.ColorSchemeKt;
import com.yy.myuko.core.ui.foundation.theme.DarkModeKt;
import com.yy.myuko.core.ui.foundation.theme.PaddingsKt;
import com.yy.myuko.core.ui.foundation.theme.ShapeKt;
import com.yy.myuko.core.ui.foundation.theme.TypeKt;
import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSliderKt;
import com.yy.myuko.feature.videoplayer.ui.progress.PlayerControllerBarKt;
import com.yy.myuko.feature.videoplayer.ui.sheet.SideSheetLayoutKt;
import com.yy.myuko.shared.data.engagement.model.EngagementCountApiData;
import com.yy.myuko.shared.data.engagement.model.EngagementCountRequest;
import com.yy.myuko.shared.data.welfare.model.PrivilegeSupplyExtendApiData;
import com.yy.myuko.shared.data.welfare.model.PrivilegeSupplySceneCooldownApiData;
import com.yy.myuko.shared.data.welfare.model.PrivilegeSupplySceneCooldownPolicyApiData;
import com.yy.myuko.shared.data.welfare.model.RewardPreviewApiData;
import com.yy.myuko.shared.data.welfare.model.TaskApiItem;
import com.yy.myuko.shared.data.welfare.model.TaskListApiData;
import com.yy.myuko.shared.data.welfare.model.VipCenterInfoApiData;
import com.yy.myuko.shared.data.welfare.model.VipPlanGroupApiItem;
import com.yy.myuko.shared.data.welfare.model.VipPlansApiData;
import com.yy.myuko.shared.data.welfare.model.WelfareHubApiData;
import com.yy.myuko.shared.presentation.screen.episode.widget.VideoDetailPageKt;
import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListViewModel;
import com.yy.myuko.shared.presentation.screen.feedback.commit.component.TypeWidgetKt;

import kotlin.jvm.functions.Function0;

/** No-argument factory; classId picks which provider is called. */
public final class FactoryDispatchLambda implements Function0 {
    /**
     * Values 0 to 28 each have their own case. Any other value, including a negative one, falls to
     * the default branch.
     */
    public final int classId;

    /**
     * There is no range check, so an id outside 0 to 28 selects TypeWidgetKt.provideDefault and
     * does not fail.
     */
    public FactoryDispatchLambda(int classId) {
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // This is a switch expression, so every case yields a value, and the default branch covers
        // every int not listed.
        return switch (this.classId) {
            case 0 -> VideoDetailPageKt.provideDefault();
            // Cases 1 to 3 cover the three providers of SaverStateManagerKt, and cases 11 to 13 do
            // the same for MediaProgressSliderKt.
            case 1 -> SaverStateManagerKt.provideDefault();
            case 2 -> SaverStateManagerKt.provideFallback();
            case 3 -> SaverStateManagerKt.provideInitial();
            case 4 -> FavoriteListViewModel.createInitial();
            case 5 -> ColorSchemeKt.provideDefault();
            case 6 -> DarkModeKt.provideDefault();
            case 7 -> DarkModeKt.provideFallback();
            case 8 -> PaddingsKt.provideDefault();
            case 9 -> ShapeKt.provideDefault();
            case 10 -> TypeKt.provideDefault();
            case 11 -> MediaProgressSliderKt.provideDefault();
            case 12 -> MediaProgressSliderKt.provideFallback();
            case 13 -> MediaProgressSliderKt.provideInitial();
            case 14 -> PlayerControllerBarKt.provideDefault();
            // Cases 15 to 28, apart from 17, call initLazy on data classes. Case 20 is a second
            // initializer on PrivilegeSupplySceneCooldownApiData.
            case 15 -> EngagementCountApiData.initLazy();
            case 16 -> EngagementCountRequest.initLazy();
            case 17 -> SideSheetLayoutKt.provideDefault();
            case 18 -> PrivilegeSupplyExtendApiData.initLazy();
            case 19 -> PrivilegeSupplySceneCooldownApiData.initLazy();
            case 20 -> PrivilegeSupplySceneCooldownApiData.initOtherLazy();
            case 21 -> PrivilegeSupplySceneCooldownPolicyApiData.initLazy();
            case 22 -> RewardPreviewApiData.initLazy();
            case 23 -> TaskApiItem.initLazy();
            case 24 -> TaskListApiData.initLazy();
            case 25 -> VipCenterInfoApiData.initLazy();
            case 26 -> VipPlanGroupApiItem.initLazy();
            case 27 -> VipPlansApiData.initLazy();
            case 28 -> WelfareHubApiData.initLazy();
            // For example, classId 29 and classId -1 both land here.
            default -> TypeWidgetKt.provideDefault();
        };
    }
}
