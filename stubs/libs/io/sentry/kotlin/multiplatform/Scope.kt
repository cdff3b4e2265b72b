// Stand-in for io.sentry.kotlin.multiplatform.Scope (sentry-kotlin-multiplatform), which no registry
// serves here. Written from the project's callers: setTag/setExtra/setLevel on the scope handed to a
// callback. Hands on to the served Sentry Java SDK's IScope.
package io.sentry.kotlin.multiplatform

/**
 * The data sent with the events of a scope.
 */
class Scope internal constructor(
    private val scope: io.sentry.IScope,
) {
    /** Sets the tag [key] to [value]. */
    fun setTag(key: String, value: String) {
        scope.setTag(key, value)
    }

    /** Sets the extra [key] to [value]. */
    fun setExtra(key: String, value: String) {
        scope.setExtra(key, value)
    }

    /** Sets the level of the events of this scope. */
    fun setLevel(level: SentryLevel?) {
        scope.level = level?.toJavaLevel()
    }
}
