package com.yy.myuko.feature.dynamiclayout.parser

import kotlinx.serialization.json.Json

/**
 * The Json of dynamic-layout node properties: unknown keys are skipped, defaults are written out,
 * and a property of the wrong shape falls back to its default.
 */
val strJsonParser: Json = Json {
    ignoreUnknownKeys = true
    encodeDefaults = true
    coerceInputValues = true
    explicitNulls = false
}
