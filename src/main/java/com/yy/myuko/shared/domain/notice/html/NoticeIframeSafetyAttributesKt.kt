@file:JvmName("NoticeIframeSafetyAttributesKt")

package com.yy.myuko.shared.domain.notice.html

/**
 * 为保留下来的 `<iframe>` 标签自动补齐安全相关属性。
 *
 * 只为缺失的属性添加默认值，不覆盖已存在的属性；
 * 是否缺失按标签中是否存在同名属性（忽略大小写，不看属性值）判断。
 *
 * 注入的属性：
 * - `sandbox="allow-scripts allow-same-origin allow-popups"`：限定 iframe 的沙箱权限。
 * - `allow="..."`：列出 iframe 可使用的功能权限。
 * - `allowfullscreen`：支持视频全屏播放。
 * - `referrerpolicy="no-referrer"`：不向目标页面发送来源信息。
 * - `loading="lazy"`：iframe 懒加载。
 * - `title`：仅当其缺失时追加辅助技术兜底文案。
 */
fun addIframeSafetyAttributes(html: String): String {
    // Only opening tags are rewritten. An attribute counts as present if the tag has an attribute
    // of that exact name, so existing values are never replaced.
    return IFRAME_PATTERN.replace(html) { match ->
        val tag = match.value
        val lowerTag = tag.lowercase().replace(Regex("\"[^\"]*\"|'[^']*'"), "\"\"")

        val missing = REQUIRED_ATTRIBUTES
            .filterKeys { key -> !Regex("""\s${Regex.escape(key.lowercase())}(?=[\s=/>])""").containsMatchIn(lowerTag) }
        if (missing.isEmpty()) return@replace tag

        val injectAttributes = missing.values.joinToString(" ")
        // Every match ends with '>', so this index exists; the new attributes go right before it.
        val closeIndex = tag.indexOf('>')
        val beforeClose = tag.substring(0, closeIndex)
        val afterClose = tag.substring(closeIndex)
        "$beforeClose $injectAttributes$afterClose"
    }
}

/** iframe 推荐属性映射 key → attribute 字符串 */
private val REQUIRED_ATTRIBUTES = linkedMapOf(
    "sandbox" to "sandbox=\"allow-scripts allow-same-origin allow-popups\"",
    "allow" to "allow=\"accelerometer; autoplay; clipboard-write; encrypted-media; gyroscope; picture-in-picture\"",
    "allowfullscreen" to "allowfullscreen",
    "referrerpolicy" to "referrerpolicy=\"no-referrer\"",
    "loading" to "loading=\"lazy\"",
    "title" to "title=\"嵌入内容\"",
)

/** 匹配 `<iframe ...>` 开始标签 */
private val IFRAME_PATTERN = Regex("""<iframe(\s[^>]*)?>""", RegexOption.IGNORE_CASE)
