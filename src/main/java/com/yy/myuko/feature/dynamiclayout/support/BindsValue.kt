package com.yy.myuko.feature.dynamiclayout.support

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Values a layout binds to, by key. Each key keeps one flow for the layout's lifetime, so a
 * component that looked its flow up once keeps seeing new values.
 */
class BindsValue(val valueStates: Map<String, MutableStateFlow<*>> = emptyMap()) {

    /** The current value under [key], recomposing the caller when it changes. */
    @Composable
    inline fun <reified T> get(key: String): T {
        val flow = remember(key, this) { valueStates[key] } ?: error("No value found for key: $key")
        return flow.collectAsState().value as T
    }

    /** [text] with each `{{key}}` replaced by the bound value's text (unknown keys stay as written). */
    fun applyContent(text: String): String = TEMPLATE.replace(text) { match ->
        val key = match.groupValues[1].trim()
        valueStates[key]?.value?.toString() ?: match.value
    }

    /** Both sets of values; on a shared key, [other]'s flow wins. */
    operator fun plus(other: BindsValue): BindsValue =
        if (other === this || other.valueStates.isEmpty()) this else BindsValue(valueStates + other.valueStates)

    private companion object {
        val TEMPLATE = Regex("""\{\{([^}]+)}}""")
    }
}

/** Collects the values [rememberBindsValue] binds. */
class BindsValueScope {
    internal val values = LinkedHashMap<String, Any?>()

    fun infixSet(key: String, value: Any?) {
        values[key] = value
    }
}

/**
 * Binds the values [block] sets; on each recomposition the same flows receive the new values.
 */
@Composable
fun rememberBindsValue(block: BindsValueScope.() -> Unit): BindsValue {
    val flows = remember { LinkedHashMap<String, MutableStateFlow<Any?>>() }
    val values = BindsValueScope().apply(block).values
    var added = false
    values.forEach { (key, value) ->
        val flow = flows[key]
        if (flow == null) {
            flows[key] = MutableStateFlow(value)
            added = true
        } else {
            flow.value = value
        }
    }
    val keys = flows.keys.toList()
    return remember(keys) { BindsValue(LinkedHashMap(flows)) }
}
