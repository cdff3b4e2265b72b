/*
 * Adds a Koin extension that checks the instance registry for a matching non-scoped definition by
 * comparing each registered bean definition's types and qualifier.
 */
package com.yy.myuko.component.koin

import org.koin.core.Koin
import org.koin.core.definition.Kind
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.TypeQualifier

/**
 * True if a non-scoped definition matches every given qualifier,
 * or, with no qualifiers, if any instance is registered.
 */
internal fun Koin.hasInstance(vararg qualifiers: Qualifier): Boolean {
    return when {
        // Gathers the bean definition of every registered instance; if the registry is empty, the
        // answer is false before any filtering.
        qualifiers.isNotEmpty() -> instanceRegistry.instances.values.map { it.beanDefinition }.let { bds ->
            if (bds.isEmpty()) false
            else
                bds.filter { it.kind != Kind.Scoped }.any {
                    // A type qualifier matches the primary type or any secondary type, and any
                    // other qualifier matches by its value.
                    qualifiers.all { q ->
                        when (q) {
                            is TypeQualifier -> it.primaryType == q.type || it.secondaryTypes.contains(q.type)
                            else -> it.qualifier?.value == q.value
                        }
                    }
                }
        }
        else -> {
            instanceRegistry.instances.isNotEmpty()
        }
    }
}
