/*
 * Exposes the renegotiation switch of the api DSL as a write-only property. Assigning it stores
 * the value in the shared KoinProperties map under this scope's prefix.
 */
package com.yy.myuko.api.secure

import com.yy.myuko.component.koin.KoinProperties

public class ApiRenegotiatePropertiesScope(
  private val props: KoinProperties,
  prefix: String,
) {
  private val prefix: String

  public var enabled: Boolean
    get() {
      // Reading fails with IllegalStateException through error, so the flag can only be assigned
      // inside the DSL and never read back from the scope.
      error("Access to write-only property enabled in scope class com.yy.myuko.api.secure.ApiRenegotiatePropertiesScope is not allowed")
    }
    set(`value`) {
      props.properties[prefix + ".enabled"] = value
    }

  init {
    this.prefix = prefix
  }
}
