package com.yy.myuko.feature.luaparser.internal

import com.yy.myuko.feature.luaparser.LuaInteger
import com.yy.myuko.feature.luaparser.LuaLocation
import com.yy.myuko.feature.luaparser.LuaNumber
import com.yy.myuko.feature.luaparser.LuaParseException
import com.yy.myuko.feature.luaparser.LuaValue

/** One token; [value] holds the literal of Number and String tokens. */
internal class LuaToken(
    val type: LuaTokenType,
    val text: String,
    val location: LuaLocation,
    val value: LuaValue? = null,
)

/** Splits Lua 5.4 source into tokens (comments and whitespace dropped). */
internal class LuaLexer(private val source: String) {
    private var index = 0
    private var line = 1
    private var column = 1

    fun tokenize(): List<LuaToken> {
        val tokens = mutableListOf<LuaToken>()
        while (true) {
            skipWhitespaceAndComments()
            val location = LuaLocation(line, column, index)
            if (index >= source.length) {
                tokens += LuaToken(LuaTokenType.Eof, "", location)
                return tokens
            }
            tokens += nextToken(location)
        }
    }

    private fun peek(offset: Int = 0): Char = if (index + offset < source.length) source[index + offset] else '\u0000'

    private fun advance(): Char {
        val ch = source[index++]
        if (ch == '\n') {
            line++
            column = 1
        } else {
            column++
        }
        return ch
    }

    private fun error(message: String): Nothing = throw LuaParseException(message, LuaLocation(line, column, index))

    private fun skipWhitespaceAndComments() {
        while (index < source.length) {
            val ch = peek()
            when {
                ch.isWhitespace() -> advance()
                ch == '-' && peek(1) == '-' -> {
                    advance(); advance()
                    val level = longBracketLevel()
                    if (level >= 0) {
                        readLongBracket(level)
                    } else {
                        while (index < source.length && peek() != '\n') advance()
                    }
                }
                ch == '#' && index == 0 && peek(1) == '!' -> while (index < source.length && peek() != '\n') advance()
                else -> return
            }
        }
    }

    /** At `[`, the level of a long bracket `[==[` (count of '='), or -1 when this is not one. */
    private fun longBracketLevel(): Int {
        if (peek() != '[') return -1
        var offset = 1
        while (peek(offset) == '=') offset++
        return if (peek(offset) == '[') offset - 1 else -1
    }

    private fun readLongBracket(level: Int): String {
        repeat(level + 2) { advance() }
        if (peek() == '\r') advance()
        if (peek() == '\n') advance()
        val builder = StringBuilder()
        while (true) {
            if (index >= source.length) error("未闭合的长字符串或注释")
            if (peek() == ']') {
                var offset = 1
                while (peek(offset) == '=') offset++
                if (offset - 1 == level && peek(offset) == ']') {
                    repeat(level + 2) { advance() }
                    return builder.toString()
                }
            }
            builder.append(advance())
        }
    }

    private fun nextToken(location: LuaLocation): LuaToken {
        val tokenStart = index
        val ch = peek()
        if (LuaLexerKt.isIdentifierStart(ch)) {
            val start = index
            while (index < source.length && LuaLexerKt.isIdentifierPart(peek())) advance()
            val word = source.substring(start, index)
            return LuaToken(KEYWORDS[word] ?: LuaTokenType.Identifier, word, location)
        }
        if (ch.isDigit() || (ch == '.' && peek(1).isDigit())) return readNumber(location)
        if (ch == '"' || ch == '\'') return readString(location)
        if (ch == '[') {
            val level = longBracketLevel()
            if (level >= 0) {
                val text = readLongBracket(level)
                return LuaToken(LuaTokenType.String, text, location, com.yy.myuko.feature.luaparser.LuaString(text))
            }
        }
        val three = source.substring(index, minOf(index + 3, source.length))
        val two = source.substring(index, minOf(index + 2, source.length))
        val (type, length) = when {
            three == "..." -> LuaTokenType.Ellipsis to 3
            two == ".." -> LuaTokenType.Concat to 2
            two == "==" -> LuaTokenType.EqualEqual to 2
            two == "~=" -> LuaTokenType.NotEqual to 2
            two == "<=" -> LuaTokenType.LessEqual to 2
            two == ">=" -> LuaTokenType.GreaterEqual to 2
            two == "<<" -> LuaTokenType.ShiftLeft to 2
            two == ">>" -> LuaTokenType.ShiftRight to 2
            two == "//" -> LuaTokenType.FloorDiv to 2
            two == "::" -> LuaTokenType.DoubleColon to 2
            else -> (SINGLE[ch] ?: error("无法识别的字符 '$ch'")) to 1
        }
        repeat(length) { advance() }
        return LuaToken(type, source.substring(tokenStart, index), location)
    }

    private fun readNumber(location: LuaLocation): LuaToken {
        val start = index
        val isHex = peek() == '0' && (peek(1) == 'x' || peek(1) == 'X')
        if (isHex) {
            advance(); advance()
            while (LuaLexerKt.isHexDigit(peek()) || peek() == '.' ||
                ((peek() == 'p' || peek() == 'P')) ||
                ((peek() == '+' || peek() == '-') && (source[index - 1] == 'p' || source[index - 1] == 'P'))
            ) advance()
        } else {
            while (peek().isDigit() || peek() == '.' || peek() == 'e' || peek() == 'E' ||
                ((peek() == '+' || peek() == '-') && (source[index - 1] == 'e' || source[index - 1] == 'E'))
            ) advance()
        }
        val text = source.substring(start, index)
        val value = parseNumberLiteral(text) ?: error("无效的数字 '$text'")
        return LuaToken(LuaTokenType.Number, text, location, value)
    }

    private fun parseNumberLiteral(text: String): LuaValue? {
        if (text.startsWith("0x") || text.startsWith("0X")) {
            val body = text.substring(2)
            if ('.' !in body && 'p' !in body && 'P' !in body) {
                // Hex integers wrap around on overflow, as in Lua.
                var result = 0L
                if (body.isEmpty()) return null
                for (c in body) result = result * 16 + Character.digit(c, 16)
                return LuaInteger(result)
            }
            return parseHexFloat(body)?.let(::LuaNumber)
        }
        if ('.' !in text && 'e' !in text && 'E' !in text) {
            return text.toLongOrNull()?.let(::LuaInteger) ?: text.toDoubleOrNull()?.let(::LuaNumber)
        }
        return text.toDoubleOrNull()?.let(::LuaNumber)
    }

    private fun parseHexFloat(body: String): Double? {
        val exponentIndex = body.indexOfFirst { it == 'p' || it == 'P' }
        val mantissa = if (exponentIndex >= 0) body.substring(0, exponentIndex) else body
        val exponent = if (exponentIndex >= 0) body.substring(exponentIndex + 1).toIntOrNull() ?: return null else 0
        val (whole, fraction) = mantissa.split('.').let { it[0] to it.getOrElse(1) { "" } }
        var value = 0.0
        for (c in whole) value = value * 16 + Character.digit(c, 16)
        var scale = 1.0 / 16
        for (c in fraction) {
            value += Character.digit(c, 16) * scale
            scale /= 16
        }
        return value * Math.pow(2.0, exponent.toDouble())
    }

    private fun readString(location: LuaLocation): LuaToken {
        val quote = advance()
        val builder = StringBuilder()
        while (true) {
            if (index >= source.length || peek() == '\n') error("未闭合的字符串")
            val ch = advance()
            if (ch == quote) break
            if (ch != '\\') {
                builder.append(ch)
                continue
            }
            when (val escape = advance()) {
                'n' -> builder.append('\n')
                't' -> builder.append('\t')
                'r' -> builder.append('\r')
                'a' -> builder.append('\u0007')
                'b' -> builder.append('\b')
                'f' -> builder.append('\u000C')
                'v' -> builder.append('\u000B')
                '\\' -> builder.append('\\')
                '"' -> builder.append('"')
                '\'' -> builder.append('\'')
                '\n' -> builder.append('\n')
                '\r' -> { if (peek() == '\n') advance(); builder.append('\n') }
                'z' -> while (index < source.length && peek().isWhitespace()) advance()
                'x' -> {
                    val hex = "${advance()}${advance()}"
                    builder.append(hex.toIntOrNull(16)?.toChar() ?: error("无效的 \\x 转义"))
                }
                'u' -> {
                    if (advance() != '{') error("无效的 \\u 转义")
                    val hex = StringBuilder()
                    while (peek() != '}') hex.append(advance())
                    advance()
                    builder.appendCodePoint(hex.toString().toIntOrNull(16) ?: error("无效的 \\u 转义"))
                }
                else -> {
                    if (!escape.isDigit()) error("无效的转义 '\\$escape'")
                    var code = escape - '0'
                    repeat(2) { if (peek().isDigit()) code = code * 10 + (advance() - '0') }
                    builder.append(code.toChar())
                }
            }
        }
        val text = builder.toString()
        return LuaToken(LuaTokenType.String, text, location, com.yy.myuko.feature.luaparser.LuaString(text))
    }

    private companion object {
        val KEYWORDS = mapOf(
            "return" to LuaTokenType.Return, "local" to LuaTokenType.Local, "function" to LuaTokenType.Function,
            "end" to LuaTokenType.End, "do" to LuaTokenType.Do, "while" to LuaTokenType.While,
            "repeat" to LuaTokenType.Repeat, "until" to LuaTokenType.Until, "for" to LuaTokenType.For,
            "in" to LuaTokenType.In, "break" to LuaTokenType.Break, "goto" to LuaTokenType.Goto,
            "if" to LuaTokenType.If, "then" to LuaTokenType.Then, "elseif" to LuaTokenType.ElseIf,
            "else" to LuaTokenType.Else, "and" to LuaTokenType.And, "or" to LuaTokenType.Or,
            "not" to LuaTokenType.Not, "true" to LuaTokenType.True, "false" to LuaTokenType.False,
            "nil" to LuaTokenType.Nil,
        )
        val SINGLE = mapOf(
            '{' to LuaTokenType.LeftBrace, '}' to LuaTokenType.RightBrace, '[' to LuaTokenType.LeftBracket,
            ']' to LuaTokenType.RightBracket, '(' to LuaTokenType.LeftParen, ')' to LuaTokenType.RightParen,
            ',' to LuaTokenType.Comma, ';' to LuaTokenType.Semi, '=' to LuaTokenType.Equal, '.' to LuaTokenType.Dot,
            ':' to LuaTokenType.Colon, '+' to LuaTokenType.Plus, '-' to LuaTokenType.Minus, '*' to LuaTokenType.Star,
            '/' to LuaTokenType.Slash, '%' to LuaTokenType.Percent, '^' to LuaTokenType.Caret, '#' to LuaTokenType.Hash,
            '&' to LuaTokenType.Ampersand, '|' to LuaTokenType.Pipe, '~' to LuaTokenType.Tilde, '<' to LuaTokenType.Less,
            '>' to LuaTokenType.Greater,
        )
    }
}
