package com.yy.myuko.feature.danmaku.api

/**
 * DanmakuInfo text sanitization.
 *
 * Newlines are flattened to a single space — `\n\r`, then `\r\n`, then `\n` — and the result
 * is trimmed.
 */
object DanmakuSanitizer {
  fun sanitize(danmaku: DanmakuInfo): DanmakuInfo {
    val text = danmaku.text
    // Text without \n is returned unchanged, even with a lone \r.
    if (text.indexOf("\n") == -1) return danmaku
    // Pairs are replaced first so each yields one space.
    val normalized = text.replace("\n\r", " ").replace("\r\n", " ").replace("\n", " ").trim()
    return danmaku.copy(content = danmaku.content.copy(text = normalized))
  }
}
