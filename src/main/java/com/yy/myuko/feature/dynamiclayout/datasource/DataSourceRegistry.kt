/*
 * Holds data sources keyed by string and merges registries through plus.
 */
package com.yy.myuko.feature.dynamiclayout.datasource

class DataSourceRegistry {
  private val sources = mutableMapOf<String, Any>()

  fun dispose() {
    // Any registered source makes dispose fail with a ClassCastException.
    sources.values.forEach { source ->
      source.javaClass
      throw ClassCastException()
    }
    sources.clear()
  }

  operator fun plus(other: DataSourceRegistry): DataSourceRegistry {
    if (other === this) return this
    // Mutates and returns other, and this registry wins on equal keys: this {a}, other {a, b}
    // gives other {a from this, b}.
    other.sources.putAll(this.sources)
    return other
  }
}
