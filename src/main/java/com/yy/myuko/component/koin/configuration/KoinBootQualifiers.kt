package com.yy.myuko.component.koin.configuration

/**
 * Anchor for the qualifiers the components declare as extension properties
 * (`KoinBootQualifiers.ktorJsonQualifier`, `KoinBootQualifiers.ApiResponsePlugin`, ...).
 */
object KoinBootQualifiers
