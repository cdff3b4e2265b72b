/*
 * Pulls device identity, service endpoints and SCPD capabilities out of UPnP description XML,
 * using regular expressions to find elements whose names may carry a namespace prefix and may
 * differ in case. parseXmlContent collects the identity and name fields with tagValue, gets the
 * device id from stableDeviceIdentity and adds the services from parseEndpoints.
 * parseScpdServiceCapabilities finds the action names, then passes the TransportPlaySpeed
 * stateVariable body to parseAllowedValues, a small tag-stack scanner that rejects malformed
 * lists. resolveUrl joins a relative service path to the Location URL. The only shared state is
 * the precompiled patterns, which are never modified.
 */
package com.yy.myuko.feature.cast.ssdp

import io.ktor.http.Url

/**
 * Group 1 is the inner text up to the first matching close tag. The \b keeps longer names out:
 * "<serviceList>" does not match, because "service" is followed directly by "L".
 */
private val SERVICE_PATTERN = Regex(
    "<(?:[A-Za-z_][\\w.-]*:)?service\\b[^>]*>([\\s\\S]*?)</(?:[A-Za-z_][\\w.-]*:)?service>",
    RegexOption.IGNORE_CASE,
)
private val ACTION_PATTERN = Regex(
    "<(?:[A-Za-z_][\\w.-]*:)?action\\b[^>]*>([\\s\\S]*?)</(?:[A-Za-z_][\\w.-]*:)?action>",
    RegexOption.IGNORE_CASE,
)
private val STATE_VARIABLE_PATTERN = Regex(
    "<(?:[A-Za-z_][\\w.-]*:)?stateVariable\\b[^>]*>([\\s\\S]*?)</(?:[A-Za-z_][\\w.-]*:)?stateVariable>",
    RegexOption.IGNORE_CASE,
)
/**
 * Applied to the trimmed text between '<' and '>'. Group 1 is the qualified name and group 2 is
 * "/" only for a self-closing tag. For example, `ns:allowedValue a="1"/` gives "ns:allowedValue"
 * and "/". An unquoted attribute makes the whole tag fail to match.
 */
private val XML_START_TAG_PATTERN = Regex(
    "^([A-Za-z_][\\w.-]*(?::[A-Za-z_][\\w.-]*)?)(?:\\s+[A-Za-z_][\\w.-]*(?::[A-Za-z_][\\w.-]*)?\\s*=\\s*(?:\"[^\"]*\"|'[^']*'))*\\s*(/)?$",
)
private val XML_END_TAG_PATTERN =
    Regex("^/([A-Za-z_][\\w.-]*(?::[A-Za-z_][\\w.-]*)?)\\s*$")

/**
 * 从 from 处的 '<' 起查找标签结束的 '>'，引号内的 '>' 不算；
 * 遇到新的 '<' 或直到结尾都没有结束时返回 null。
 */
private fun findXmlTagEnd(text: String, from: Int): Int? {
    // Holds the quote character that opened the current attribute value, or null when outside
    // quotes.
    var quote: Char? = null
    for (index in (from + 1) until text.length) {
        when (val character = text[index]) {
            '<' -> return null
            // This branch matches only the same character that opened the quote, and it closes the
            // quote. '<' is checked first, so a '<' inside quotes still returns null. For `<a
            // b='x>y'>`, the first '>' is skipped and the index of the last one is returned.
            quote -> quote = null
            '\'', '"' -> if (quote == null) quote = character
            '>' -> if (quote == null) return index
        }
    }
    return null
}

/**
 * 用带字符串标记的层级栈解析 stateVariable 内容中的 allowedValueList，而不是用正则拼接 XML。
 * allowedValueList 只能在顶层出现一次，allowedValue 只能是它的直接子叶节点；
 * 重复、平铺或错位的 allowedValue 即使出现在 allowedValueList 内也视为无效。
 * 返回 null 表示内容已损坏；没有 allowedValueList 时返回空集合。
 */
private fun parseAllowedValues(text: String): Set<String>? {
    // Holds the qualified names of open elements. The two depth variables record the stack size
    // right after their element was pushed.
    val stack = mutableListOf<String>()
    val values = mutableSetOf<String>()
    var position = 0
    var hasAllowedValueList = false
    var allowedValueListDepth: Int? = null
    var allowedValueElementDepth: Int? = null
    var valueStart = -1

    while (position < text.length) {
        val tagStart = text.indexOf('<', position)
        val textBeforeTag = text.substring(position, if (tagStart < 0) text.length else tagStart)
        // Non-blank text is rejected outside every element, or directly inside allowedValueList
        // but outside an allowedValue. Text inside other elements, such as name or dataType, is
        // allowed.
        if (
            textBeforeTag.isNotBlank() &&
            (stack.isEmpty() || (allowedValueListDepth != null && allowedValueElementDepth == null))
        ) {
            return null
        }
        if (tagStart < 0) break

        when {
            // Comments and processing instructions are skipped, except inside the list, where they
            // invalidate it.
            text.startsWith("<!--", tagStart) -> {
                if (allowedValueListDepth != null) return null
                val end = text.indexOf("-->", startIndex = tagStart + 4)
                if (end < 0) return null
                position = end + 3
            }
            text.startsWith("<?", tagStart) -> {
                if (allowedValueListDepth != null) return null
                val end = text.indexOf("?>", startIndex = tagStart + 2)
                if (end < 0) return null
                position = end + 2
            }
            // Any other "<!" construct, such as CDATA or a doctype, makes the content invalid.
            text.startsWith("<!", tagStart) -> return null
            else -> {
                val tagEnd = findXmlTagEnd(text, tagStart) ?: return null
                val tagContent = text.substring(tagStart + 1, tagEnd).trim()
                val endTag = XML_END_TAG_PATTERN.matchEntire(tagContent)
                if (endTag != null) {
                    val endName = endTag.groupValues[1]
                    val openedName = stack.lastOrNull()
                    // The close tag must equal the last open name exactly, including the prefix
                    // and the case.
                    if (openedName != endName) return null
                    // Before the pop, the stack size equals the depth recorded when that element
                    // was opened.
                    when (stack.size) {
                        allowedValueElementDepth -> {
                            // The raw text between the allowedValue tags is kept without entity
                            // decoding, so "&amp;" stays as written. Blank values invalidate the
                            // whole list, and identical values collapse into one set entry.
                            val rawAllowedValue = text.substring(valueStart, tagStart)
                            if (
                                '<' in rawAllowedValue ||
                                '>' in rawAllowedValue ||
                                rawAllowedValue.trim().takeIf { it.isNotEmpty() }
                                    ?.also(values::add) == null
                            ) return null
                            allowedValueElementDepth = null
                        }
                        allowedValueListDepth -> allowedValueListDepth = null
                    }
                    stack.removeAt(stack.lastIndex)
                    position = tagEnd + 1
                    continue
                }

                val startTag = XML_START_TAG_PATTERN.matchEntire(tagContent) ?: return null
                val name = startTag.groupValues[1]
                val localName = name.substringAfterLast(':')
                val isSelfClosing = startTag.groupValues[2].isNotEmpty()
                when {
                    // Only the local name is compared, and case is ignored, so any prefix is
                    // accepted.
                    localName.equals("allowedValueList", ignoreCase = true) -> {
                        // allowedValueList 只能出现一次，且必须位于顶层。
                        if (hasAllowedValueList || stack.isNotEmpty()) return null
                        hasAllowedValueList = true
                        // A self-closing list counts as present but leaves allowedValueListDepth
                        // null. Any later allowedValue is then rejected, and an empty set results.
                        if (!isSelfClosing) {
                            stack.add(name)
                            allowedValueListDepth = stack.size
                        }
                    }
                    localName.equals("allowedValue", ignoreCase = true) -> {
                        // An allowedValue must be a direct child of the open list.
                        if (allowedValueListDepth == null || stack.size != allowedValueListDepth) return null
                        if (isSelfClosing) return null
                        stack.add(name)
                        allowedValueElementDepth = stack.size
                        valueStart = tagEnd + 1
                    }
                    // Any other element inside the list invalidates it.
                    allowedValueListDepth != null -> return null
                    else -> if (!isSelfClosing) stack.add(name)
                }
                position = tagEnd + 1
            }
        }
    }

    // Example:
    // "<allowedValueList><allowedValue>1</allowedValue><allowedValue>2</allowedValue></allowedValueList>"
    // ends with an empty stack and returns {"1","2"}. An element left unclosed returns null.
    if (stack.isNotEmpty() || allowedValueListDepth != null || allowedValueElementDepth != null) {
        return null
    }
    return values.takeIf { hasAllowedValueList } ?: emptySet()
}

fun parseEndpoints(locationUrl: String, xmlContent: String): Endpoints {
    var av: AVTransport? = null
    var rc: RenderingControl? = null
    var cm: ConnectionManager? = null

    // serviceType and controlURL are required, and the other fields default to "". When several
    // blocks contain the same substring, the last one wins. The match is case-sensitive, and
    // AVTransport is tested first.
    for (match in SERVICE_PATTERN.findAll(xmlContent)) {
        val block = match.groupValues[1]
        val serviceType = tagValue(block, "serviceType") ?: continue
        val controlUrl  = tagValue(block, "controlURL")   ?: continue
        val eventSubUrl = tagValue(block, "eventSubURL")   ?: ""
        val scpdUrl     = tagValue(block, "SCPDURL")       ?: ""
        val serviceId   = tagValue(block, "serviceId")     ?: ""

        when {
            serviceType.contains("AVTransport") ->
                av = AVTransport(serviceType, serviceId, controlUrl, eventSubUrl, scpdUrl)
            serviceType.contains("RenderingControl") ->
                rc = RenderingControl(serviceType, serviceId, controlUrl, eventSubUrl, scpdUrl)
            serviceType.contains("ConnectionManager") ->
                cm = ConnectionManager(serviceType, serviceId, controlUrl, eventSubUrl, scpdUrl)
        }
    }

    return Endpoints(avTransport = av, renderingControl = rc, connectionManager = cm)
}

/**
 * 解析 SCPD 中 actionList 内的 action 名称，以及 TransportPlaySpeed 的 allowedValue。
 * 缺少 actionList，或 TransportPlaySpeed 的 allowedValueList 无效时返回 null。
 */
fun parseScpdServiceCapabilities(xmlContent: String): ScpdServiceCapabilities? {
    // The second alternative accepts a self-closing actionList. Its group 1 is empty, so the
    // action set is empty. Without any actionList, the result is null.
    val actionList = Regex(
        "<(?:[A-Za-z_][\\w.-]*:)?actionList\\b[^>]*>([\\s\\S]*?)</(?:[A-Za-z_][\\w.-]*:)?actionList>|" +
            "<(?:[A-Za-z_][\\w.-]*:)?actionList\\b[^>]*/>",
        RegexOption.IGNORE_CASE,
    ).find(xmlContent) ?: return null

    // Names are trimmed, blank names are dropped and duplicates collapse.
    val actions = ACTION_PATTERN.findAll(
        actionList.groupValues.getOrNull(1).orEmpty(),
    ).mapNotNull { actionMatch ->
        tagValue(actionMatch.groupValues[1], "name")?.trim()?.takeIf { it.isNotEmpty() }
    }.toSet()

    // Searches the whole document and takes the first stateVariable whose name is
    // TransportPlaySpeed, ignoring case.
    val transportSpeedVariable = STATE_VARIABLE_PATTERN
        .findAll(xmlContent)
        .map { it.groupValues[1] }
        .find { block ->
            tagValue(block, "name")?.equals("TransportPlaySpeed", ignoreCase = true) == true
        }
    val allowedValues = transportSpeedVariable?.let(::parseAllowedValues)
    // A broken allowed-value list voids the whole result. A missing variable only leaves the speed
    // set empty.
    if (transportSpeedVariable != null && allowedValues == null) return null

    return ScpdServiceCapabilities(
        actions = actions,
        allowedPlaySpeeds = allowedValues ?: emptySet(),
    )
}

fun parseXmlContent(locationUrl: String, xmlContent: String, usn: String?): DeviceInfo {
    // This is the first UDN in the document. If it is absent or blank and the USN has no usable
    // uuid, the constructor call below throws IllegalArgumentException.
    val identityUdn = tagValue(xmlContent, "UDN")
    return DeviceInfo(
        id = stableDeviceIdentity(udn = identityUdn, usn = usn)
            ?: throw IllegalArgumentException("设备描述与 SSDP 响应均缺少稳定设备身份"),
        friendlyName = tagValue(xmlContent, "friendlyName") ?: "DLNA Device",
        manufacturer = tagValue(xmlContent, "manufacturer") ?: "Unknown",
        modelName = tagValue(xmlContent, "modelName") ?: "Unknown Model",
        deviceType = tagValue(xmlContent, "deviceType") ?: "Unknown",
        endpoints = parseEndpoints(locationUrl, xmlContent),
        baseUrl = locationUrl,
    )
}

fun resolveUrl(baseUrl: String, rel: String): String {
    // Absolute http and https references are returned unchanged.
    if (rel.startsWith("http://") || rel.startsWith("https://")) return rel
    val base = Url(baseUrl)
    val port = if (base.port != 0) base.port else if (base.protocol.name == "https") 443 else 80
    // The origin always carries an explicit port.
    val origin = "${base.protocol.name}://${base.host}:$port"
    if (rel.startsWith("/")) return origin + rel
    // 相对路径接在 Location 路径所在的目录之后；最后一个 / 之后的文件名不计入目录。
    val documentDirectory = base.encodedPath.ifEmpty { "/" }
        .let { it.substring(0, it.lastIndexOf('/') + 1).ifEmpty { "/" } }
    return origin + documentDirectory + rel
}

/** 优先使用 UDN 作为设备身份；缺失时回退到 USN 中 "::" 之前的 uuid 部分。 */
fun stableDeviceIdentity(udn: String?, usn: String?): String? {
    // A non-blank UDN wins. Otherwise, "uuid:abc::urn:schemas-upnp-org:device:MediaRenderer:1"
    // yields "uuid:abc". A bare "uuid:", or a value without that prefix, gives null.
    udn?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
    return usn?.trim()
        ?.substringBefore("::")
        ?.trim()
        ?.takeIf { it.startsWith("uuid:") && it.length > "uuid:".length }
}

/**
 * A new pattern is built on each call, with the tag escaped. It returns the trimmed inner text of
 * the first match, without entity decoding, or null when there is no match. An empty element gives
 * "", so callers' defaults do not apply to it.
 */
fun tagValue(xml: String, tag: String): String? {
    val escapedTag = Regex.escape(tag)
    return Regex(
        "<(?:[A-Za-z_][\\w.-]*:)?" + escapedTag +
            "\\b[^>]*>([\\s\\S]*?)</(?:[A-Za-z_][\\w.-]*:)?" + escapedTag + ">",
        RegexOption.IGNORE_CASE,
    ).find(xml)?.groupValues?.getOrNull(1)?.trim()
}
