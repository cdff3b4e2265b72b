/*
 * Zero-argument supplier that returns one default or ambient value out of thirty sources, selected
 * by the kind given at construction. The sources are image loader and async-image locals, API
 * property defaults, window values, data model defaults, playback state machine values and batch
 * download persistence values. Nothing is cached here, so each invoke calls its source again.
 */
package app.talvavik;

import coil3.RealImageLoaderKt;
import coil3.compose.LocalAsyncImageModelEqualityDelegateKt;
import coil3.compose.LocalAsyncImagePreviewHandlerKt;

import com.yy.myuko.api.secure.ApiPropertiesDslKt;
import com.yy.myuko.core.ui.foundation.layout.PlatformWindowKt;
import com.yy.myuko.core.ui.foundation.layout.WindowSizeClassesKt;
import com.yy.myuko.shared.data.device.model.DeviceListApiData;
import com.yy.myuko.shared.data.download.local.BatchDownloadSessionSettings;
import com.yy.myuko.shared.data.splash.model.SplashApiData;
import com.yy.myuko.shared.data.splash.model.SplashItem;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.playback.PlaybackStateMachine;

import kotlin.jvm.functions.Function0;

/**
 * Supplies one of several argument-free values, chosen by {@code kind}.
 */
public final class ApiDefaultsProvider implements Function0 {
    /**
     * Chosen once at construction. Values 0 through 28 each select their own source, and every
     * other value, negative ones included, selects the persisted-session default.
     */
    public final int kind;

    public ApiDefaultsProvider(int i) { this.kind = i; }

    @Override
    public Object invoke() {
        // Numbering is positional, so inserting or removing a case in the middle changes what
        // every later number returns.
        switch (kind) {
            case 0:
                return RealImageLoaderKt.b();
            case 1:
                // Kinds 1 to 10 each return one API property defaults object, one per property
                // group named in the getter.
                return ApiPropertiesDslKt.getApiSecurityPropertiesDefaults();
            case 2:
                return ApiPropertiesDslKt.getApiAppConfigPropertiesDefaults();
            case 3:
                return ApiPropertiesDslKt.getApiBootstrapPropertiesDefaults();
            case 4:
                return ApiPropertiesDslKt.getApiDeviceFingerprintPropertiesDefaults();
            case 5:
                return ApiPropertiesDslKt.getApiEncryptionSdkPropertiesDefaults();
            case 6:
                return ApiPropertiesDslKt.getApiEncryptedTransportPropertiesDefaults();
            case 7:
                return ApiPropertiesDslKt.getApiHeartbeatPropertiesDefaults();
            case 8:
                return ApiPropertiesDslKt.getApiRenegotiatePropertiesDefaults();
            case 9:
                return ApiPropertiesDslKt.getApiSignRetryPropertiesDefaults();
            case 10:
                return ApiPropertiesDslKt.getApiHttpLoggingPropertiesDefaults();
            case 11:
                // Kinds 11 to 14 read window values, and kind 14 returns the current window size
                // class.
                return PlatformWindowKt.provideFirstValue();
            case 12:
                return PlatformWindowKt.provideSecondValue();
            case 13:
                return PlatformWindowKt.provideThirdValue();
            case 14:
                return WindowSizeClassesKt.currentAppWindowSizeClass();
            case 15:
                return DeviceListApiData.provideValue();
            case 16:
                return LocalAsyncImageModelEqualityDelegateKt.a();
            case 17:
                return LocalAsyncImagePreviewHandlerKt.a();
            case 18:
                return SplashApiData.provideValue();
            case 19:
                return SplashItem.provideValue();
            case 20:
                // Kinds 20 to 24 each return a different value supplied by the playback state
                // machine, in order first to fifth.
                return PlaybackStateMachine.provideFirstValue();
            case 21:
                return PlaybackStateMachine.provideSecondValue();
            case 22:
                return PlaybackStateMachine.provideThirdValue();
            case 23:
                return PlaybackStateMachine.provideFourthValue();
            case 24:
                return PlaybackStateMachine.provideFifthValue();
            case 25:
                // Kinds 25 to 28 and the default cover the persisted request, three persisted
                // result values and the persisted session for batch downloads; for example, kind
                // 27 returns the second persisted-result value.
                return BatchDownloadSessionSettings.PersistedRequest.provideValue();
            case 26:
                return BatchDownloadSessionSettings.PersistedResult.provideFirstValue();
            case 27:
                return BatchDownloadSessionSettings.PersistedResult.provideSecondValue();
            case 28:
                return BatchDownloadSessionSettings.PersistedResult.provideThirdValue();
            default:
                return BatchDownloadSessionSettings.PersistedSession.provideValue();
        }
    }
}
