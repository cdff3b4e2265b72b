/*
 * Adapts a set of no-argument calls to Kotlin's Function0 so that one class can stand in for many
 * parameterless lambdas. invoke switches on the stored index and returns the target's result: Ktor
 * property and DSL default blocks, default configs for the offline guard and addressing, fixed ids
 * from the encryption SDK's crypto helpers, a serializer, a vault key helper, and no-op callbacks
 * for the episode, skin store and comment screens. Each call re-invokes the target, and whether a
 * value is shared between calls is up to that target.
 */
package app.dispatch.koin;

import com.yy.myuko.component.ktor.KtorPropertiesDslKt;
import com.yy.myuko.component.ktor.OfflineRequestGuardConfig;
import com.yy.myuko.component.ktor.addressing.AddressingPluginConfig;
import com.yy.myuko.component.ktor.addressing.AddressingProperties;
import com.yy.myuko.component.ktor.addressing.AddressingPropertiesDslKt;
import com.yy.myuko.component.ktor.addressing.AddressingRaceMethod;
import com.yy.myuko.feature.encryptionsdk.crypto.MagicBase64Kt;
import com.yy.myuko.feature.encryptionsdk.crypto.MagicBlowfishKt;
import com.yy.myuko.feature.encryptionsdk.crypto.MagicChaCha20Kt;
import com.yy.myuko.feature.encryptionsdk.crypto.MagicRc4Kt;
import com.yy.myuko.feature.encryptionsdk.crypto.MagicTeaKt;
import com.yy.myuko.feature.encryptionsdk.crypto.MagicXorKt;
import com.yy.myuko.feature.encryptionsdk.security.VaultKt;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentDetailsKt;
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentsPageKt;
import com.yy.myuko.shared.presentation.screen.skinstore.SkinStoreScreenKt;

import kotlin.jvm.functions.Function0;

public final class ModuleProviderDispatcher implements Function0 {
    public ModuleProviderDispatcher(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // There are 29 explicit cases (0 to 28) and a default. Index 29 and any out-of-range
        // value, including negative ones, run the comments page's empty-action handler.
        switch (index) {
            case 0:
                // Cases 0 to 6 return the default DSL blocks from KtorPropertiesDslKt.
                return KtorPropertiesDslKt.defaultPropertiesBlock();
            case 1:
                return KtorPropertiesDslKt.defaultClientBlock();
            case 2:
                return KtorPropertiesDslKt.defaultEngineBlock();
            case 3:
                return KtorPropertiesDslKt.defaultRequestBlock();
            case 4:
                return KtorPropertiesDslKt.defaultLoggingBlock();
            case 5:
                return KtorPropertiesDslKt.defaultPluginsBlock();
            case 6:
                return KtorPropertiesDslKt.defaultHeadersBlock();
            case 7:
                return OfflineRequestGuardConfig.createDefault();
            case 8:
                // Cases 8 to 13 return one identifier per crypto helper. The values are defined in
                // those helpers.
                return MagicBase64Kt.getMagicBase64Id();
            case 9:
                return MagicBlowfishKt.getMagicBlowfishId();
            case 10:
                return MagicChaCha20Kt.getMagicChaCha20Id();
            case 11:
                return MagicRc4Kt.getMagicRc4Id();
            case 12:
                return MagicTeaKt.getMagicTeaId();
            case 13:
                return MagicXorKt.getMagicXorId();
            case 14:
                // Cases 14 to 22 return no-op or fresh-state callbacks used as UI defaults on the
                // episode and skin store screens.
                return EpisodeScreenKt.doNothing();
            case 15:
                return EpisodeScreenKt.newFlagStateAgain();
            case 16:
                return EpisodeScreenKt.ignoreNoArgsThird();
            case 17:
                return EpisodeScreenKt.newFlagState();
            case 18:
                return EpisodeScreenKt.doNothingAgain();
            case 19:
                return EpisodeScreenKt.ignoreNoArgs();
            case 20:
                return SkinStoreScreenKt.doNothingCurrentSkinSection();
            case 21:
                return SkinStoreScreenKt.doNothingSkinCard();
            case 22:
                return SkinStoreScreenKt.doNothingBuiltInThemeCard();
            case 23:
                return AddressingPluginConfig.createDefault();
            case 24:
                return AddressingProperties.createDefault();
            case 25:
                return AddressingPropertiesDslKt.defaultAddressingBlock();
            case 26:
                // This returns a serializer for AddressingRaceMethod, built on each call to the
                // companion factory.
                return AddressingRaceMethod.createSerializer();
            case 27:
                return VaultKt.deriveVaultKey();
            case 28:
                return CommentDetailsKt.noOp();
            default:
                return CommentsPageKt.onEmptyAction();
        }
    }

    /**
     * Set once in the constructor and never changed, so each instance always produces the same
     * kind of value.
     */
    public final int index;
}
