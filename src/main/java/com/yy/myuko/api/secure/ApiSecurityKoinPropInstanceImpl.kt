/*
 * Implements the KoinPropInstance annotation interface as an ordinary class, so an annotation
 * value with a chosen preKey and namedInstances can be built at runtime. Equality and hashing
 * depend only on those two members. toString produces the annotation's text form: an at sign, the
 * interface name, then both members in parentheses.
 */
package com.yy.myuko.api.secure

import com.yy.myuko.component.koin.KoinPropInstance

internal class ApiSecurityKoinPropInstanceImpl(
    preKey: String = "",
    namedInstances: Boolean = false
) : KoinPropInstance {
  private val preKey: String
  private val namedInstances: Boolean

  override fun preKey(): String {
    return preKey
  }

  override fun namedInstances(): Boolean {
    return namedInstances
  }

  override fun annotationType(): Class<out Annotation> {
    return KoinPropInstance::class.java
  }

  /**
   * Matches any KoinPropInstance implementation, including JVM-generated annotation instances, by
   * comparing its two member values.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is KoinPropInstance) {
      return false
    }
    if ((preKey() != other.preKey())) {
      return false
    }
    if ((namedInstances() != other.namedInstances())) {
      return false
    }
    return true
  }

  /**
   * Adds one term per member, each being the value's hash xored with a fixed constant. Objects
   * that equals treats as equal therefore hash alike.
   */
  override fun hashCode(): Int {
    var `$result`: Int = 0
    run {
      `$result` += preKey.hashCode() xor 0x4921144
    }
    run {
      `$result` += java.lang.Boolean.hashCode(namedInstances) xor 0x7f7d4b3b
    }

    return `$result`
  }

  override fun toString(): String {
    return "@" + KoinPropInstance::class.java.name +
        "(preKey=" + preKey +
        ", namedInstances=" + namedInstances +
        ")"
  }

  init {
    this.preKey = preKey
    this.namedInstances = namedInstances
  }
}
