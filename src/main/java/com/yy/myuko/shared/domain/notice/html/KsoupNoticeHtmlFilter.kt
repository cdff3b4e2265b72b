/*
 * Cleans notice HTML in four string-to-string passes, each working on the previous pass's output.
 * Iframes are screened by host before Ksoup.clean, because the safelist only checks the src
 * scheme. Two regex passes then finish on the serialized markup: one trims style attributes and
 * one adds missing iframe attributes. No state is kept between calls, and the safelist is rebuilt
 * on each filter call.
 */
package com.yy.myuko.shared.domain.notice.html

import com.fleeksoft.ksoup.Ksoup
import com.fleeksoft.ksoup.safety.Safelist

/**
 * 基于 Ksoup 的公告正文过滤器。
 *
 * 先将 `<iframe>` 视频容器交由 [TrustedNoticeIframeSrcInterceptor] 判断后整体移除或保留，
 * 再经 [noticeSafelist] 清理危险标签和危险属性，随后清理 style 属性中的不安全声明，
 * 最后通过 [addIframeSafetyAttributes] 为保留的 `<iframe>` 补齐安全相关属性
 * （sandbox、allow、referrerpolicy、loading 等）。
 */
internal class KsoupNoticeHtmlFilter {

    /**
     * Widens Ksoup's relaxed list and allows style on every tag, which the style pass later
     * narrows. With preserveRelativeLinks(false) and no base URI, relative link and image URLs are
     * dropped.
     */
    private fun noticeSafelist(): Safelist =
        Safelist.relaxed()
            .addTags(
                "iframe",
                "video",
                "source",
                "mark",
                "sub",
                "sup",
                "small",
                "del",
                "ins",
                "colgroup",
                "col",
            )
            .addAttributes(":all", "style", "title")
            .addAttributes("a", "href", "target", "rel")
            .addAttributes("img", "src", "alt", "width", "height", "loading")
            .addAttributes("table", "border", "cellpadding", "cellspacing", "summary")
            .addAttributes("th", "colspan", "rowspan", "scope", "align", "valign")
            .addAttributes("td", "colspan", "rowspan", "scope", "align", "valign")
            .addAttributes(
                "iframe",
                "src",
                "title",
                "width",
                "height",
                "allow",
                "allowfullscreen",
                "sandbox",
                "referrerpolicy",
                "loading",
            )
            .addProtocols("a", "href", "http", "https", "mailto", "tel")
            .addProtocols("img", "src", "http", "https")
            .addProtocols("iframe", "src", "https")
            .preserveRelativeLinks(false)

    /**
     * Iframe defaults are added after cleaning, so only attributes that survived the safelist
     * count as present and block a default.
     */
    fun filter(html: String): String {
        val iframeFiltered = removeUntrustedIframes(html)
        val sanitized = Ksoup.clean(iframeFiltered, noticeSafelist())
        val styledRemoved = sanitizeStyleAttributes(sanitized)
        return addIframeSafetyAttributes(styledRemoved)
    }

    /**
     * Works on a body fragment and returns only the body's inner HTML, so no html or head wrapper
     * reaches the next pass.
     */
    private fun removeUntrustedIframes(html: String): String {
        val document = Ksoup.parseBodyFragment(html)
        document.select("iframe").forEach { iframe ->
            // src 可能不存在（如 <iframe></iframe> 空标签），默认空串会被 interceptor 拦截
            val src = iframe.attr("src")
            val intercepted = TrustedNoticeIframeSrcInterceptor.intercept(src)
            // Removing the element drops its children too, not just the src.
            if (intercepted.isEmpty()) iframe.remove()
        }
        return document.body().html()
    }

    private fun sanitizeStyleAttributes(html: String): String =
        STYLE_ATTRIBUTE_PATTERN.replace(html) { matchResult ->
            val quote = matchResult.groupValues[1]
            // Group 1 is the opening quote, reused to close the rebuilt value; group 2 is the raw
            // declaration list.
            val sanitizedDecls = matchResult.groupValues[2]
                .split(';')
                .mapNotNull(::sanitizeStyleDeclaration)
            // For example, style="color:red;position:fixed" becomes style="color: red". If no
            // declaration survives, the attribute is deleted entirely.
            if (sanitizedDecls.isEmpty()) {
                ""
            } else {
                "style=$quote${sanitizedDecls.joinToString("; ")}$quote"
            }
        }

    /**
     * Returns a normalized declaration, or null to drop it. Blank fragments from trailing or
     * doubled semicolons return null here.
     */
    private fun sanitizeStyleDeclaration(declaration: String): String? {
        val name = declaration.substringBefore(':').trim().lowercase()
        val value = declaration.substringAfter(':').trim()
        if (name.isEmpty() || value.isEmpty()) return null
        // 仅允许白名单内的安全样式属性
        if (name !in SAFE_STYLE_PROPERTIES) return null

        // 深层检查：即使属性名在白名单内，值中也不允许危险内容
        val normalizedValue = value.lowercase()
        // Tested on the lowercased value, so URL( or JavaScript: match too. The test is a plain
        // substring check anywhere in the value.
        if (normalizedValue.contains("javascript:") ||
            normalizedValue.contains("expression(") ||
            normalizedValue.contains("url(")
        ) {
            return null
        }
        // The name is lowercased while the value keeps its case, so ' Color : Red ' becomes
        // 'color: Red'.
        return "$name: $value"
    }

    private companion object {
        /** 匹配 style 属性及其引号和内容 */
        private val STYLE_ATTRIBUTE_PATTERN =
            Regex("""\bstyle\s*=\s*(["'])(.*?)\1""", RegexOption.IGNORE_CASE)

        /**
         * 仅允许无需变量、函数或远程资源即可工作的样式属性。
         * 包含 javascript:、expression(、url( 的声明另由 [sanitizeStyleDeclaration] 拒绝。
         */
        private val SAFE_STYLE_PROPERTIES = setOf(
            "color",
            "background-color",
            "font-size",
            "font-weight",
            "font-style",
            "text-align",
            "text-decoration",
            "line-height",
            "margin",
            "margin-left",
            "margin-right",
            "margin-top",
            "margin-bottom",
            "padding",
            "padding-left",
            "padding-right",
            "padding-top",
            "padding-bottom",
            "border",
            "border-left",
            "border-right",
            "border-top",
            "border-bottom",
            "border-color",
            "border-width",
            "border-style",
            "width",
            "height",
            "max-width",
            "min-width",
        )
    }
}
