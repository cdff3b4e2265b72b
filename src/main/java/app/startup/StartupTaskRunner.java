/*
 * Packs many argument-free factory calls into one Function0 type. Each instance holds a fixed
 * variant, and each invoke() dispatches on it and returns whatever that factory yields. The cases
 * cover serializer factories for advertising, main-page, patch-request and recommendation models,
 * a default ad factory, main-screen state providers, and two calls into kotlinx.io. Nothing is
 * cached here, so every invoke() repeats the factory call.
 */
package app.startup;

import com.yy.myuko.business.hotplug.model.PatchCheckRequestDto;
import com.yy.myuko.business.hotplug.model.PatchReportRequestDto;
import com.yy.myuko.feature.advertising.AdPlatform;
import com.yy.myuko.feature.advertising.Advertising;
import com.yy.myuko.feature.advertising.integration.AdvertisingAdFactory;
import com.yy.myuko.shared.data.home.model.GuessYouLikeInfo;
import com.yy.myuko.shared.presentation.screen.main.MainPage;
import com.yy.myuko.shared.presentation.screen.main.MainScreenKt;

import kotlin.jvm.functions.Function0;

import kotlinx.io.SourcesJvmKt;
import kotlinx.io.files.FileSystemJvmKt;

public final class StartupTaskRunner implements Function0 {
    // Selects which factory invoke() calls.
    public final int variant;

    public StartupTaskRunner(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // The return type is Object, so the caller must cast the result to whatever the chosen
        // factory produces; a wrong variant shows up only as a ClassCastException at that cast.
        switch (this.variant) {
            case 0:
                return AdPlatform.createSerializer();
            case 1:
                return Advertising.createSerializer();
            case 2:
                return Advertising.createPlatformSerializer();
            case 3:
                return Advertising.createConfigSerializer();
            case 4:
                // Cases 4 and 26 are the only ones that call into kotlinx.io rather than app code.
                return SourcesJvmKt.a();
            case 5:
                return AdvertisingAdFactory.createDefault();
            case 6:
                return MainPage.createSerializer();
            case 7:
                // Cases 7 through 25, nineteen in all, each call a different state provider on
                // MainScreenKt.
                return MainScreenKt.provideHomeState();
            case 8:
                return MainScreenKt.provideDiscoverState();
            case 9:
                return MainScreenKt.provideMessageState();
            case 10:
                return MainScreenKt.provideProfileState();
            case 11:
                return MainScreenKt.provideTabState();
            case 12:
                return MainScreenKt.provideDialogState();
            case 13:
                return MainScreenKt.provideSheetState();
            case 14:
                return MainScreenKt.provideSearchState();
            case 15:
                return MainScreenKt.provideBannerState();
            case 16:
                return MainScreenKt.provideBadgeState();
            case 17:
                return MainScreenKt.provideDrawerState();
            case 18:
                return MainScreenKt.provideGuideState();
            case 19:
                return MainScreenKt.provideFeedState();
            case 20:
                return MainScreenKt.provideVersionState();
            case 21:
                return MainScreenKt.provideScrollState();
            case 22:
                return MainScreenKt.provideRefreshState();
            case 23:
                return MainScreenKt.provideHistoryState();
            case 24:
                return MainScreenKt.providePopupState();
            case 25:
                return MainScreenKt.provideEntryState();
            case 26:
                return FileSystemJvmKt.a();
            case 27:
                // Cases 27 and 28 build serializers for the two patch request models, one each.
                return PatchCheckRequestDto.createSerializer();
            case 28:
                return PatchReportRequestDto.createSerializer();
            default:
                return GuessYouLikeInfo.createSerializer();
        }
    }
}
