/*
 * Gathers many unrelated no-argument factories behind one Function0 whose only state is the
 * selector set at construction. Each invoke calls the chosen static function and returns its
 * result as Object, so callers must cast it to what that case produces. Selectors 0 to 10 call the
 * icon build functions, 11 to 28 reach banner, charset, hotplug, cast, serializer, header,
 * skin-cache and timing helpers, and any other value, negative ones included, falls through to the
 * default.
 */
package miratra;

import com.fleeksoft.charset.Charsets;
import com.fleeksoft.charset.internal.CharsetNameMapping;
import com.yy.myuko.business.hotplug.util.Util_androidKt;
import com.yy.myuko.business.skins.cache.SkinsImageLoaderFactoryKt;
import com.yy.myuko.feature.cast.proxy.CastProxyServer;
import com.yy.myuko.feature.cast.ssdp.DeviceResolutionPool;
import com.yy.myuko.feature.cast.ssdp.LocationResolutionTracker;
import com.yy.myuko.shared.data.auth.model.ListEmailData;
import com.yy.myuko.shared.data.interaction.model.InteractionLikedStatusRequest;
import com.yy.myuko.shared.data.interaction.model.InteractionLikedStatusResponse;
import com.yy.myuko.shared.presentation.res.icon.EmptyPlaceholder2Kt;
import com.yy.myuko.shared.presentation.res.icon.EmptyPlaceholderKt;
import com.yy.myuko.shared.presentation.res.icon.EmptyVideoHolderKt;
import com.yy.myuko.shared.presentation.res.icon.ImagePlaceholderKt;
import com.yy.myuko.shared.presentation.res.icon.PasswordHindKt;
import com.yy.myuko.shared.presentation.res.icon.PasswordHindeKt;
import com.yy.myuko.shared.presentation.res.icon.ReturnKt;
import com.yy.myuko.shared.presentation.res.icon.SmallWindow1Kt;
import com.yy.myuko.shared.presentation.res.icon.Vector25Kt;
import com.yy.myuko.shared.presentation.res.icon.ViewMore3Kt;
import com.yy.myuko.shared.presentation.res.icon.ViewMoreKt;
import com.yy.myuko.shared.presentation.screen.aboutus.AboutUsKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.banner.BannerImageSliderKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.header.HomeHeaderProperties;
import com.yy.myuko.shared.presentation.screen.main.home.component.header.SearchRowProperties;

import kotlin.jvm.functions.Function0;

public final class PlaceholderIconSupplier implements Function0 {
    /**
     * Fixed per instance and the only thing that tells instances apart, so two instances with
     * different selectors act as different functions.
     */
    public final int selector;

    public PlaceholderIconSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        // Each case calls exactly one static function with no arguments; 29 and above, or any
        // value below 0, all reach the default branch.
        switch (this.selector) {
            case 0:
                return EmptyPlaceholder2Kt.buildEmptyPlaceholder2();
            case 1:
                return EmptyPlaceholderKt.buildEmptyPlaceholder();
            case 2:
                return EmptyVideoHolderKt.buildEmptyVideoHolder();
            case 3:
                return ImagePlaceholderKt.buildImagePlaceholder();
            case 4:
                return PasswordHindKt.buildPasswordHind();
            case 5:
                return PasswordHindeKt.buildPasswordHinde();
            case 6:
                return ReturnKt.buildReturn();
            case 7:
                return SmallWindow1Kt.buildSmallWindow1();
            case 8:
                return Vector25Kt.buildVector25();
            case 9:
                return ViewMore3Kt.buildViewMore3();
            case 10:
                return ViewMoreKt.buildViewMore();
            case 11:
                // From here on the callees are no longer build functions from the icon package, so
                // the type of the returned object varies by selector.
                return BannerImageSliderKt.maxPageIndex();
            case 12:
                // Cases 12 to 16 and 22 to 23 call into the charset library and differ only in
                // which of its single-letter functions they call.
                return Charsets.a();
            case 13:
                return Charsets.e();
            case 14:
                return Charsets.c();
            case 15:
                return Charsets.b();
            case 16:
                return Charsets.d();
            case 17:
                return Util_androidKt.createHotplugDefault();
            case 18:
                // Nothing here stores the result, so invoking this case twice makes two
                // createHttpClient calls.
                return CastProxyServer.createHttpClient();
            case 19:
                // Cases 19, 27 and 28 call getChildSerializers on three different model classes.
                return ListEmailData.getChildSerializers();
            case 20:
                return HomeHeaderProperties.createDefault();
            case 21:
                return SearchRowProperties.createDefault();
            case 22:
                return CharsetNameMapping.b();
            case 23:
                return CharsetNameMapping.a();
            case 24:
                return SkinsImageLoaderFactoryKt.createMemoryCache();
            case 25:
                return DeviceResolutionPool.createDefault();
            case 26:
                // The value is read when invoke runs, not when the instance is built.
                return LocationResolutionTracker.monotonicMillis();
            case 27:
                return InteractionLikedStatusRequest.getChildSerializers();
            case 28:
                return InteractionLikedStatusResponse.getChildSerializers();
            default:
                return AboutUsKt.emptyAction();
        }
    }
}
