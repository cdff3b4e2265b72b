/*
 * Lets one Function1 serve either an ad-extra encoding step or an HTTP client setup step,
 * depending on which constructor built it. The kind 0 constructor captures an encoder, strings, a
 * diagnostic, three object refs and a list for appendExtraGroup. The kind 1 constructor captures
 * two functions, logging settings, a config declaration, three strings and a Koin Scope for
 * configureHttpClient. Fields are typed Any so both sets fit, which moves every type check to the
 * casts in invoke.
 */
package app.lambda.ads

import com.yy.myuko.component.hotplug.configureHttpClient
import com.yy.myuko.component.ktor.KtorProperties
import com.yy.myuko.component.ktor.PrioritizedHttpClientConfigDeclaration
import com.yy.myuko.shared.data.ad.AdEventExtraJsonEncoder
import com.yy.myuko.shared.domain.ad.AdSdkErrorDiagnostic
import io.ktor.client.HttpClientConfig
import kotlin.jvm.internal.Ref
import org.koin.core.scope.Scope

/** Callback shared by ad extra encoding and HTTP client setup; [kind] selects the body. */
@Suppress("UNCHECKED_CAST")
class HotplugConfigLambda : Function1<Any?, Any?> {
    /**
     * Only 0 or 1 is stored, so the else branch runs exactly for kind 1.
     */
    @JvmField val kind: Int
    @JvmField val target: Any
    @JvmField val name: String
    @JvmField val extra: Any
    /**
     * Holds an AdSdkErrorDiagnostic for kind 0 but a String for kind 1.
     */
    @JvmField val detail: Any
    @JvmField val logging: Any
    @JvmField val declaration: Any
    /**
     * Holds an ArrayList for kind 0 and the Koin Scope for kind 1.
     */
    @JvmField val container: Any
    @JvmField val tag: String

    constructor(
        target: AdEventExtraJsonEncoder,
        name: String,
        extra: Ref.ObjectRef<Any?>,
        detail: AdSdkErrorDiagnostic,
        logging: Ref.ObjectRef<Any?>,
        declaration: Ref.ObjectRef<Any?>,
        container: ArrayList<Any?>,
        tag: String,
    ) {
        kind = 0
        this.target = target
        this.name = name
        this.extra = extra
        this.detail = detail
        this.logging = logging
        this.declaration = declaration
        this.container = container
        this.tag = tag
    }

    /**
     * The argument is a String for kind 0 and an HttpClientConfig for kind 1, and it is passed
     * last in both.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> AdEventExtraJsonEncoder.appendExtraGroup(
            target as AdEventExtraJsonEncoder,
            name,
            extra as Ref.ObjectRef<Any?>,
            detail as AdSdkErrorDiagnostic,
            logging as Ref.ObjectRef<Any?>,
            declaration as Ref.ObjectRef<Any?>,
            container as ArrayList<Any?>,
            tag,
            value as String
        )
        else -> configureHttpClient(
            target as Function1<*, *>,
            extra as Function1<*, *>,
            logging as KtorProperties.Logging,
            declaration as PrioritizedHttpClientConfigDeclaration,
            name,
            tag,
            detail as String,
            container as Scope,
            value as HttpClientConfig<*>
        )
    }

    /**
     * Both functions are accepted with any parameter types, and invoke casts them back only to
     * Function1<*, *>.
     */
    constructor(
        target: Function1<*, *>,
        extra: Function1<*, *>,
        logging: KtorProperties.Logging,
        declaration: PrioritizedHttpClientConfigDeclaration,
        name: String,
        tag: String,
        detail: String,
        container: Scope,
    ) {
        kind = 1
        this.target = target
        this.extra = extra
        this.logging = logging
        this.declaration = declaration
        this.name = name
        this.tag = tag
        this.detail = detail
        this.container = container
    }
}
