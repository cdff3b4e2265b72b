/*
 * Small stateless helpers for Compose theming, Kermit log levels, Ktor requests, Koin registration
 * and string assembly. The Compose helpers turn theme padding tokens into spacings and modifiers.
 * They also read the brand color while opening or closing composer replace groups, and those start
 * and end calls must pair up across caller and helper. The Koin helpers index a single-instance
 * factory in a module and then wrap it in a definition with options. The string helpers append
 * their arguments in a fixed order that often differs from the parameter order.
 */
package app.di.bindings

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity
import com.byazt.xq.RecyclerView
import com.yy.myuko.business.base.error.GenericError
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.TypeInfo
import java.io.File
import kotlin.reflect.KClass
import kotlin.reflect.KType
import org.koin.core.component.KoinComponent
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UiHelpers {
    /**
     * Each arrangement helper wraps spacedBy with one theme padding token, giving that gap between
     * children but none at the outer edges; the sibling helpers differ only in which token they
     * read.
     */
    @Composable
    internal fun mediumArrangement(theme: MyukoTheme, arrangement: Arrangement): Arrangement.HorizontalOrVertical = arrangement.spacedBy(theme.paddings.medium)

    @Composable
    internal fun extraSmallArrangement(theme: MyukoTheme, arrangement: Arrangement): Arrangement.HorizontalOrVertical = arrangement.spacedBy(theme.paddings.extraSmall)

    @Composable
    internal fun largeArrangement(theme: MyukoTheme, arrangement: Arrangement): Arrangement.HorizontalOrVertical = arrangement.spacedBy(theme.paddings.large)

    @Composable
    internal fun smallArrangement(theme: MyukoTheme, arrangement: Arrangement): Arrangement.HorizontalOrVertical = arrangement.spacedBy(theme.paddings.small)

    /**
     * Severity is an enum, so the comparison follows declaration order: a negative result means
     * the configured minimum sorts before the given severity, zero means they are equal, positive
     * means it sorts after.
     */
    internal fun compareMinSeverity(logger: Logger, severity: Severity): Int = logger.config.minSeverity.compareTo(severity)

    // Emits an empty replace group with the given key before returning the packed color value.
    internal fun colorValue(composer: Composer, key: Int, color: Color): ULong {
        // Removing either of these two calls leaves the composer's group stack unbalanced for the
        // rest of the composition.
        composer.startReplaceGroup(key)
        composer.endReplaceGroup()
        return color.value
    }

    @Composable
    internal fun brandColorInGroup(composer: Composer, key: Int, theme: MyukoTheme): Color {
        composer.startReplaceGroup(key)
        val brandColor = theme.colorScheme.brandColor
        composer.endReplaceGroup()
        return brandColor
    }

    // Closes the replace group that the caller opened before reading the color.
    @Composable
    internal fun brandColor(theme: MyukoTheme): Color {
        val brandColor = theme.colorScheme.brandColor
        // Precondition: the caller must already have started a replace group on this composer,
        // since this call ends one without starting it.
        currentComposer.endReplaceGroup()
        return brandColor
    }

    @Composable
    internal fun hugeArrangement(theme: MyukoTheme, arrangement: Arrangement): Arrangement.HorizontalOrVertical = arrangement.spacedBy(theme.paddings.huge)

    @Composable
    internal fun hugePadding(theme: MyukoTheme, modifier: Modifier): Modifier = modifier.padding(theme.paddings.huge)

    internal fun AnimatedContentScope.isTraceActive(state: NavBackStackEntry) = isTraceInProgress()

    @Composable
    internal fun paddedWithMedium(theme: MyukoTheme, modifier: Modifier, horizontal: androidx.compose.ui.unit.Dp): Modifier = modifier.padding(horizontal = horizontal, vertical = theme.paddings.medium)

    internal fun newRequestBuilder(result: Result<Any?>): HttpRequestBuilder {
        // getOrThrow rethrows the stored exception when the result is a failure, so a new builder
        // is returned only for a successful result.
        result.getOrThrow()
        return HttpRequestBuilder()
    }

    internal fun createStatement(statement: HttpRequestBuilder, method: HttpMethod, builder: HttpRequestBuilder, client: HttpClient): HttpStatement {
        // The method is written to the first builder, while the returned statement wraps the
        // second builder together with the client.
        statement.method = method
        return HttpStatement(builder, client)
    }

    /**
     * The order is tail, callId, requestId, then the size, so "a", "b", "c" and 5 give "abc5".
     */
    @Suppress("NOTHING_TO_INLINE")
    internal inline fun concatWithInt(requestedHeadSize: Int, tail: String, callId: String, requestId: String): String =
        StringBuilder(tail).append(callId).append(requestId).append(requestedHeadSize).toString()

    internal fun appendViewId(view: RecyclerView, builder: StringBuilder): String = builder.append(view.a()).toString()

    /**
     * A File appends as its path, so prefix "x", file f.txt and suffix "y" give "xf.txty".
     */
    @Suppress("NOTHING_TO_INLINE")
    internal inline fun concatFile(file: File, requestedHeadSize: String, callId: String): String =
        StringBuilder(requestedHeadSize).append(file).append(callId).toString()

    /**
     * The runtime JVM class name is used, so a boxed Int 3 with "!" gives "java.lang.Integer!".
     */
    @Suppress("NOTHING_TO_INLINE")
    internal inline fun numberClassName(requestedHeadSize: Number, callId: String): String =
        requestedHeadSize.javaClass.name + callId

    @Suppress("NOTHING_TO_INLINE")
    internal inline fun concatError(requestedHeadSize: String, result: GenericError, callId: String): String =
        StringBuilder(requestedHeadSize).append(result).append(callId).toString()

    /**
     * Booleans print as true or false, so "a", true, "b" gives "atrueb".
     */
    @Suppress("NOTHING_TO_INLINE")
    internal inline fun concatBoolean(requestedHeadSize: String, result: Boolean, callId: String): String =
        StringBuilder(requestedHeadSize).append(result).append(callId).toString()

    /**
     * Anonymous classes have no simple name, so the result is null for them; the name comes from
     * the runtime class, not the declared type.
     */
    internal fun simpleNameOf(throwable: Throwable): String? = throwable::class.simpleName

    /**
     * The order is pttUrl, data, callId, requestId, so 2, 9L, "p", "c" give "p9c2"; the builder is
     * returned still open for further appends.
     */
    @JvmStatic
    fun buildIntLongStringBuilder(requestId: Int, data: Long, pttUrl: String, callId: String): StringBuilder {
        return StringBuilder(pttUrl).append(data).append(callId).append(requestId)
    }

    internal fun buildLongStringBuilder(errorCode: Long, detail: String, cameraLongitude: String, callId: String): StringBuilder {
        return StringBuilder(detail).append(errorCode).append(cameraLongitude).append(callId)
    }

    internal fun kClassOf(any: Scope, key: String?, duration: ParametersHolder, exception: String, message: Class<*>): KClass<*> = message.kotlin

    internal fun <R> defineWithOptions(module: Module, piercingContentFactory: SingleInstanceFactory<R>, cache: BeanDefinition<R>.() -> Unit): KoinDefinition<R> =
        KoinDefinition(module, piercingContentFactory).onOptions(cache)

    /**
     * The primary type is indexed as the factory is created, so the returned factory is already
     * registered in the module and fits the factory parameter of defineWithOptions.
     */
    internal fun <T> registerSingleFactory(definition: BeanDefinition<T>, module: Module): SingleInstanceFactory<T> =
        SingleInstanceFactory(definition).also { module.indexPrimaryType(it) }

    /**
     * Function-typed, so callers may write UiHelpers.rootScopeOf(component), rootScopeOf(component)
     * or component.rootScopeOf().
     */
    internal val rootScopeOf: KoinComponent.() -> Scope = { getKoin().scopeRegistry.rootScope }

    internal fun appendLongStrings(detail: Long, cameraLongitude: String, callId: String, builder: StringBuilder) {
        builder.append(detail)
        builder.append(cameraLongitude)
        builder.append(callId)
    }

    /**
     * The boolean is appended third even though it is the last parameter, so "p", "m", "c", false
     * give "pmfalsec".
     */
    internal fun appendMixedStrings(pttUrl: String, cameraLongitude: String, callId: String, builder: StringBuilder, data: Boolean) {
        builder.append(pttUrl)
        builder.append(cameraLongitude)
        builder.append(data)
        builder.append(callId)
    }

    /**
     * Pairing the class with the full KType keeps generic arguments such as List<String> in the
     * body type.
     */
    internal fun setBodyTypeInfo(request: KClass<*>, resizedBitmap: KType, vector: HttpRequestBuilder) {
        vector.bodyType = TypeInfo(request, resizedBitmap)
    }

    /**
     * The order is prefix, longValue, separator, intValue. For example "u", 7L, "c", 3 gives "u7c3".
     */
    @JvmStatic
    fun concatLongInt(intValue: Int, longValue: Long, prefix: String, separator: String): StringBuilder =
        StringBuilder(prefix).append(longValue).append(separator).append(intValue)
}
