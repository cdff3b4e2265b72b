/*
 * Hosts Lua scripts from Kotlin. Host code registers Kotlin functions and values, then execute
 * parses source text into a chunk that the interpreter runs against one shared global environment.
 * The runtime owns the registered-function map, that environment, the table bound to _G, and the
 * random generator that math.random and math.randomseed share. When the config allows it, the
 * constructor installs the base, math, table, string and utf8 libraries. Their implementations
 * live in the companion object and take the runtime as an argument to reach its private helpers
 * for number parsing, slicing, UTF-16 handling, pattern translation and formatting. Lua patterns
 * are translated to Java regular expressions before matching.
 */
package com.yy.myuko.feature.luaparser

import co.touchlab.kermit.Logger
import com.yy.myuko.feature.luaparser.internal.LuaTokenType
import com.yy.myuko.feature.luaparser.internal.LuaValueStringifier
import com.yy.myuko.feature.luaparser.internal.luaTypeName
import com.yy.myuko.feature.luaparser.internal.rawEquals
import kotlin.math.PI
import kotlin.random.Random

/**
 * Invokes any callable Lua value from host code with a fixed LuaLocation(1, 1, 0) and an empty
 * source name. A value that is not callable returns LuaNil instead of raising.
 */
fun callLuaValue(function: LuaValue, args: List<LuaValue>): LuaValue =
    if (function is LuaCallableValue) {
        function.call(args, LuaLocation(1, 1, 0), "")
    } else {
        LuaNil
    }

/**
 * Wraps a Kotlin function as a Lua value so it can be passed to scripts or stored in tables. The
 * name appears in its toString and in the message of any failure it raises.
 */
fun luaFunctionValue(name: String, function: LuaFunction): LuaValue = NativeFunctionValue(name, function)

/**
 * Lua 5.4 运行时环境。
 *
 * 使用示例：
 * ```kotlin
 * val runtime = LuaRuntime()
 * runtime.register("Log.info", LuaFunction { args ->
 *     println(args.joinToString(" "))
 *     LuaNil
 * })
 * runtime.execute("Log.info('hello world')")
 * ```
 *
 * @param config 运行时配置参数。
 */
class LuaRuntime(config: LuaRuntimeConfig = LuaRuntimeConfig()) {
    // Maps registered names, exactly as given and dotted ones included, to their implementations.
    // The map is handed to the interpreter, and call reaches functions through it via
    // invokeRegisteredFunction. Only register writes it, so values added with setGlobal and the
    // functions in the library tables are not in it.
    private val functions = mutableMapOf<String, LuaFunction>()
    // Root environment with no parent. execute runs every chunk directly in it, register and
    // setGlobal define names in it, and load uses it as the closure of the chunks it returns.
    private val globalEnv = LuaEnvironment(parent = null)
    // Bound to _G in init and passed to the interpreter. The writes in this class put globals into
    // globalEnv, not into this table.
    private val globalTable = LuaTable.of(emptyList())
    private val interpreter = LuaInterpreter(config, functions, globalEnv, globalTable)
    // Starts as the shared default generator. It is replaced by a seeded one when a script calls
    // math.randomseed, so seeded sequences belong to one runtime and repeat.
    private var random: Random = Random.Default

    init {
        // Defined on every runtime, even when the standard library is disabled.
        globalEnv.defineLocal("_G", globalTable)
        globalEnv.defineLocal("_VERSION", LuaString("Lua 5.4"))
        if (config.enableStdlib) {
            installStdlib()
        }
    }

    /**
     * 调用已注册的命名函数。
     *
     * @param name 点分全局函数名，例如 `Log.info`。
     * @param args 传给 Lua 函数的参数。
     * @return 返回值；零返回值会归一化为 [LuaNil]。
     */
    fun call(name: String, vararg args: LuaValue): LuaValue =
        normalizeTopLevelResult(
            interpreter.invokeRegisteredFunction(name, args.toList(), LuaLocation(1, 1, 0), ""),
        )

    /**
     * 执行一段 Lua 源码。
     *
     * 支持多行脚本、局部变量、全局函数调用和表点号调用。
     *
     * @param source Lua 源码。
     * @return 顶层 `return` 的值；如果没有 `return`，返回 [LuaNil]。
     */
    fun execute(source: String): LuaValue {
        // Parsing runs to the end of input, and any parse exception reaches the caller uncaught.
        // Every call reuses the single globalEnv instead of a fresh child, so each script sees the
        // same environment as the scripts run before it.
        val program = LuaParser(source).parseExecutableChunk(stopTokens = setOf(LuaTokenType.Eof))
        return normalizeTopLevelResult(interpreter.executeChunk(program, globalEnv, source))
    }

    /**
     * 注册一个全局 Kotlin 函数。
     *
     * [name] 支持点分隔符注册到嵌套全局表，例如 `Log.info`。
     *
     * @param name 全局函数名。
     * @param function Kotlin 函数实现。
     * @return 当前 [LuaRuntime]，便于链式调用。
     */
    fun register(name: String, function: LuaFunction): LuaRuntime {
        // Blank names are rejected. A repeated name replaces the earlier entry in the function
        // map.
        require(name.isNotBlank()) { "函数名不能为空" }
        functions[name] = function
        val nativeFunction = NativeFunctionValue(name, function)
        // The whole name, dots included, is defined as one variable. For a dotted name the value
        // is also placed into nested tables, so registering Log.info both binds the name
        // "Log.info" and sets field info of table Log.
        globalEnv.defineLocal(name, nativeFunction)
        if (name.contains('.')) {
            writeToTablePath(name, nativeFunction)
        }
        return this
    }

    /**
     * 注册一个全局 Lua 值。
     *
     * @param name 全局变量名，支持 `Config.host` 这类点分写入。
     * @param value 要注册的 Lua 值。
     * @return 当前 [LuaRuntime]，便于链式调用。
     */
    fun setGlobal(name: String, value: LuaValue): LuaRuntime {
        // Follows the same steps as register but never touches the function map, so call cannot
        // reach values set here.
        require(name.isNotBlank()) { "变量名不能为空" }
        globalEnv.defineLocal(name, value)
        if (name.contains('.')) {
            writeToTablePath(name, value)
        }
        return this
    }

    // Splits the path on dots and drops blank segments, so "a..b" acts like "a.b" and a path with
    // fewer than two segments writes nothing. The root is looked up in globalEnv; when it is
    // missing or not a table, a new empty table is defined in its place. Each middle segment
    // reuses a table field or creates one, and the last segment receives the value. For
    // "Game.ui.title" the root is Game, the middle table is ui, and the field is title.
    private fun writeToTablePath(path: String, value: LuaValue) {
        val segments = path.split('.').filter { it.isNotBlank() }
        if (segments.size < 2) return
        val rootName = segments.first()
        val rootTable = globalEnv.resolve(rootName) as? LuaTable ?: LuaTable.of(emptyList()).also {
            globalEnv.defineLocal(rootName, it)
        }
        var current = rootTable
        segments.drop(1).dropLast(1).forEach { segment ->
            current = current.getString(segment) as? LuaTable ?: LuaTable.of(emptyList()).also { nested ->
                current.setString(segment, nested)
            }
        }
        current.setString(segments.last(), value)
    }

    // A multi-value with no items, from a chunk or function that returned nothing, becomes LuaNil.
    // A multi-value with items is returned whole, not cut to its first value.
    private fun normalizeTopLevelResult(value: LuaValue): LuaValue =
        when (value) {
            is LuaMultiValue -> if (value.values.isEmpty()) LuaNil else value
            else -> value
        }

    // 标准库共用辅助函数
    private fun baseToString(value: LuaValue): String = LuaValueStringifier.stdlib(value)

    private fun quoteLuaString(value: String): String = LuaValueStringifier.quoteStringLiteral(value)

    // Turns Lua's 1-based, possibly negative start and end into inclusive 1-based bounds clamped
    // to the length; first greater than last means an empty range. For length 5 with (-3, -1):
    // first is 5 - 3 + 1 = 3 and last is 5, which selects the last three characters. An end of 0
    // stays 0, which makes the range empty, and a start past the end clamps to length + 1.
    private fun normalizeSlice(start: Int, end: Int, length: Int): Pair<Int, Int> {
        val first = normalizeSliceIndex(length, start).coerceIn(1, length + 1)
        val last = (if (end == 0) 0 else normalizeSliceIndex(length, end)).coerceIn(0, length)
        return first to last
    }

    // A start of 0 counts as 1, and a negative index counts back from the end, so -1 is the last
    // position.
    private fun normalizeSliceIndex(length: Int, index: Int): Int =
        when {
            index > 0 -> index
            index == 0 -> 1
            else -> length + index + 1
        }

    // 把 Lua 的 1 起始（可为负）init 参数转换为 0 起始下标
    private fun luaInitToIndex(value: String, init: Int): Int =
        (if (init > 0) init - 1 else if (init == 0) 0 else init + value.length).coerceIn(0, value.length)

    // A high surrogate followed by a low surrogate counts as one code point, and every other char,
    // an unpaired surrogate included, counts as one. "a" followed by one surrogate pair has length
    // 3 and count 2.
    private fun codePointCount(value: String): Int {
        var index = 0
        var count = 0
        while (index < value.length) {
            val high = value[index]
            if (high.isHighSurrogate() && index + 1 < value.length && value[index + 1].isLowSurrogate()) {
                index += 2
            } else {
                index += 1
            }
            count += 1
        }
        return count
    }

    // Encodes one code point as UTF-16: values up to 0xFFFF become a single char, and larger ones
    // become a surrogate pair. For 0x1F600, adjusted is 0xF600, the high char is 0xD800 + 0x3D =
    // 0xD83D and the low char is 0xDC00 + 0x200 = 0xDE00. Callers check the range first, because a
    // value above 0x10FFFF would not give a valid pair.
    private fun appendCodePoint(builder: StringBuilder, codePoint: Int) {
        if (codePoint <= 0xFFFF) {
            builder.append(codePoint.toChar())
            return
        }
        val adjusted = codePoint - 0x10000
        builder.append((0xD800 + (adjusted ushr 10)).toChar())
        builder.append((0xDC00 + (adjusted and 0x3FF)).toChar())
    }

    // The array is sized by codePointCount, so both loops must pair surrogates by the same rule or
    // the writes would not fill the array exactly.
    private fun toCodePoints(value: String): IntArray {
        val result = IntArray(codePointCount(value))
        var index = 0
        var outputIndex = 0
        while (index < value.length) {
            val high = value[index]
            if (high.isHighSurrogate() && index + 1 < value.length && value[index + 1].isLowSurrogate()) {
                // Reverses appendCodePoint: the ten payload bits of each surrogate are joined and
                // 0x10000 is added back, so 0xD83D, 0xDE00 gives 0x1F600.
                result[outputIndex++] = (((high.code - 0xD800) shl 10) or (value[index + 1].code - 0xDC00)) + 0x10000
                index += 2
            } else {
                result[outputIndex++] = high.code
                index += 1
            }
        }
        return result
    }

    // Accepts an integer as is. A float is accepted only when finite and whole, so 3.0 gives 3 and
    // 3.5 gives null. A string is accepted only when it parses to an integer, so the string "3.0"
    // gives null. Any other type gives null.
    private fun parseToInteger(value: LuaValue): LuaValue? {
        return when (value) {
            is LuaInteger -> value
            is LuaNumber -> {
                val longVal = value.value.toLong()
                if (value.value.isFinite() && value.value == longVal.toDouble()) LuaInteger(longVal) else null
            }

            is LuaString -> {
                val num = parseToNumber(value.value, null)
                when (num) {
                    is LuaInteger -> num
                    else -> null
                }
            }

            else -> null
        }
    }

    // With no base, surrounding whitespace is trimmed, and decimal text without '.', 'e' or 'E' is
    // tried as a Long first. Otherwise, or when it overflows Long, the text is read as a Double:
    // "10" gives integer 10 and "1e3" gives float 1000.0. Text with a 0x prefix and no '.' or 'p'
    // is read as hexadecimal, so "0xFF" gives 255. Text that cannot be parsed gives LuaNil.
    private fun parseToNumber(text: String, base: Int?): LuaValue {
        val trimmed = text.trim()
        if (base == null) {
            if (!trimmed.startsWith("0x") && !trimmed.startsWith("0X")) {
                // 不含小数点或指数时优先按整数解析
                if (trimmed.none { it == '.' || it == 'e' || it == 'E' }) {
                    trimmed.toLongOrNull()?.let { return LuaInteger(it) }
                }
                return trimmed.toDoubleOrNull()?.let { LuaNumber(it) } ?: LuaNil
            }
            val hasExponent = trimmed.contains('p', ignoreCase = true)
            val hasDot = trimmed.contains('.')
            if (!hasExponent && !hasDot) {
                return trimmed.removePrefix("0x").removePrefix("0X").toLongOrNull(16)
                    ?.let { LuaInteger(it) } ?: LuaNil
            }
            return trimmed.toDoubleOrNull()?.let { LuaNumber(it) } ?: LuaNil
        }
        // With an explicit base from 2 to 36, the sign is taken off, the 0x prefix is also removed
        // for base 16, and the digits are read as a Long in that base. ("ff", 16) gives 255 and
        // ("-101", 2) gives -5. Any other base gives LuaNil.
        if (base in 2..36) {
            val lower = trimmed.lowercase()
            val sign = if (lower.startsWith("-")) -1 else 1
            val digits = lower.removePrefix("-").removePrefix("+")
            val body = if (base == 16 && (digits.startsWith("0x") || digits.startsWith("0X"))) {
                digits.removePrefix("0x").removePrefix("0X")
            } else {
                digits
            }
            val parsed = body.toLongOrNull(base) ?: return LuaNil
            return LuaInteger(parsed * sign)
        }
        return LuaNil
    }

    // Numbers pass through unchanged whatever the base. Only strings are parsed, and any other
    // type gives LuaNil.
    private fun parseToNumber(value: LuaValue, base: Int?): LuaValue =
        when (value) {
            is LuaInteger -> value
            is LuaNumber -> value
            is LuaString -> parseToNumber(value.value, base)
            else -> LuaNil
        }

    // Converts a value to Double for the math functions. A string is parsed as an integer first
    // and then as a float. Anything non-numeric gives null, so the caller can return nil.
    private fun parseToNumberValue(value: LuaValue): Double? {
        when (value) {
            is LuaInteger -> return value.value.toDouble()
            is LuaNumber -> return value.value
            is LuaString -> {
                (parseToNumber(value.value, null) as? LuaInteger)?.let { return it.value.toDouble() }
                (parseToNumber(value.value, null) as? LuaNumber)?.let { return it.value }
            }
            else -> Unit
        }
        return null
    }

    // Exponents above 18 are capped because 10^18 is the largest power of ten that fits in a Long.
    private fun pow10Long(exponent: Int): Long {
        val capped = exponent.coerceAtMost(18)
        var result = 1L
        for (i in 0 until capped) {
            result *= 10L
        }
        return result
    }

    // Writes a finite, non-negative whole number in decimal. The value is halved until a Long holds
    // it exactly, and the decimal digits are then doubled back up.
    private fun integralDigits(value: Double): String {
        var mantissa = value
        var exponent = 0
        // 4.0e18 is below Long.MAX_VALUE (about 9.22e18), so toLong is exact once the loop ends.
        // Halving a double only lowers its exponent and loses no digits.
        while (mantissa >= 4.0e18) {
            mantissa /= 2.0
            exponent++
        }
        // Digits are kept least significant first so each doubling can carry toward the end of the
        // list. For 1e19 the value is halved twice to 2.5e18, and doubling those digits twice
        // gives 10000000000000000000.
        val digits = mantissa.toLong().toString().reversed().map { it - '0' }.toMutableList()
        repeat(exponent) {
            var carry = 0
            for (i in digits.indices) {
                val doubled = digits[i] * 2 + carry
                digits[i] = doubled % 10
                carry = doubled / 10
            }
            if (carry > 0) digits.add(carry)
        }
        return digits.reversed().joinToString("")
    }

    private fun formatFixed(number: Double, precision: Int): String {
        // Non-finite values print as "nan", "inf" or "-inf" and skip the digit work.
        if (!number.isFinite()) return if (number.isNaN()) "nan" else if (number < 0.0) "-inf" else "inf"
        val digits = precision.coerceAtLeast(0)
        val negative = number < 0.0
        val absolute = kotlin.math.abs(number)
        val scale = pow10Long(digits)
        // Rounding is done on the absolute value, and the sign is added back at the end, so halves
        // round away from zero. Only the fraction is scaled, and a carry moves into the whole part.
        // With 3.14159 and precision 2: scale 100, scaled = floor(14.159 + 0.5) = 14, giving "3.14".
        val wholePart = kotlin.math.floor(absolute)
        val scaled = kotlin.math.floor((absolute - wholePart) * scale + 0.5).toLong()
        // scaled / scale is whole-number division: it is 1 when rounding carried the fraction up
        // to a full unit and 0 otherwise. 0.999 with precision 2 gives scaled 100, integer part 1
        // and fraction 100 % 100 = 0, printed as "1.00".
        val integerPart = integralDigits(wholePart + scaled / scale)
        val fractionPart = scaled % scale
        val text = if (digits == 0) {
            integerPart.toString()
        } else {
            // The fraction is left-padded to the requested width, so 1.05 with precision 2 gives
            // scaled 5 and fraction 5, printed as "05".
            integerPart.toString() + "." + fractionPart.toString().padStart(digits, '0')
        }
        return if (negative) "-$text" else text
    }

    // A new Regex is compiled on every call; nothing is cached.
    private fun luaPatternToRegex(pattern: String): Regex = Regex(luaPatternToRegexString(pattern))

    // 把 Lua 模式翻译为 Java 正则（只支持常用子集）
    private fun luaPatternToRegexString(pattern: String): String {
        val builder = StringBuilder()
        var index = 0
        while (index < pattern.length) {
            val ch = pattern[index]
            // A lone % at the end is emitted as a literal %. ^ anchors only as the first char and
            // $ only as the last; anywhere else each matches itself. - becomes the reluctant
            // quantifier on the previous atom, so "a-" becomes "a*?". A dot becomes [\s\S] so it
            // matches newlines too. Parentheses pass through, so Lua captures become regex groups
            // whose texts follow the whole match in groupValues.
            when (ch) {
                '%' -> {
                    if (index + 1 < pattern.length) {
                        val cls = pattern[index + 1]
                        // Each class maps to an ASCII range. An upper-case class becomes the
                        // complement of its lower-case form, built as a negative lookahead
                        // followed by any char, so %D matches one char outside 0-9. %b and %f
                        // raise an error. % before any other char makes that char literal, so %.
                        // matches a dot.
                        when (cls) {
                            'a' -> builder.append("[A-Za-z]")
                            'c' -> builder.append("[\\x00-\\x1F\\x7F]")
                            'd' -> builder.append("[0-9]")
                            'l' -> builder.append("[a-z]")
                            'p' -> builder.append("[\\p{Punct}]")
                            's' -> builder.append("\\s")
                            'u' -> builder.append("[A-Z]")
                            'w' -> builder.append("[A-Za-z0-9_]")
                            'x' -> builder.append("[0-9A-Fa-f]")
                            'z' -> builder.append("\\x00")
                            'A', 'C', 'D', 'L', 'P', 'S', 'U', 'W', 'X', 'Z' ->
                                builder.append("(?:(?!" + luaPatternToRegexString("%" + cls.lowercaseChar()) + ")[\\s\\S])")
                            'b', 'f' -> throw IllegalStateException("pattern: 暂不支持 %$cls")
                            else -> builder.append(Regex.escape(cls.toString()))
                        }
                        index += 2
                        continue
                    }
                    builder.append('%')
                }

                '[' -> {
                    val (charClass, nextIndex) = parseLuaCharClass(pattern, index)
                    builder.append(charClass)
                    index = nextIndex
                    continue
                }

                '^' -> if (index == 0) builder.append('^') else builder.append(Regex.escape(ch.toString()))
                '$' -> if (index == pattern.lastIndex) builder.append('$') else builder.append(Regex.escape(ch.toString()))
                '-' -> builder.append("*?")
                '.' -> builder.append("[\\s\\S]")
                '?' -> builder.append('?')
                '(', ')', '*', '+' -> builder.append(ch)
                else -> builder.append(Regex.escape(ch.toString()))
            }
            index++
        }
        return builder.toString()
    }

    // Copies a bracketed Lua set into a regex set and returns it with the index just past its
    // closing bracket. A ^ right after the opening bracket negates the set. %-classes expand to
    // bare ranges so they merge into the one set. Other chars pass through, so ranges like a-z
    // keep working. A set with no closing bracket raises an error.
    private fun parseLuaCharClass(pattern: String, start: Int): Pair<String, Int> {
        val builder = StringBuilder("[")
        var index = start + 1
        if (index < pattern.length && pattern[index] == '^') {
            builder.append('^')
            index = start + 2
        }
        while (index < pattern.length) {
            val ch = pattern[index]
            if (ch == ']') {
                builder.append(']')
                return builder.toString() to index + 1
            }
            if (ch == '%') {
                if (index + 1 >= pattern.length) {
                    throw IllegalStateException("pattern: 字符集未闭合")
                }
                when (val cls = pattern[index + 1]) {
                    'a' -> builder.append("A-Za-z")
                    'c' -> builder.append("\\x00-\\x1F\\x7F")
                    'p' -> builder.append("\\p{Punct}")
                    's' -> builder.append("\\s")
                    'd' -> builder.append("0-9")
                    'l' -> builder.append("a-z")
                    'u' -> builder.append("A-Z")
                    'w' -> builder.append("A-Za-z0-9_")
                    'x' -> builder.append("0-9A-Fa-f")
                    else -> builder.append(Regex.escape(cls.toString()))
                }
                index += 2
                continue
            }
            // A backslash is escaped so the regex reads it as a literal char.
            if (ch == '\\' || ch == ']') {
                builder.append('\\')
            }
            builder.append(ch)
            index++
        }
        throw IllegalStateException("pattern: 字符集未闭合")
    }

    private fun stringFindPattern(source: String, pattern: String, init: Int): LuaValue {
        // An init beyond the string clamps to its length, so the search then runs on an empty
        // suffix.
        val startIndex = luaInitToIndex(source, init)
        val match = luaPatternToRegex(pattern).find(source.substring(startIndex)) ?: return LuaNil
        // Lua positions are 1-based and the end is inclusive. The search runs on the text from
        // startIndex, so startIndex and 1 are added to range.last, which is already inclusive.
        // Finding "l+" in "hello" gives range 2..3 and returns 3, 4.
        val first = match.range.first + startIndex + 1
        val last = match.range.last + startIndex + 1
        // Captured substrings follow the two positions as extra return values.
        val captures = match.groupValues.drop(1).map { LuaString(it) }
        if (captures.isEmpty()) {
            return LuaMultiValue(listOf<LuaValue>(LuaInteger(first.toLong()), LuaInteger(last.toLong())))
        }
        return LuaMultiValue(listOf<LuaValue>(LuaInteger(first.toLong()), LuaInteger(last.toLong())) + captures)
    }

    // Without captures the whole match is returned. One capture returns that string alone, and
    // several come back as a multi-value. init is converted the same way as in stringFindPattern.
    private fun stringMatchPattern(source: String, pattern: String, init: Int): LuaValue {
        val startIndex = luaInitToIndex(source, init)
        val match = luaPatternToRegex(pattern).find(source.substring(startIndex)) ?: return LuaNil
        val captures = match.groupValues.drop(1)
        return when (captures.size) {
            0 -> LuaString(match.value)
            1 -> LuaString(captures[0])
            else -> LuaMultiValue(captures.map { LuaString(it) })
        }
    }

    // findAll is lazy, so each match is found only when the returned function asks for it. The
    // iterator is created once and captured by that function, so every call advances the same
    // sequence, and after the last match every call returns nil.
    private fun stringGmatch(source: String, pattern: String): LuaValue {
        val iterator = luaPatternToRegex(pattern).findAll(source).iterator()
        return NativeFunctionValue("string.gmatch.iter", LuaFunction { args -> gmatchIter(iterator, args) })
    }

    // A limit of zero or below returns the source unchanged with a count of 0; no limit means
    // every match is replaced. Text between matches is copied as is, and each match is replaced by
    // gsubReplacement: gsub("hello", "l", "L", 1) gives "heLlo" and 1.
    private fun stringGsub(source: String, pattern: String, replacement: LuaValue, limit: Int?): LuaValue {
        val regex = luaPatternToRegex(pattern)
        val maxReplacements = limit ?: Int.MAX_VALUE
        if (maxReplacements <= 0) {
            return LuaMultiValue(listOf<LuaValue>(LuaString(source), LuaInteger(0L)))
        }
        val builder = StringBuilder()
        val iterator = regex.findAll(source).iterator()
        var count = 0
        var lastEnd = 0
        while (iterator.hasNext() && count < maxReplacements) {
            val match = iterator.next()
            val start = match.range.first
            // range.last is inclusive, so one is added to get the exclusive end where the next
            // copy starts.
            val end = match.range.last + 1
            builder.append(source.substring(lastEnd, start))
            builder.append(gsubReplacement(replacement, match))
            count++
            lastEnd = end
        }
        builder.append(source.substring(lastEnd))
        return LuaMultiValue(listOf<LuaValue>(LuaString(builder.toString()), LuaInteger(count.toLong())))
    }

    // The values handed on are the captures, or the whole match when there are none. A string
    // replacement is expanded as a %-template. A table is indexed with the first of those values,
    // and a callable receives all of them. A nil or false result keeps the matched text, a true
    // result from a function is written as "true", and any other result is converted with
    // baseToString.
    private fun gsubReplacement(replacement: LuaValue, match: MatchResult): String {
        val captures = match.groupValues.drop(1)
        val callArgs: List<LuaValue> = if (captures.isEmpty()) {
            listOf(LuaString(match.value))
        } else {
            captures.map { LuaString(it) }
        }
        if (replacement is LuaString) {
            return expandGsubTemplate(replacement.value, match)
        }
        if (replacement is LuaTable) {
            // Every entry of callArgs is built as a LuaString, so this cast cannot fail.
            val key = callArgs.first() as LuaString
            val value = replacement.get(key) ?: LuaNil
            // A nil or false lookup result keeps the original matched text.
            if (value == LuaNil || (value is LuaBoolean && !value.value)) {
                return match.value
            }
            return baseToString(value)
        }
        if (replacement !is LuaCallableValue) {
            throw IllegalStateException("gsub: 不支持的替换类型：" + replacement::class.simpleName)
        }
        val result = replacement.call(callArgs, LuaLocation(1, 1, 0), "")
        if (result == LuaNil) {
            return match.value
        }
        if (result is LuaBoolean) {
            return if (!result.value) match.value else "true"
        }
        return baseToString(result)
    }

    // 展开 gsub 替换串中的 %0-%9 与 %%
    private fun expandGsubTemplate(template: String, match: MatchResult): String {
        val builder = StringBuilder()
        var index = 0
        while (index < template.length) {
            val ch = template[index]
            if (ch != '%') {
                builder.append(ch)
                index++
                continue
            }
            if (index + 1 >= template.length) {
                builder.append('%')
                break
            }
            val next = template[index + 1]
            // %0 is the whole match. %1 with no captures also means the whole match, since
            // groupValues then holds only group 0. A higher digit with no such group inserts
            // nothing, and % before any other char writes that char. With no captures, "<%1>" on a
            // match of "ab" gives "<ab>".
            when (next) {
                '%' -> builder.append('%')
                '0' -> builder.append(match.value)
                in '1'..'9' -> builder.append(
                    if (next == '1' && match.groupValues.size == 1) match.value
                    else match.groupValues.getOrNull(next - '0') ?: ""
                )
                else -> builder.append(next)
            }
            index += 2
        }
        return builder.toString()
    }

    // Walks the format once and gives each conversion the next argument in order. Argument numbers
    // in error messages are argIndex + 2, because the format string itself is argument 1. A
    // trailing lone % is written as is, and %% writes one %.
    private fun stringFormat(format: String, args: List<LuaValue>): String {
        val builder = StringBuilder()
        var index = 0
        var argIndex = 0
        while (index < format.length) {
            val ch = format[index]
            if (ch != '%') {
                builder.append(ch)
                index++
                continue
            }
            var cursor = index + 1
            if (cursor >= format.length) {
                builder.append('%')
                break
            }
            if (format[cursor] == '%') {
                builder.append('%')
                index += 2
                continue
            }
            // The flags - and 0 may come in any order and may repeat. After them come optional
            // width digits and an optional precision, where a '.' with no digits means precision
            // 0.
            var padChar = ' '
            var leftAlign = false
            while (cursor < format.length) {
                val flag = format[cursor]
                if (flag == '-') {
                    cursor++
                    leftAlign = true
                    continue
                }
                if (flag != '0') break
                cursor++
                padChar = '0'
            }
            var width: Int? = null
            if (cursor < format.length && format[cursor].isDigit()) {
                var parsed = 0
                while (cursor < format.length && format[cursor].isDigit()) {
                    parsed = parsed * 10 + (format[cursor] - '0')
                    cursor++
                }
                width = parsed
            }
            var precision: Int? = null
            if (cursor < format.length && format[cursor] == '.') {
                cursor++
                var parsed = 0
                while (cursor < format.length && format[cursor].isDigit()) {
                    parsed = parsed * 10 + (format[cursor] - '0')
                    cursor++
                }
                precision = parsed
            }
            // A format that ends after the flags, width or precision, with no conversion letter,
            // raises an error. A conversion with no argument left raises "value expected".
            if (cursor >= format.length) {
                throw IllegalStateException("invalid format (missing specifier)")
            }
            val spec = format[cursor]
            cursor++
            val arg = args.getOrNull(argIndex)
                ?: throw IllegalStateException("bad argument #${argIndex + 2} to 'format' (value expected)")
            // %c takes an integer code point below 0x110000 and writes it as UTF-16. %d and %i
            // take integers, including whole floats and integer strings, and reject 3.5. %f
            // defaults to precision 6. %q quotes the tostring form, and %s writes that form as is.
            // %u prints the Long as unsigned, so -1 gives 18446744073709551615. Only %f reads the
            // precision.
            var text = when (spec) {
                'c' -> {
                    val integer = parseToInteger(arg) as? LuaInteger
                        ?: throw IllegalStateException("bad argument #${argIndex + 2} to 'format' (integer expected)")
                    val codePoint = integer.value.toInt()
                    if (codePoint < 0 || codePoint >= 0x110000) {
                        throw IllegalStateException("bad argument #${argIndex + 2} to 'format' (codepoint out of range)")
                    }
                    val charBuilder = StringBuilder()
                    appendCodePoint(charBuilder, codePoint)
                    charBuilder.toString()
                }

                'd', 'i' -> {
                    val integer = parseToInteger(arg) as? LuaInteger
                        ?: throw IllegalStateException("bad argument #${argIndex + 2} to 'format' (integer expected)")
                    integer.value.toString()
                }

                'f' -> {
                    val number = parseToNumberValue(arg)
                        ?: throw IllegalStateException("bad argument #${argIndex + 2} to 'format' (number expected)")
                    formatFixed(number, precision ?: 6)
                }

                'q' -> quoteLuaString(baseToString(arg))
                's' -> baseToString(arg)
                'u' -> {
                    val integer = parseToInteger(arg) as? LuaInteger
                        ?: throw IllegalStateException("bad argument #${argIndex + 2} to 'format' (integer expected)")
                    integer.value.toULong().toString()
                }

                else -> throw IllegalStateException("invalid option '%$spec' to 'format'")
            }
            // Padding applies only when the text is shorter than the width. With zero padding the
            // minus sign stays in front: %05d of -42 gives "-0042".
            if (width != null && text.length < width) {
                val padding = padChar.toString().repeat(width - text.length)
                text = if (leftAlign) {
                    text + padding
                } else if (padChar == '0' && text.startsWith("-")) {
                    "-" + padding + text.substring(1)
                } else {
                    padding + text
                }
            }
            builder.append(text)
            // argIndex moves only after a conversion; %% and literal text consume no argument.
            argIndex++
            index = cursor
        }
        return builder.toString()
    }

    //region 标准库注册
    private fun installStdlib() {
        registerBaseLib()
        registerMathLib()
        registerTableLib()
        registerStringLib()
        registerUtf8Lib()
    }

    // Each lambda captures this runtime and passes it on where the implementation needs private
    // helpers or the global environment.
    private fun registerBaseLib() {
        // 基础函数值作为全局变量注册
        register("assert", LuaFunction { args -> baseAssert(args) })
        register("error", LuaFunction { args -> baseError(args) })
        register("type", LuaFunction { args -> baseType(args) })
        register("tostring", LuaFunction { args -> baseTostring(this, args) })
        register("tonumber", LuaFunction { args -> baseTonumber(this, args) })
        register("pcall", LuaFunction { args -> basePcall(args) })
        register("xpcall", LuaFunction { args -> baseXpcall(args) })
        register("print", LuaFunction { args -> basePrint(this, args) })
        register("select", LuaFunction { args -> baseSelect(args) })
        register("rawlen", LuaFunction { args -> baseRawlen(args) })
        register("warn", LuaFunction { args -> baseWarn(this, args) })
        register("load", LuaFunction { args -> baseLoad(this, args) })
        register("collectgarbage", LuaFunction { args -> baseCollectgarbage(args) })
        register("dofile", LuaFunction { args -> baseDofile(args) })
        register("loadfile", LuaFunction { args -> baseLoadfile(args) })
        register("require", LuaFunction { args -> baseRequire(args) })
        register("getmetatable", LuaFunction { args -> baseGetmetatable(args) })
        register("setmetatable", LuaFunction { args -> baseSetmetatable(args) })
        register("next", LuaFunction { args -> baseNext(args) })
        register("pairs", LuaFunction { args -> basePairs(this, args) })
        register("ipairs", LuaFunction { args -> baseIpairs(args) })
        register("rawequal", LuaFunction { args -> baseRawequal(args) })
        register("rawget", LuaFunction { args -> baseRawget(args) })
        register("rawset", LuaFunction { args -> baseRawset(args) })
    }

    // The constants sit in the same table as the functions. maxinteger and mininteger are the Long
    // limits, and huge is positive infinity.
    private fun registerMathLib() {
        val mathTable = LuaTable.of(emptyList())
        globalEnv.defineLocal("math", mathTable)
        mathTable.setString("pi", LuaNumber(PI))
        mathTable.setString("huge", LuaNumber(Double.POSITIVE_INFINITY))
        mathTable.setString("maxinteger", LuaInteger(Long.MAX_VALUE))
        mathTable.setString("mininteger", LuaInteger(Long.MIN_VALUE))
        mathTable.putMathFunction("abs", LuaFunction { args -> mathAbs(this, args) })
        mathTable.putMathFunction("floor", LuaFunction { args -> mathFloor(this, args) })
        mathTable.putMathFunction("ceil", LuaFunction { args -> mathCeil(this, args) })
        mathTable.putMathFunction("tointeger", LuaFunction { args -> mathTointeger(this, args) })
        mathTable.putMathFunction("type", LuaFunction { args -> mathType(args) })
        mathTable.putMathFunction("max", LuaFunction { args -> mathMax(this, args) })
        mathTable.putMathFunction("min", LuaFunction { args -> mathMin(this, args) })
        mathTable.putMathFunction("sqrt", LuaFunction { args -> mathSqrt(this, args) })
        mathTable.putMathFunction("sin", LuaFunction { args -> mathSin(this, args) })
        mathTable.putMathFunction("cos", LuaFunction { args -> mathCos(this, args) })
        mathTable.putMathFunction("tan", LuaFunction { args -> mathTan(this, args) })
        mathTable.putMathFunction("sinh", LuaFunction { args -> mathSinh(this, args) })
        mathTable.putMathFunction("cosh", LuaFunction { args -> mathCosh(this, args) })
        mathTable.putMathFunction("tanh", LuaFunction { args -> mathTanh(this, args) })
        mathTable.putMathFunction("asin", LuaFunction { args -> mathAsin(this, args) })
        mathTable.putMathFunction("acos", LuaFunction { args -> mathAcos(this, args) })
        mathTable.putMathFunction("atan", LuaFunction { args -> mathAtan(this, args) })
        mathTable.putMathFunction("deg", LuaFunction { args -> mathDeg(this, args) })
        mathTable.putMathFunction("rad", LuaFunction { args -> mathRad(this, args) })
        mathTable.putMathFunction("randomseed", LuaFunction { args -> mathRandomseed(this, args) })
        mathTable.putMathFunction("random", LuaFunction { args -> mathRandom(this, args) })
        mathTable.putMathFunction("ult", LuaFunction { args -> mathUlt(this, args) })
        mathTable.putMathFunction("fmod", LuaFunction { args -> mathFmod(this, args) })
        mathTable.putMathFunction("exp", LuaFunction { args -> mathExp(this, args) })
        mathTable.putMathFunction("log", LuaFunction { args -> mathLog(this, args) })
        mathTable.putMathFunction("log10", LuaFunction { args -> mathLog10(this, args) })
        mathTable.putMathFunction("modf", LuaFunction { args -> mathModf(this, args) })
    }

    private fun registerTableLib() {
        val tableLib = LuaTable.of(emptyList())
        globalEnv.defineLocal("table", tableLib)
        // One location is shared by every table function. It is used for the length errors raised
        // by luaLen and, in sort, for the calls to the comparator.
        val tableLocation = LuaLocation(1, 1, 0)
        tableLib.putTableFunction(
            "pack",
            LuaFunction { args -> tablePack(args) }
        )
        tableLib.putTableFunction(
            "unpack",
            LuaFunction { args -> tableUnpack(args, tableLocation) }
        )
        tableLib.putTableFunction(
            "insert",
            LuaFunction { args -> tableInsert(args, tableLocation) }
        )
        tableLib.putTableFunction(
            "remove",
            LuaFunction { args -> tableRemove(args, tableLocation) }
        )
        tableLib.putTableFunction(
            "concat",
            LuaFunction { args -> tableConcat(this, args, tableLocation) }
        )
        tableLib.putTableFunction(
            "move",
            LuaFunction { args -> tableMove(args) }
        )
        tableLib.putTableFunction(
            "sort",
            LuaFunction { args -> tableSort(args, tableLocation) }
        )
    }

    private fun registerStringLib() {
        val stringLib = LuaTable.of(emptyList())
        globalEnv.defineLocal("string", stringLib)
        stringLib.putStringFunction(
            "len",
            LuaFunction { args -> stringLen(args) }
        )
        stringLib.putStringFunction(
            "sub",
            LuaFunction { args -> stringSub(this, args) }
        )
        stringLib.putStringFunction(
            "byte",
            LuaFunction { args -> stringByte(this, args) }
        )
        stringLib.putStringFunction(
            "char",
            LuaFunction { args -> stringChar(args) }
        )
        stringLib.putStringFunction(
            "lower",
            LuaFunction { args -> stringLower(args) }
        )
        stringLib.putStringFunction(
            "upper",
            LuaFunction { args -> stringUpper(args) }
        )
        stringLib.putStringFunction(
            "reverse",
            LuaFunction { args -> stringReverse(args) }
        )
        stringLib.putStringFunction(
            "rep",
            LuaFunction { args -> stringRep(args) }
        )
        stringLib.putStringFunction(
            "find",
            LuaFunction { args -> stringFind(this, args) }
        )
        stringLib.putStringFunction(
            "match",
            LuaFunction { args -> stringMatch(this, args) }
        )
        stringLib.putStringFunction(
            "gsub",
            LuaFunction { args -> stringGsub(this, args) }
        )
        stringLib.putStringFunction(
            "gmatch",
            LuaFunction { args -> stringGmatch(this, args) }
        )
        stringLib.putStringFunction(
            "format",
            LuaFunction { args -> stringFormat(this, args) }
        )
    }

    private fun registerUtf8Lib() {
        val utf8Lib = LuaTable.of(emptyList())
        globalEnv.defineLocal("utf8", utf8Lib)
        utf8Lib.putUtf8Function(
            "len",
            LuaFunction { args -> utf8Len(this, args) }
        )
        utf8Lib.putUtf8Function(
            "char",
            LuaFunction { args -> utf8Char(this, args) }
        )
        utf8Lib.putUtf8Function(
            "codepoint",
            LuaFunction { args -> utf8Codepoint(this, args) }
        )
        utf8Lib.putUtf8Function(
            "offset",
            LuaFunction { args -> utf8Offset(this, args) }
        )
        utf8Lib.putUtf8Function(
            "codes",
            LuaFunction { args -> utf8Codes(this, args) }
        )
    }
    //endregion

    companion object {
        /**
         * print and warn send their lines to this Kermit logger at info and warning level instead
         * of to standard output.
         */
        private val logger = Logger.withTag("LuaRuntime")

        /**
         * Each helper stores the function under its short name. The prefixed name appears in the
         * function's toString and in the message of any failure it raises.
         */
        private fun LuaTable.putMathFunction(name: String, function: LuaFunction) {
            setString(name, NativeFunctionValue("math.$name", function))
        }

        private fun LuaTable.putTableFunction(name: String, function: LuaFunction) {
            setString(name, NativeFunctionValue("table.$name", function))
        }

        private fun LuaTable.putStringFunction(name: String, function: LuaFunction) {
            setString(name, NativeFunctionValue("string.$name", function))
        }

        private fun LuaTable.putUtf8Function(name: String, function: LuaFunction) {
            setString(name, NativeFunctionValue("utf8.$name", function))
        }

        /**
         * Arguments are converted with the stdlib stringifier, joined with tabs and logged at info
         * level; the call returns nil.
         */
        private fun basePrint(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val line = args.joinToString("\t") { runtime.baseToString(it) }
            logger.i { line }
            return LuaNil
        }

        /**
         * Builds the line the same way as basePrint and logs it at warning level.
         */
        private fun baseWarn(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val line = args.joinToString("\t") { runtime.baseToString(it) }
            logger.w { line }
            return LuaNil
        }

        /**
         * Only nil and false fail, and a missing argument counts as nil. The message is the second
         * argument only when that is a string; otherwise it is "assertion failed!". On success all
         * arguments are returned: one as is, several as a multi-value.
         */
        private fun baseAssert(args: List<LuaValue>): LuaValue {
            val condition = args.firstOrNull() ?: LuaNil
            val ok = when (condition) {
                LuaNil -> false
                is LuaBoolean -> condition.value
                else -> true
            }
            if (!ok) {
                throw IllegalStateException((args.getOrNull(1) as? LuaString)?.value ?: "assertion failed!")
            }
            return when (args.size) {
                0 -> LuaNil
                1 -> args[0]
                else -> LuaMultiValue(args)
            }
        }

        /**
         * Only a string first argument becomes the message; any other value gives "error".
         * NativeFunctionValue then wraps the exception with the function name.
         */
        private fun baseError(args: List<LuaValue>): LuaValue {
            val message = (args.firstOrNull() as? LuaString)?.value ?: "error"
            throw IllegalStateException(message)
        }

        /**
         * "#" returns how many arguments follow it. A positive n returns the arguments from the
         * n-th on, and a negative n counts from the end: select(-2, a, b, c) starts at 3 - 2 = 1
         * and returns b, c. A negative n beyond the count clamps to the start, a positive one
         * beyond it gives an empty multi-value, and 0 raises an error. Floats are truncated.
         */
        private fun baseSelect(args: List<LuaValue>): LuaValue {
            if (args.isEmpty()) return LuaNil
            val selector = args[0]
            if (selector is LuaString && selector.value == "#") {
                return LuaInteger((args.size - 1).toLong())
            }
            val rest = args.drop(1)
            val index = when (selector) {
                is LuaInteger -> selector.value.toInt()
                is LuaNumber -> selector.value.toInt()
                else -> throw IllegalStateException("bad argument #1 to 'select' (number expected)")
            }
            check(index != 0) { "bad argument #1 to 'select' (index out of range)" }
            val start = if (index > 0) index - 1 else rest.size + index
            val safeStart = start.coerceAtLeast(0)
            val selected = if (safeStart < rest.size) rest.drop(safeStart) else emptyList()
            return LuaMultiValue(selected)
        }

        /**
         * A missing argument is typed as nil.
         */
        private fun baseType(args: List<LuaValue>): LuaValue {
            return LuaString(luaTypeName(args.firstOrNull() ?: LuaNil))
        }

        /**
         * The control value is the last index returned. The next integer key is read, and
         * iteration stops at the first nil, so a hole ends ipairs. A missing or non-integer
         * control value restarts from index 1.
         */
        private fun baseIpairsIter(iterArgs: List<LuaValue>): LuaValue {
            val table = iterArgs.firstOrNull() as? LuaTable ?: return LuaNil
            val currentIndex = (iterArgs.getOrNull(1) as? LuaInteger)?.value ?: 0L
            val nextIndex = currentIndex + 1L
            val nextValue = table.get(LuaInteger(nextIndex)) ?: LuaNil
            if (nextValue == LuaNil) return LuaNil
            return LuaMultiValue(listOf(LuaInteger(nextIndex), nextValue))
        }

        /**
         * xpcall 实现，供 registerBaseLib 使用。
         * 第一个参数必须是可调用值（闭包或 Kotlin 函数），第二个是错误处理函数。
         * 返回 (true, results...) 或 (false/msgh result)。
         */
        private fun baseXpcall(args: List<LuaValue>): LuaValue {
            // A non-callable first argument returns false and a message instead of raising. The
            // handler is optional and receives only the error message string; if it throws too,
            // the plain message is used. On success every value of a multi-value result is spread
            // after true.
            val f = args.firstOrNull() as? LuaCallableValue
                ?: return LuaMultiValue(listOf(LuaBoolean(false), LuaString("xpcall: 第一个参数必须是函数")))
            val msgh = args.getOrNull(1) as? LuaCallableValue
            val callArgs = args.drop(2)
            val location = LuaLocation(1, 1, 0)
            return try {
                val result = f.call(callArgs, location, "")
                val values = (result as? LuaMultiValue)?.values ?: listOf(result)
                LuaMultiValue(listOf(LuaBoolean(true)) + values)
            } catch (e: Throwable) {
                val msg: LuaValue = LuaString(e.message ?: e.toString())
                val errorArg: LuaValue = if (msgh != null) {
                    try {
                        msgh.call(listOf(msg), location, "") ?: msg
                    } catch (_: Throwable) {
                        msg
                    }
                } else {
                    msg
                }
                LuaMultiValue(listOf(LuaBoolean(false), errorArg))
            }
        }

        /**
         * pcall 实现：第一个参数必须是可调用值，返回 (true, results...) 或 (false, errMsg)。
         */
        private fun basePcall(args: List<LuaValue>): LuaValue {
            // Any Throwable from the call is caught, so host exceptions also become (false,
            // message). An exception with no message uses its toString.
            val fn = args.firstOrNull() as? LuaCallableValue
                ?: return LuaMultiValue(
                    listOf(LuaBoolean(false), LuaString("pcall: 第一个参数必须是函数"))
                )
            val callArgs = args.drop(1)
            val location = LuaLocation(1, 1, 0)
            return try {
                val result = fn.call(callArgs, location, "")
                val values = (result as? LuaMultiValue)?.values ?: listOf(result)
                LuaMultiValue(listOf(LuaBoolean(true)) + values)
            } catch (e: Throwable) {
                LuaMultiValue(listOf(LuaBoolean(false), LuaString(e.message ?: e.toString())))
            }
        }

        /**
         * math.type(x)：整数返回 "integer"，浮点数返回 "float"，其他返回 nil。
         */
        private fun mathType(args: List<LuaValue>): LuaValue {
            // Strings are not converted, so math.type("1") returns nil.
            return when (args.firstOrNull() ?: LuaNil) {
                is LuaInteger -> LuaString("integer")
                is LuaNumber -> LuaString("float")
                else -> LuaNil
            }
        }

        /**
         * Each argument is compared as a Double, but the winning argument is returned as passed,
         * keeping its integer, float or string form; on ties the earlier one stays. Any
         * non-numeric argument makes the result nil. max(1, 3.0, 2) gives 3.0.
         */
        private fun mathMax(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            if (args.isEmpty()) return LuaNil
            var best = args[0]
            for (i in 1 until args.size) {
                val a = runtime.parseToNumberValue(best) ?: return LuaNil
                val b = runtime.parseToNumberValue(args[i]) ?: return LuaNil
                if (b > a) best = args[i]
            }
            return best
        }

        /**
         * Mirrors mathMax with the comparison reversed.
         */
        private fun mathMin(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            if (args.isEmpty()) return LuaNil
            var best = args[0]
            for (i in 1 until args.size) {
                val a = runtime.parseToNumberValue(best) ?: return LuaNil
                val b = runtime.parseToNumberValue(args[i]) ?: return LuaNil
                if (b < a) best = args[i]
            }
            return best
        }

        // string 库函数
        private fun stringLen(args: List<LuaValue>): LuaValue {
            // Counts the UTF-16 chars of the Kotlin string; a non-string argument gives nil.
            val s = (args.firstOrNull() as? LuaString)?.value ?: return LuaNil
            return LuaInteger(s.length.toLong())
        }

        /**
         * Only integer arguments are read, with defaults 1 and -1. sub("hello", 2, -2) slices
         * positions 2 to 4 and gives "ell".
         */
        private fun stringSub(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val s = (args.firstOrNull() as? LuaString)?.value ?: return LuaNil
            val i = (args.getOrNull(1) as? LuaInteger)?.value?.toInt() ?: 1
            val j = (args.getOrNull(2) as? LuaInteger)?.value?.toInt() ?: -1
            val (start, end) = runtime.normalizeSlice(i, j, s.length)
            return LuaString(if (start > end) "" else s.substring(start - 1, end))
        }

        /**
         * j defaults to i, so one char code is returned by default. The values are UTF-16 char
         * codes, and an empty range gives nil.
         */
        private fun stringByte(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val s = (args.firstOrNull() as? LuaString)?.value ?: return LuaNil
            val i = (args.getOrNull(1) as? LuaInteger)?.value?.toInt() ?: 1
            val j = (args.getOrNull(2) as? LuaInteger)?.value?.toInt() ?: i
            val (start, end) = runtime.normalizeSlice(i, j, s.length)
            val bytes = buildList {
                for (index in start..end) {
                    add(LuaInteger(s[index - 1].code.toLong()))
                }
            }
            return when (bytes.size) {
                0 -> LuaNil
                1 -> bytes[0]
                else -> LuaMultiValue(bytes)
            }
        }

        /**
         * Non-numeric arguments are skipped and floats are truncated; each number becomes one
         * Kotlin Char.
         */
        private fun stringChar(args: List<LuaValue>): LuaValue {
            val chars = args.mapNotNull {
                when (it) {
                    is LuaInteger -> it.value.toInt()
                    is LuaNumber -> it.value.toInt()
                    else -> null
                }
            }
            return LuaString(chars.map { it.toChar() }.joinToString(""))
        }

        /**
         * A non-string argument gives the empty string; upper and reverse follow the same rule.
         */
        private fun stringLower(args: List<LuaValue>): LuaValue =
            LuaString((args.firstOrNull() as? LuaString)?.value?.lowercase() ?: "")

        private fun stringUpper(args: List<LuaValue>): LuaValue =
            LuaString((args.firstOrNull() as? LuaString)?.value?.uppercase() ?: "")

        /**
         * The separator goes only between copies: rep("ab", 3, ",") gives "ab,ab,ab". A count of
         * zero or less gives the empty string, and a missing or non-numeric count gives nil.
         */
        private fun stringRep(args: List<LuaValue>): LuaValue {
            val s = (args.firstOrNull() as? LuaString)?.value ?: return LuaNil
            val n = (args.getOrNull(1) as? LuaInteger)?.value?.toInt()
                ?: (args.getOrNull(1) as? LuaNumber)?.value?.toInt() ?: return LuaNil
            val sep = (args.getOrNull(2) as? LuaString)?.value ?: ""
            if (n <= 0) return LuaString("")
            if (sep.isEmpty()) return LuaString(buildString { repeat(n) { append(s) } })
            return LuaString(buildList { repeat(n) { add(s) } }.joinToString(sep))
        }

        private fun stringReverse(args: List<LuaValue>): LuaValue =
            LuaString((args.firstOrNull() as? LuaString)?.value?.reversed() ?: "")

        /**
         * With the plain flag, the pattern is searched as literal text from the converted init.
         * The result is the 1-based start and the inclusive end: find("a.b", ".", 1, true) gives
         * 2, 2. Otherwise the pattern goes through regex translation in stringFindPattern.
         */
        private fun stringFind(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val s = (args.firstOrNull() as? LuaString)?.value ?: return LuaNil
            val pattern = (args.getOrNull(1) as? LuaString)?.value ?: return LuaNil
            val init = (args.getOrNull(2) as? LuaInteger)?.value?.toInt() ?: 1
            val plain = (args.getOrNull(3) as? LuaBoolean)?.value ?: false
            if (plain) {
                val index = s.indexOf(pattern, runtime.luaInitToIndex(s, init))
                if (index < 0) return LuaNil
                return LuaMultiValue(
                    listOf(LuaInteger((index + 1).toLong()), LuaInteger((index + pattern.length).toLong()))
                )
            }
            return runtime.stringFindPattern(s, pattern, init)
        }

        private fun stringMatch(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val s = (args.firstOrNull() as? LuaString)?.value ?: return LuaNil
            val pattern = (args.getOrNull(1) as? LuaString)?.value ?: return LuaNil
            val init = (args.getOrNull(2) as? LuaInteger)?.value?.toInt() ?: 1
            return runtime.stringMatchPattern(s, pattern, init)
        }

        /**
         * Only an integer fourth argument limits replacements; anything else leaves the limit off.
         */
        private fun stringGsub(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val s = (args.firstOrNull() as? LuaString)?.value ?: return LuaNil
            val pattern = (args.getOrNull(1) as? LuaString)?.value ?: return LuaNil
            val replacement = args.getOrNull(2) ?: return LuaNil
            val n = (args.getOrNull(3) as? LuaInteger)?.value?.toInt()
            return runtime.stringGsub(s, pattern, replacement, n)
        }

        private fun stringGmatch(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val s = (args.firstOrNull() as? LuaString)?.value ?: return LuaNil
            val pattern = (args.getOrNull(1) as? LuaString)?.value ?: return LuaNil
            return runtime.stringGmatch(s, pattern)
        }

        /**
         * A non-string format raises at once. The remaining arguments are handed on as the values.
         */
        private fun stringFormat(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val fmt = (args.firstOrNull() as? LuaString)?.value
                ?: throw IllegalStateException("bad argument #1 to 'format' (string expected)")
            return LuaString(runtime.stringFormat(fmt, args.drop(1)))
        }

        /** gmatch 结果迭代器调用（每次 for 迭代调用此函数） */
        private fun gmatchIter(iterator: Iterator<MatchResult>, args: List<LuaValue>): LuaValue {
            if (!iterator.hasNext()) return LuaNil
            val result = iterator.next()
            val captures = result.groupValues.drop(1)
            return when (captures.size) {
                0 -> LuaString(result.value)
                1 -> LuaString(captures[0])
                else -> LuaMultiValue(captures.map { LuaString(it) })
            }
        }

        // table 库函数
        private fun tablePack(args: List<LuaValue>): LuaValue {
            // Each argument goes to its 1-based index, and n records the argument count, nil
            // arguments included. A nil is not appended to the array part, so values after it land
            // in key/value entries, though they still read back by index.
            val table = LuaTable.of(emptyList())
            args.forEachIndexed { index, value ->
                table.set(LuaInteger((index + 1).toLong()), value)
            }
            table.setString("n", LuaInteger(args.size.toLong()))
            return table
        }

        /**
         * With two arguments the value is appended at length + 1. With three, elements from the
         * end down to pos move up one slot, top first so none is overwritten, and the value goes
         * into pos. Inserting x at 2 into a, b, c gives a, x, b, c. A non-integer pos appends.
         */
        private fun tableInsert(args: List<LuaValue>, location: LuaLocation): LuaValue {
            val table = args.firstOrNull() as? LuaTable ?: return LuaNil
            val len = luaLen(table, location, "").value.toInt()
            if (args.size == 2) {
                table.set(LuaInteger((len + 1).toLong()), args[1])
            } else {
                val pos = (args.getOrNull(1) as? LuaInteger)?.value?.toInt() ?: (len + 1)
                val value = args.getOrNull(2) ?: LuaNil
                var index = len
                while (index >= pos) {
                    table.set(
                        LuaInteger((index + 1).toLong()),
                        table.get(LuaInteger(index.toLong())) ?: LuaNil,
                    )
                    index -= 1
                }
                table.set(LuaInteger(pos.toLong()), value)
            }
            return LuaNil
        }

        /**
         * pos defaults to the length, which removes the last element. A pos outside 1..length
         * returns nil and changes nothing. Later elements shift down one slot and the old last
         * slot is cleared: removing 1 from a, b, c returns a and leaves b, c.
         */
        private fun tableRemove(args: List<LuaValue>, location: LuaLocation): LuaValue {
            val table = args.firstOrNull() as? LuaTable ?: return LuaNil
            val len = luaLen(table, location, "").value.toInt()
            val pos = (args.getOrNull(1) as? LuaInteger)?.value?.toInt() ?: len
            if (pos < 1 || pos > len) return LuaNil
            val removed = table.get(LuaInteger(pos.toLong())) ?: LuaNil
            var index = pos
            while (index < len) {
                table.set(
                    LuaInteger(index.toLong()),
                    table.get(LuaInteger((index + 1).toLong())) ?: LuaNil,
                )
                index += 1
            }
            table.set(LuaInteger(len.toLong()), LuaNil)
            return removed
        }

        /**
         * The end defaults to the length. An empty range gives nil, one value is returned as is,
         * and several come back as a multi-value, with missing slots as nil.
         */
        private fun tableUnpack(args: List<LuaValue>, location: LuaLocation): LuaValue {
            val table = args.firstOrNull() as? LuaTable ?: return LuaNil
            val start = (args.getOrNull(1) as? LuaInteger)?.value?.toInt() ?: 1
            val end = (args.getOrNull(2) as? LuaInteger)?.value?.toInt()
                ?: luaLen(table, location, "").value.toInt()
            val values = buildList {
                for (index in start..end) {
                    add(table.get(LuaInteger(index.toLong())) ?: LuaNil)
                }
            }
            return when (values.size) {
                0 -> LuaNil
                1 -> values[0]
                else -> LuaMultiValue(values)
            }
        }

        /**
         * Only integer positions are read. The whole source range is read before anything is
         * written, so overlapping ranges in one table copy correctly: move(t, 1, 3, 2) on a, b, c
         * gives a, a, b, c. The destination defaults to the source and is returned, and e below f
         * copies nothing.
         */
        private fun tableMove(args: List<LuaValue>): LuaValue {
            val a1 = args.getOrNull(0) as? LuaTable ?: return LuaNil
            val f = (args.getOrNull(1) as? LuaInteger)?.value ?: return LuaNil
            val e = (args.getOrNull(2) as? LuaInteger)?.value ?: return LuaNil
            val t = (args.getOrNull(3) as? LuaInteger)?.value ?: return LuaNil
            val a2 = (args.getOrNull(4) as? LuaTable) ?: a1
            if (e < f) return a2
            val count = (e - f + 1L).toInt()
            val sourceValues = ArrayList<LuaValue>(count)
            for (offset in 0 until count) {
                val index = f + offset
                sourceValues.add(a1.get(LuaInteger(index)) ?: LuaNil)
            }
            for (offset in 0 until count) {
                a2.set(LuaInteger(t + offset), sourceValues[offset])
            }
            return a2
        }

        /**
         * Elements 1..length are copied into a list, sorted with Kotlin's sortWith and written
         * back in order, so the comparator never sees the table mid-sort.
         */
        private fun tableSort(args: List<LuaValue>, location: LuaLocation): LuaValue {
            val table = args.firstOrNull() as? LuaTable ?: return LuaNil
            val comparator = args.getOrNull(1) as? LuaCallableValue
            val len = luaLen(table, location, "").value.toInt()
            val values = (1..len).map { table.get(LuaInteger(it.toLong())) ?: LuaNil }.toMutableList()
            values.sortWith { a, b -> tableSortComparator(comparator, location, "", a, b) }
            values.forEachIndexed { index, value ->
                table.set(LuaInteger((index + 1).toLong()), value)
            }
            return LuaNil
        }

        /**
         * Without a comparator, integers and floats compare as Doubles and strings compare by
         * Kotlin's String.compareTo; any other mix raises an error.
         */
        private fun tableSortComparator(
            comparator: LuaCallableValue?,
            location: LuaLocation,
            functionName: String,
            left: LuaValue,
            right: LuaValue,
        ): Int {
            return if (comparator != null) {
                val result = comparator.call(listOf(left, right), location, functionName)
                val isLess = when (result) {
                    LuaNil -> false
                    is LuaBoolean -> result.value
                    else -> true
                }
                // The comparator result is mapped to -1 when left is less, 1 when right is less, and
                // 0 otherwise. nil and false mean "not less", and any other value counts as true.
                if (isLess) {
                    -1
                } else {
                    // The second call, with the arguments swapped, is what separates greater from
                    // equal, which a Kotlin Comparator must report.
                    val reverse = comparator.call(listOf(right, left), location, functionName)
                    if (reverse != LuaNil && (reverse !is LuaBoolean || reverse.value)) 1 else 0
                }
            } else {
                val a = when (left) {
                    is LuaInteger -> left.value.toDouble()
                    is LuaNumber -> left.value
                    else -> null
                }
                val b = when (right) {
                    is LuaInteger -> right.value.toDouble()
                    is LuaNumber -> right.value
                    else -> null
                }
                if (a != null && b != null) {
                    a.compareTo(b)
                } else if (left is LuaString && right is LuaString) {
                    left.value.compareTo(right.value)
                } else {
                    throw IllegalStateException(
                        "attempt to compare ${left::class.simpleName} with ${right::class.simpleName}"
                    )
                }
            }
        }

        /**
         * Elements start..end are converted with the stdlib stringifier and joined with the
         * separator. The end defaults to the length, and a start beyond the end gives the empty
         * string.
         */
        private fun tableConcat(runtime: LuaRuntime, args: List<LuaValue>, location: LuaLocation): LuaValue {
            val table = args.firstOrNull() as? LuaTable ?: return LuaNil
            val sep = (args.getOrNull(1) as? LuaString)?.value ?: ""
            val start = (args.getOrNull(2) as? LuaInteger)?.value?.toInt() ?: 1
            val end = (args.getOrNull(3) as? LuaInteger)?.value?.toInt()
                ?: luaLen(table, location, "").value.toInt()
            return LuaString(
                buildList {
                    var index = start
                    while (index <= end) {
                        add(runtime.baseToString(table.get(LuaInteger(index.toLong())) ?: LuaNil))
                        index += 1
                    }
                }.joinToString(separator = sep)
            )
        }

        // utf8 库函数
        private fun utf8Len(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            // Counts code points, so one surrogate pair counts as one.
            val s = (args.firstOrNull() as? LuaString)?.value ?: return LuaNil
            return LuaInteger(runtime.codePointCount(s).toLong())
        }

        /**
         * Floats are truncated. A non-numeric or out-of-range argument makes the whole result nil.
         */
        private fun utf8Char(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val sb = StringBuilder()
            for (arg in args) {
                val code = when (arg) {
                    is LuaInteger -> arg.value.toInt()
                    is LuaNumber -> arg.value.toInt()
                    else -> return LuaNil
                }
                if (code in 0..0x10FFFF) {
                    runtime.appendCodePoint(sb, code)
                } else {
                    return LuaNil
                }
            }
            return LuaString(sb.toString())
        }

        /**
         * i and j index code points, not chars, and j defaults to i. For "a" followed by U+1F600,
         * position 2 gives 128512. An empty range gives nil.
         */
        private fun utf8Codepoint(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val s = (args.firstOrNull() as? LuaString)?.value ?: return LuaNil
            val i = (args.getOrNull(1) as? LuaInteger)?.value?.toInt() ?: 1
            val j = (args.getOrNull(2) as? LuaInteger)?.value?.toInt() ?: i
            val points = runtime.toCodePoints(s)
            val (start, end) = runtime.normalizeSlice(i, j, points.size)
            if (start > end) return LuaNil
            return when (val values = (start..end).map { LuaInteger(points[it - 1].toLong()) }) {
                emptyList<LuaValue>() -> LuaNil
                else -> if (values.size == 1) values[0] else LuaMultiValue(values)
            }
        }

        /**
         * Positions count code points. An n of 0 returns i0. Otherwise the result is i0 + n, or
         * nil when i0 - 1 + n falls outside 0 to the code point count.
         */
        private fun utf8Offset(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val s = (args.firstOrNull() as? LuaString)?.value ?: return LuaNil
            val n = (args.getOrNull(1) as? LuaInteger)?.value?.toInt() ?: return LuaNil
            val i0 = (args.getOrNull(2) as? LuaInteger)?.value?.toInt() ?: 1
            val points = runtime.toCodePoints(s)
            var pos = i0 - 1
            if (n == 0) return LuaInteger((pos + 1).toLong())
            pos += n
            if (pos < 0 || pos > points.size) return LuaNil
            return LuaInteger((pos + 1).toLong())
        }

        /**
         * Returns the generic-for triple of iterator, the string and 0. The code points are
         * decoded once here and captured by the iterator.
         */
        private fun utf8Codes(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val s = (args.firstOrNull() as? LuaString)?.value
                ?: throw IllegalStateException("bad argument #1 to 'codes' (string expected)")
            val points = runtime.toCodePoints(s)
            val iter = NativeFunctionValue(
                "utf8.codes.iter",
                LuaFunction { iterArgs -> utf8CodesIter(points, iterArgs) },
            )
            return LuaMultiValue(listOf(iter, LuaString(s), LuaInteger(0L)))
        }

        /**
         * The control value is the previous position. Each call returns the next 1-based code
         * point position and its value, and nil past the end.
         */
        private fun utf8CodesIter(points: IntArray, iterArgs: List<LuaValue>): LuaValue {
            val current = (iterArgs.getOrNull(1) as? LuaInteger)?.value?.toInt() ?: 0
            val next = current + 1
            if (next > 0 && next <= points.size) {
                return LuaMultiValue(listOf(LuaInteger(next.toLong()), LuaInteger(points[current].toLong())))
            }
            return LuaNil
        }

        private fun baseRawequal(args: List<LuaValue>): LuaValue {
            val left = args.getOrNull(0) ?: LuaNil
            val right = args.getOrNull(1) ?: LuaNil
            return LuaBoolean(rawEquals(left, right))
        }

        /**
         * Only strings and tables are accepted. The length comes from luaLen, the same rule the
         * table library uses.
         */
        private fun baseRawlen(args: List<LuaValue>): LuaValue {
            val value = args.firstOrNull() ?: LuaNil
            if (value !is LuaString && value !is LuaTable) {
                throw IllegalStateException("bad argument #1 to 'rawlen' (table or string expected)")
            }
            return luaLen(value, LuaLocation(1, 1, 0), "")
        }

        /**
         * A nil key raises an error, while a missing table or key argument returns nil. An absent
         * entry also gives nil.
         */
        private fun baseRawget(args: List<LuaValue>): LuaValue {
            val table = args.firstOrNull() as? LuaTable ?: return LuaNil
            val key = args.getOrNull(1) ?: return LuaNil
            if (key == LuaNil) throw IllegalStateException("table index is nil")
            return table.get(key) ?: LuaNil
        }

        /**
         * Follows the same key rule as rawget and returns the table itself.
         */
        private fun baseRawset(args: List<LuaValue>): LuaValue {
            val table = args.firstOrNull() as? LuaTable ?: return LuaNil
            val key = args.getOrNull(1) ?: return LuaNil
            if (key == LuaNil) throw IllegalStateException("table index is nil")
            val value = args.getOrNull(2) ?: LuaNil
            table.set(key, value)
            return table
        }

        /**
         * Returns the generic-for triple of iterator, table and 0, so the first step reads index
         * 1.
         */
        private fun baseIpairs(args: List<LuaValue>): LuaValue {
            val table = args.firstOrNull() as? LuaTable ?: return LuaNil
            val iter = NativeFunctionValue(
                "ipairs.iter",
                LuaFunction { iterArgs -> baseIpairsIter(iterArgs) },
            )
            return LuaMultiValue(listOf(iter, table, LuaInteger(0L)))
        }

        private fun baseNext(args: List<LuaValue>): LuaValue {
            val table = args.firstOrNull() as? LuaTable ?: return LuaNil
            val currentKey = args.getOrNull(1) ?: LuaNil
            // lastIterationKeys lives on the table, so every traversal of that table, interleaved
            // ones included, reads and overwrites the same snapshot.
            val keys = iterationKeys(table)
            val previousKeys = table.lastIterationKeys
            table.lastIterationKeys = keys
            // This relies on iterationKeys giving the same order on every call. The successor is
            // found by locating the current key in a freshly built list. A key whose value became
            // nil since the last step (which Lua allows during traversal) is found in that step's
            // list instead, and the traversal goes on with the next key still present; any other
            // unknown key raises "invalid key to 'next'".
            val nextKey = if (currentKey == LuaNil) {
                keys.firstOrNull()
            } else {
                // Normalizing makes a float key such as 2.0 match the integer key 2 stored in the
                // key lists.
                val normalizedKey = normalizeTableKey(currentKey)
                val index = keys.indexOf(normalizedKey)
                val previousIndex = previousKeys.indexOf(normalizedKey)
                if (index < 0 && previousIndex < 0) {
                    throw IllegalStateException("invalid key to 'next'")
                }
                if (index < 0) {
                    previousKeys.drop(previousIndex + 1).firstOrNull { it in keys }
                } else {
                    keys.getOrNull(index + 1)
                }
            } ?: return LuaNil
            val value = table.get(nextKey) ?: LuaNil
            return LuaMultiValue(listOf(nextKey, value))
        }

        /**
         * Returns whatever next is currently bound to in globalEnv, with the table and nil as the
         * first control value. With nothing bound to next, the result is nil.
         */
        private fun basePairs(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val table = args.firstOrNull() as? LuaTable ?: return LuaNil
            val nextValue = runtime.globalEnv.resolve("next") ?: return LuaNil
            return LuaMultiValue(listOf(nextValue, table, LuaNil))
        }

        /**
         * A numeric base is truncated to Int. Numbers come back unchanged even when a base is
         * given. Only strings are parsed, and every other type gives nil.
         */
        private fun baseTonumber(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val value = args.firstOrNull() ?: LuaNil
            val base = when (val radix = args.getOrNull(1)) {
                is LuaInteger -> radix.value.toInt()
                is LuaNumber -> radix.value.toInt()
                else -> null
            }
            return when (value) {
                is LuaInteger -> value
                is LuaNumber -> value
                is LuaString -> runtime.parseToNumber(value.value, base)
                else -> LuaNil
            }
        }

        private fun baseTostring(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val value = args.firstOrNull() ?: LuaNil
            return LuaString(runtime.baseToString(value))
        }

        /**
         * These are registered so that calling them raises an error that names the function.
         */
        private fun baseCollectgarbage(args: List<LuaValue>): LuaValue = unsupportedStdlib("collectgarbage")
        private fun baseDofile(args: List<LuaValue>): LuaValue = unsupportedStdlib("dofile")
        private fun baseLoadfile(args: List<LuaValue>): LuaValue = unsupportedStdlib("loadfile")
        private fun baseRequire(args: List<LuaValue>): LuaValue = unsupportedStdlib("require")
        private fun baseGetmetatable(args: List<LuaValue>): LuaValue = unsupportedStdlib("getmetatable")
        private fun baseSetmetatable(args: List<LuaValue>): LuaValue = unsupportedStdlib("setmetatable")

        /**
         * A non-string source or a parse error returns nil and a message instead of raising; other
         * exceptions from the parser propagate. The chunk is parsed now but runs only when the
         * returned value is called, in a new child of globalEnv, with the chunk name as its source
         * name. Only the first two arguments are read, and the name defaults to "=(load)".
         */
        private fun baseLoad(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val source = (args.firstOrNull() as? LuaString)?.value
                ?: return LuaMultiValue(
                    listOf(
                        LuaNil,
                        LuaString("bad argument #1 to 'load' (string expected)")
                    )
                )
            val chunkName = (args.getOrNull(1) as? LuaString)?.value ?: "=(load)"
            val program = try {
                LuaParser(source).parseExecutableChunk(
                    stopTokens = setOf(LuaTokenType.Eof),
                )
            } catch (error: LuaParseException) {
                return LuaMultiValue(listOf(LuaNil, LuaString(error.message.orEmpty())))
            }
            return LoadedChunkValue(
                "load($chunkName)",
                program,
                runtime.globalEnv,
                runtime.interpreter,
                chunkName,
            )
        }

        // math 库函数
        private fun mathAbs(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            // Strings are converted first. An integer stays an integer and a float stays a float.
            // Kotlin's abs leaves Long.MIN_VALUE unchanged.
            val number = runtime.parseToNumber(args.firstOrNull() ?: LuaNil, null)
            return when (number) {
                is LuaInteger -> LuaInteger(kotlin.math.abs(number.value))
                is LuaNumber -> LuaNumber(kotlin.math.abs(number.value))
                else -> LuaNil
            }
        }

        /**
         * Strings are converted first, and the result is always an integer: floor(3.7) gives 3 and
         * floor(-3.2) gives -4.
         */
        private fun mathFloor(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val number = runtime.parseToNumberValue(args.firstOrNull() ?: LuaNil) ?: return LuaNil
            return LuaInteger(kotlin.math.floor(number).toLong())
        }

        private fun mathCeil(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val number = runtime.parseToNumberValue(args.firstOrNull() ?: LuaNil) ?: return LuaNil
            return LuaInteger(kotlin.math.ceil(number).toLong())
        }

        private fun mathTointeger(runtime: LuaRuntime, args: List<LuaValue>): LuaValue =
            runtime.parseToInteger(args.firstOrNull() ?: LuaNil) ?: LuaNil

        /**
         * Like the other one-argument math functions below it, this converts the argument with
         * parseToNumberValue. A non-numeric argument gives nil, and the result is always a float.
         */
        private fun mathSqrt(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val number = runtime.parseToNumberValue(args.firstOrNull() ?: LuaNil) ?: return LuaNil
            return LuaNumber(kotlin.math.sqrt(number))
        }

        private fun mathSin(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val number = runtime.parseToNumberValue(args.firstOrNull() ?: LuaNil) ?: return LuaNil
            return LuaNumber(kotlin.math.sin(number))
        }

        private fun mathCos(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val number = runtime.parseToNumberValue(args.firstOrNull() ?: LuaNil) ?: return LuaNil
            return LuaNumber(kotlin.math.cos(number))
        }

        private fun mathTan(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val number = runtime.parseToNumberValue(args.firstOrNull() ?: LuaNil) ?: return LuaNil
            return LuaNumber(kotlin.math.tan(number))
        }

        private fun mathSinh(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val number = runtime.parseToNumberValue(args.firstOrNull() ?: LuaNil) ?: return LuaNil
            return LuaNumber(kotlin.math.sinh(number))
        }

        private fun mathCosh(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val number = runtime.parseToNumberValue(args.firstOrNull() ?: LuaNil) ?: return LuaNil
            return LuaNumber(kotlin.math.cosh(number))
        }

        private fun mathTanh(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val number = runtime.parseToNumberValue(args.firstOrNull() ?: LuaNil) ?: return LuaNil
            return LuaNumber(kotlin.math.tanh(number))
        }

        private fun mathAsin(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val number = runtime.parseToNumberValue(args.firstOrNull() ?: LuaNil) ?: return LuaNil
            return LuaNumber(kotlin.math.asin(number))
        }

        private fun mathAcos(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val number = runtime.parseToNumberValue(args.firstOrNull() ?: LuaNil) ?: return LuaNil
            return LuaNumber(kotlin.math.acos(number))
        }

        /**
         * A numeric second argument switches to atan2(y, x); a missing or non-numeric one gives
         * plain atan(y).
         */
        private fun mathAtan(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val y = runtime.parseToNumberValue(args.firstOrNull() ?: LuaNil) ?: return LuaNil
            val x = args.getOrNull(1)?.let { runtime.parseToNumberValue(it) }
            val value = if (x != null) kotlin.math.atan2(y, x) else kotlin.math.atan(y)
            return LuaNumber(value)
        }

        private fun mathDeg(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val number = runtime.parseToNumberValue(args.firstOrNull() ?: LuaNil) ?: return LuaNil
            return LuaNumber(number * 180.0 / PI)
        }

        private fun mathRad(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val number = runtime.parseToNumberValue(args.firstOrNull() ?: LuaNil) ?: return LuaNil
            return LuaNumber(number * PI / 180.0)
        }

        /**
         * Kotlin's % on Doubles keeps the sign of the dividend: fmod(-5, 3) gives -2.0. The result
         * is a float even for integer input, and a zero divisor gives NaN.
         */
        private fun mathFmod(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val x = runtime.parseToNumberValue(args.getOrNull(0) ?: LuaNil) ?: return LuaNil
            val y = runtime.parseToNumberValue(args.getOrNull(1) ?: LuaNil) ?: return LuaNil
            return LuaNumber(x % y)
        }

        private fun mathExp(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val number = runtime.parseToNumberValue(args.getOrNull(0) ?: LuaNil) ?: return LuaNil
            return LuaNumber(kotlin.math.exp(number))
        }

        /**
         * A numeric base uses ln(x) / ln(base), so log(8, 2) gives about 3.0. A missing or
         * non-numeric base gives the natural log.
         */
        private fun mathLog(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val number = runtime.parseToNumberValue(args.getOrNull(0) ?: LuaNil) ?: return LuaNil
            val base = args.getOrNull(1)?.let { runtime.parseToNumberValue(it) }
            return if (base == null) {
                LuaNumber(kotlin.math.ln(number))
            } else {
                LuaNumber(kotlin.math.ln(number) / kotlin.math.ln(base))
            }
        }

        private fun mathLog10(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val number = runtime.parseToNumberValue(args.getOrNull(0) ?: LuaNil) ?: return LuaNil
            return LuaNumber(kotlin.math.log10(number))
        }

        /**
         * Floats are truncated. A missing or non-numeric seed uses 0, so such a call always yields
         * the same sequence afterwards.
         */
        private fun mathRandomseed(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val seed = when (val first = args.firstOrNull()) {
                is LuaInteger -> first.value
                is LuaNumber -> first.value.toLong()
                else -> 0L
            }
            runtime.random = Random(seed)
            return LuaNil
        }

        /**
         * No arguments give a float in [0, 1). One argument m gives an integer in 1..m, and two
         * give m..n, both inclusive; random(3, 5) has span 3 and an offset from 0 to 2. An empty
         * range or a non-integer first argument gives nil.
         */
        private fun mathRandom(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            if (args.isEmpty()) {
                return LuaNumber(runtime.random.nextDouble())
            }
            val min = runtime.parseToInteger(args[0]) as? LuaInteger ?: return LuaNil
            val max = args.getOrNull(1)?.let { runtime.parseToInteger(it) as? LuaInteger }
            val lower: Long
            val upper: Long
            if (max == null) {
                lower = 1L
                upper = min.value
            } else {
                lower = min.value
                upper = max.value
            }
            if (upper < lower) return LuaNil
            val span = upper - lower + 1L
            val offset = if (span > 0L) runtime.random.nextLong(span) else 0L
            return LuaInteger(lower + offset)
        }

        /**
         * Reinterprets both values as unsigned 64-bit: ult(1, -1) is true because -1 is the
         * largest unsigned value.
         */
        private fun mathUlt(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val m = runtime.parseToInteger(args.getOrNull(0) ?: LuaNil) as? LuaInteger ?: return LuaNil
            val n = runtime.parseToInteger(args.getOrNull(1) ?: LuaNil) as? LuaInteger ?: return LuaNil
            return LuaBoolean(m.value.toULong() < n.value.toULong())
        }

        /**
         * An integer argument returns itself and 0.0. A float is split by truncation toward zero
         * into an integer and the float remainder: modf(-3.7) gives -3 and about -0.7.
         */
        private fun mathModf(runtime: LuaRuntime, args: List<LuaValue>): LuaValue {
            val x = args.getOrNull(0) ?: LuaNil
            if (x is LuaInteger) return LuaMultiValue(listOf(x, LuaNumber(0.0)))
            val number = runtime.parseToNumberValue(x) ?: return LuaNil
            val integerPart = number.toLong().toDouble()
            return LuaMultiValue(listOf(LuaInteger(integerPart.toLong()), LuaNumber(number - integerPart)))
        }

        /**
         * Returning Nothing lets every unsupported library function be typed as returning
         * LuaValue.
         */
        private fun unsupportedStdlib(name: String): Nothing =
            throw IllegalStateException("标准库函数 '$name' 在当前运行时未实现")

        /**
         * Uses the same rule as LuaTable's own key normalization, so 2.0 becomes 2 and matches the
         * keys that iterationKeys returns.
         */
        private fun normalizeTableKey(key: LuaValue): LuaValue {
            if (key is LuaNumber) {
                val longValue = key.value.toLong()
                if (key.value.isFinite() && key.value == longValue.toDouble()) {
                    return LuaInteger(longValue)
                }
            }
            return key
        }

        // next 的遍历顺序：先数组部分，再按字段顺序补充未出现过的键
        private fun iterationKeys(table: LuaTable): MutableList<LuaValue> {
            val keys = mutableListOf<LuaValue>()
            // Every array slot is visited, so a nil set into the array part (a hole) does not
            // hide the slots after it.
            for (index in 1..maxOf(table.arrayLength(), table.arrayValues().size)) {
                val value = table.get(LuaInteger(index.toLong())) ?: LuaNil
                if (value != LuaNil) {
                    keys.add(LuaInteger(index.toLong()))
                }
            }
            // toMap keeps the last value for a repeated key while keeping the order in which keys
            // first appear.
            val fieldValues = table.fields
                .mapNotNull { field -> (field as? LuaKeyValueField)?.let { it.key to it.value } }
                .toMap()
            // seen stops an integer key already listed from the array part from being listed again
            // from a key/value entry. Entries with nil values are skipped.
            val seen = keys.toMutableSet()
            for ((key, value) in fieldValues) {
                if (value != LuaNil && seen.add(key)) {
                    keys.add(key)
                }
            }
            return keys
        }
    }
}
