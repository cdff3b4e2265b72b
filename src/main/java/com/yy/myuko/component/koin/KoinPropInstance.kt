package com.yy.myuko.component.koin

import kotlinx.serialization.SerialInfo

/**
 * Marks a serializable properties class with the key prefix its values live under in
 * [KoinProperties]. Readers take it from the serializer descriptor's annotations, strip [preKey]
 * from the matching keys and decode the rest.
 */
@SerialInfo
@Target(AnnotationTarget.CLASS)
annotation class KoinPropInstance(
    val preKey: String = "",
    val namedInstances: Boolean = false,
)
