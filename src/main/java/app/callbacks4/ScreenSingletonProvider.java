/*
 * Gives one no-argument function type to thirty targets. These are zero-argument functions of the
 * cache-list, caching-detail, downloaded-detail, download-select and setting screens, plus the
 * createDefault factories of three KtorProperties nested types. invoke takes no input, so kind
 * alone decides the result, and two instances with the same kind call the same target.
 */
package app.callbacks4;

import com.yy.myuko.component.ktor.KtorProperties;
import com.yy.myuko.shared.presentation.screen.download.ComposableSingletons$CacheListScreenKt;
import com.yy.myuko.shared.presentation.screen.download.ComposableSingletons$CachingEpisodeDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.download.ComposableSingletons$DownloadedEpisodeDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectScreenKt;
import com.yy.myuko.shared.presentation.screen.download.DownloadedEpisodeDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.setting.SettingScreenKt;

import kotlin.jvm.functions.Function0;

public final class ScreenSingletonProvider implements Function0 {
    // selects which lambda body invoke runs
    public final int kind;

    /**
     * Any int is accepted without validation; an out-of-range kind silently reaches the
     * RetryConfig default.
     */
    public ScreenSingletonProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 2 map to the cache-list functions in the order second, third, first, so kind
        // numbers do not follow the suffixes in the target names.
        switch (this.kind) {
            case 0:
                return ComposableSingletons$CacheListScreenKt.noOpSecond();
            case 1:
                return ComposableSingletons$CacheListScreenKt.noOpThird();
            case 2:
                return ComposableSingletons$CacheListScreenKt.noOpFirst();
            case 3:
                return ComposableSingletons$CachingEpisodeDetailScreenKt.noOpFirst();
            case 4:
                return ComposableSingletons$DownloadedEpisodeDetailScreenKt.noOpFirst();
            // Kinds 5 to 7 reach DownloadSelectScreenKt and kind 8 reaches
            // DownloadedEpisodeDetailScreenKt. Kinds 9 to 26 reach the eighteen SettingScreenKt
            // targets.
            case 5:
                return DownloadSelectScreenKt.onDownloadSelectScreenOpened();
            case 6:
                return DownloadSelectScreenKt.downloadSelectScreenAction();
            case 7:
                return DownloadSelectScreenKt.invokeDownloadSelectScreenInit();
            case 8:
                return DownloadedEpisodeDetailScreenKt.emptyUnitAction();
            case 9:
                return SettingScreenKt.invokeScreenAction0();
            // Setting targets are not in suffix order either: kind 10 calls invokeContentAction11
            // and kind 11 calls invokeContentAction1. When changing a kind, match by the target's
            // name, not by position.
            case 10:
                return SettingScreenKt.invokeContentAction11();
            case 11:
                return SettingScreenKt.invokeContentAction1();
            case 12:
                return SettingScreenKt.invokeContentAction2();
            case 13:
                return SettingScreenKt.invokeContentAction3();
            case 14:
                return SettingScreenKt.settingContentCallback();
            case 15:
                return SettingScreenKt.invokeScreenAction1();
            case 16:
                return SettingScreenKt.settingScreenCallback();
            case 17:
                return SettingScreenKt.invokeContentAction6();
            case 18:
                return SettingScreenKt.invokeContentAction7();
            case 19:
                return SettingScreenKt.invokeContentAction8();
            case 20:
                return SettingScreenKt.settingDialogCallback();
            case 21:
                return SettingScreenKt.settingItemCallback();
            case 22:
                return SettingScreenKt.invokeScreenAction2();
            case 23:
                return SettingScreenKt.invokeScreenAction3();
            case 24:
                return SettingScreenKt.invokeScreenAction4();
            case 25:
                return SettingScreenKt.invokeContentAction0();
            case 26:
                return SettingScreenKt.invokeContentAction10();
            // Kinds 27, 28 and the default call createDefault on Logging, RequestConfig and
            // RetryConfig. Each invoke calls it again, since nothing is cached in this class.
            case 27:
                return KtorProperties.Logging.createDefault();
            case 28:
                return KtorProperties.RequestConfig.createDefault();
            default:
                return KtorProperties.RetryConfig.createDefault();
        }
    }
}
