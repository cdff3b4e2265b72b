package com.yy.myuko.feature.dynamiclayout.support

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Values a layout binds to, by key. Each key keeps one flow for the layout's lifetime, so a
 * component that looked its flow up once keeps seeing the values written later.
 */
class BindsValue(private val states: MutableMap<String, MutableStateFlow<Any?>> = LinkedHashMap()) {

    val valueStates: Map<String, MutableStateFlow<*>> get() = states

    /** Writes [value] under [key], adding the key's flow the first time. */
    fun set(key: String, value: Any?) {
        val flow = states[key]
        if (flow == null) states[key] = MutableStateFlow(value) else flow.value = value
    }

    /** The current value under [key], recomposing the caller when it changes. */
    @Composable
    inline fun <reified T> get(key: String): T {
        val flow = remember(key, this) { valueStates[key] } ?: error("No value found for key: $key")
        return flow.collectAsState().value as T
    }

    /** [text] with each `{{key}}` replaced by the bound value's text (unknown keys stay as written). */
    fun applyContent(text: String): String = TEMPLATE.replace(text) { match ->
        val key = match.groupValues[1].trim()
        states[key]?.value?.toString() ?: match.value
    }

    /** Both sets of values; on a shared key, [other]'s flow wins. An empty side adds nothing. */
    operator fun plus(other: BindsValue): BindsValue = when {
        other === this || other.states.isEmpty() -> this
        states.isEmpty() -> other
        else -> BindsValue(LinkedHashMap(states).apply { putAll(other.states) })
    }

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

    /** Binds [value] under its class's qualified name. */
    fun set(value: Any) {
        infixSet(value::class.qualifiedName ?: value::class.toString(), value)
    }
}

/**
 * Binds the values [block] sets; on each recomposition the same flows receive the new values.
 */
@Composable
fun rememberBindsValue(block: BindsValueScope.() -> Unit): BindsValue {
    val binds = remember { BindsValue() }
    BindsValueScope().apply(block).values.forEach { (key, value) -> binds.set(key, value) }
    return binds
}
