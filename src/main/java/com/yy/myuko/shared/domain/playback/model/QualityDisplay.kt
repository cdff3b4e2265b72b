package com.yy.myuko.shared.domain.playback.model

/**
 * Text of a quality for the UI: the label followed by the code ("超清 1080P"), or the code alone
 * when the label is blank or the code itself.
 */
fun formatQualityDisplay(code: String, label: String): String =
    if (label.isBlank() || label.equals(code, ignoreCase = true)) code else "$label $code"
