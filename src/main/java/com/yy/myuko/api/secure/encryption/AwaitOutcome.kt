package com.yy.myuko.api.secure.encryption

/** 底层单次等待结果。 */
internal sealed interface AwaitOutcome
