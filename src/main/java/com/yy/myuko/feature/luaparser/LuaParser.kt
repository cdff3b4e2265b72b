/*
 * Turns Lua source text into the statement and expression trees that `LuaInterpreter` runs. The
 * constructor tokenizes all input at once; a single cursor, `position`, then moves through the
 * token list, with `check` peeking, `accept` consuming on a match and `expect` consuming or
 * failing. Statements are parsed by `parseStatement` within `parseBlock`, and expressions by
 * precedence climbing in `parseExpr` driven by the `BINARY` table. A stack of flags tracks whether
 * `...` is legal in the function currently being parsed. The cursor is never reset, so each
 * instance parses its input only once.
 */
package com.yy.myuko.feature.luaparser

import com.yy.myuko.feature.luaparser.internal.LuaBinaryOp
import com.yy.myuko.feature.luaparser.internal.LuaChunk
import com.yy.myuko.feature.luaparser.internal.LuaExpr
import com.yy.myuko.feature.luaparser.internal.LuaLexer
import com.yy.myuko.feature.luaparser.internal.LuaStmt
import com.yy.myuko.feature.luaparser.internal.LuaToken
import com.yy.myuko.feature.luaparser.internal.LuaTokenType
import com.yy.myuko.feature.luaparser.internal.LuaUnaryOp

/**
 * Recursive-descent parser for Lua 5.4 source (no attributes on locals beyond `<const>`/`<close>`,
 * which are accepted and ignored).
 */
internal class LuaParser(source: String) {
    /**
     * Lexing happens eagerly in the constructor, so lexer errors surface when the parser is
     * created, before any parse call.
     */
    private val tokens: List<LuaToken> = LuaLexer(source).tokenize()
    private var position = 0
    /**
     * The bottom entry is true, so `...` is allowed in the top-level chunk; `parseFunctionBody`
     * pushes and pops one entry per function.
     */
    private var varargAllowed = ArrayDeque(listOf(true))

    /** Parses a block up to one of [stopTokens]; the whole input must be consumed. */
    fun parseExecutableChunk(stopTokens: Set<LuaTokenType>): LuaChunk {
        // After the block stops at a stop token, `expect(Eof)` requires that nothing remain, so
        // any stop token other than Eof still ends in a parse error; an empty set parses a whole
        // file.
        val body = parseBlock(stopTokens)
        expect(LuaTokenType.Eof)
        return LuaChunk(body)
    }

    /**
     * Reads without consuming; the error helpers use its location and text.
     */
    private val current: LuaToken get() = tokens[position]

    private fun check(type: LuaTokenType): Boolean = current.type == type

    private fun accept(type: LuaTokenType): Boolean {
        if (!check(type)) return false
        position++
        return true
    }

    private fun expect(type: LuaTokenType, what: String = type.name): LuaToken {
        // The message shows the token text, or the token type's name when the text is empty, as
        // for Eof.
        if (!check(type)) fail("期望 $what，实际为 '${current.text.ifEmpty { current.type.name }}'")
        return tokens[position++]
    }

    private fun fail(message: String): Nothing = throw LuaParseException(message, current.location)

    private fun identifier(): String = expect(LuaTokenType.Identifier, "名称").text

    /**
     * `return` must be the last statement of a block: the loop stops right after it, so in `do
     * return 1 x = 2 end` the caller's `expect(End)` fails at `x`.
     */
    private fun parseBlock(stopTokens: Set<LuaTokenType>): List<LuaStmt> {
        val body = mutableListOf<LuaStmt>()
        while (current.type !in stopTokens && !check(LuaTokenType.Eof)) {
            if (check(LuaTokenType.Return)) {
                body += parseReturn()
                break
            }
            parseStatement()?.let(body::add)
        }
        return body
    }

    private fun parseReturn(): LuaStmt {
        val location = expect(LuaTokenType.Return).location
        // A return has no values when the next token ends the block or is `;`; a single trailing
        // `;` is consumed.
        val values = if (current.type in BLOCK_END || check(LuaTokenType.Semi)) emptyList() else parseExprList()
        accept(LuaTokenType.Semi)
        return LuaStmt.Return(location, values)
    }

    private fun parseStatement(): LuaStmt? {
        val location = current.location
        return when (current.type) {
            // An empty statement produces no node and is dropped by `parseBlock`.
            LuaTokenType.Semi -> { position++; null }
            // `::name::` becomes a Label node; the interpreter finds it by name when handling
            // `goto`.
            LuaTokenType.DoubleColon -> {
                position++
                val name = identifier()
                expect(LuaTokenType.DoubleColon)
                LuaStmt.Label(location, name)
            }
            LuaTokenType.Break -> { position++; LuaStmt.Break(location) }
            LuaTokenType.Goto -> { position++; LuaStmt.Goto(location, identifier()) }
            LuaTokenType.Do -> {
                position++
                val body = parseBlock(setOf(LuaTokenType.End))
                expect(LuaTokenType.End)
                LuaStmt.Do(location, body)
            }
            LuaTokenType.While -> {
                position++
                val condition = parseExpr()
                expect(LuaTokenType.Do)
                val body = parseBlock(setOf(LuaTokenType.End))
                expect(LuaTokenType.End)
                LuaStmt.While(location, condition, body)
            }
            LuaTokenType.Repeat -> {
                position++
                val body = parseBlock(setOf(LuaTokenType.Until))
                expect(LuaTokenType.Until)
                LuaStmt.Repeat(location, body, parseExpr())
            }
            LuaTokenType.If -> parseIf(location)
            LuaTokenType.For -> parseFor(location)
            // `function a.b:c() end` becomes the assignment `a.b.c = function(self) ... end`: each
            // `.name` wraps the target in an Index, and a `:name` ends the chain and adds the
            // `self` parameter.
            LuaTokenType.Function -> {
                position++
                var target: LuaExpr = LuaExpr.Name(current.location, identifier())
                var isMethod = false
                while (check(LuaTokenType.Dot) || check(LuaTokenType.Colon)) {
                    isMethod = check(LuaTokenType.Colon)
                    position++
                    val keyLocation = current.location
                    target = LuaExpr.Index(keyLocation, target, LuaExpr.Constant(keyLocation, LuaString(identifier())))
                    // Only one `:name` is allowed, and it must come last in the function name.
                    if (isMethod) break
                }
                val function = parseFunctionBody(location, isMethod)
                LuaStmt.Assign(location, listOf(target), listOf(function))
            }
            LuaTokenType.Local -> {
                position++
                if (accept(LuaTokenType.Function)) {
                    val name = identifier()
                    LuaStmt.LocalFunction(location, name, parseFunctionBody(location, false))
                } else {
                    val names = mutableListOf<String>()
                    do {
                        names += identifier()
                        // An attribute such as `<const>` is read and discarded; it has no effect
                        // at run time.
                        if (accept(LuaTokenType.Less)) {
                            identifier()
                            expect(LuaTokenType.Greater)
                        }
                    } while (accept(LuaTokenType.Comma))
                    val values = if (accept(LuaTokenType.Equal)) parseExprList() else emptyList()
                    LuaStmt.Local(location, names, values)
                }
            }
            else -> parseExpressionStatement(location)
        }
    }

    /**
     * Each elseif adds a (condition, body) pair in source order; the interpreter runs the first
     * pair whose condition is truthy, and else the optional else body.
     */
    private fun parseIf(location: com.yy.myuko.feature.luaparser.LuaLocation): LuaStmt {
        position++
        val branches = mutableListOf<Pair<LuaExpr, List<LuaStmt>>>()
        val condition = parseExpr()
        expect(LuaTokenType.Then)
        branches += condition to parseBlock(setOf(LuaTokenType.ElseIf, LuaTokenType.Else, LuaTokenType.End))
        var elseBody: List<LuaStmt>? = null
        while (true) {
            when {
                accept(LuaTokenType.ElseIf) -> {
                    val next = parseExpr()
                    expect(LuaTokenType.Then)
                    branches += next to parseBlock(setOf(LuaTokenType.ElseIf, LuaTokenType.Else, LuaTokenType.End))
                }
                accept(LuaTokenType.Else) -> {
                    elseBody = parseBlock(setOf(LuaTokenType.End))
                    expect(LuaTokenType.End)
                    break
                }
                else -> {
                    expect(LuaTokenType.End)
                    break
                }
            }
        }
        return LuaStmt.If(location, branches, elseBody)
    }

    private fun parseFor(location: com.yy.myuko.feature.luaparser.LuaLocation): LuaStmt {
        position++
        val first = identifier()
        // An `=` after the first name selects the numeric form; otherwise the names, `in` and an
        // expression list form the generic loop.
        if (accept(LuaTokenType.Equal)) {
            val start = parseExpr()
            expect(LuaTokenType.Comma)
            val limit = parseExpr()
            // The step is optional; a null step means 1 to the interpreter.
            val step = if (accept(LuaTokenType.Comma)) parseExpr() else null
            expect(LuaTokenType.Do)
            val body = parseBlock(setOf(LuaTokenType.End))
            expect(LuaTokenType.End)
            return LuaStmt.NumericFor(location, first, start, limit, step, body)
        }
        val names = mutableListOf(first)
        while (accept(LuaTokenType.Comma)) names += identifier()
        expect(LuaTokenType.In)
        val values = parseExprList()
        expect(LuaTokenType.Do)
        val body = parseBlock(setOf(LuaTokenType.End))
        expect(LuaTokenType.End)
        return LuaStmt.GenericFor(location, names, values, body)
    }

    private fun parseExpressionStatement(location: com.yy.myuko.feature.luaparser.LuaLocation): LuaStmt {
        // A statement starting with an expression is an assignment when `=` or `,` follows, and a
        // call statement otherwise.
        val first = parseSuffixedExpr()
        if (check(LuaTokenType.Equal) || check(LuaTokenType.Comma)) {
            val targets = mutableListOf(first)
            while (accept(LuaTokenType.Comma)) targets += parseSuffixedExpr()
            expect(LuaTokenType.Equal)
            // Only names and indexed expressions can be assigned; a parenthesized or call target
            // is rejected after the whole target list has been read.
            targets.forEach { if (it !is LuaExpr.Name && it !is LuaExpr.Index) throw LuaParseException("无法赋值的表达式", it.location) }
            return LuaStmt.Assign(location, targets, parseExprList())
        }
        // A bare expression such as `x` or `a.b` is rejected as a statement.
        if (first !is LuaExpr.Call && first !is LuaExpr.MethodCall) fail("语法错误：期望语句")
        return LuaStmt.CallStatement(location, first)
    }

    private fun parseFunctionBody(location: com.yy.myuko.feature.luaparser.LuaLocation, isMethod: Boolean): LuaExpr.Function {
        expect(LuaTokenType.LeftParen)
        val params = mutableListOf<String>()
        // `self` is inserted before the declared parameters, so `function t:f(a)` has the
        // parameters (self, a).
        if (isMethod) params += "self"
        var hasVarargs = false
        if (!check(LuaTokenType.RightParen)) {
            do {
                // `...` must be the last parameter; anything after it fails the `RightParen` check
                // that follows.
                if (accept(LuaTokenType.Ellipsis)) {
                    hasVarargs = true
                    break
                }
                params += identifier()
            } while (accept(LuaTokenType.Comma))
        }
        expect(LuaTokenType.RightParen)
        // The flag is pushed only while the body is parsed, so a nested function's permission for
        // `...` does not leak into the enclosing one.
        varargAllowed.addLast(hasVarargs)
        val body = parseBlock(setOf(LuaTokenType.End))
        varargAllowed.removeLast()
        expect(LuaTokenType.End)
        return LuaExpr.Function(location, params, hasVarargs, body)
    }

    private fun parseExprList(): List<LuaExpr> {
        val values = mutableListOf(parseExpr())
        while (accept(LuaTokenType.Comma)) values += parseExpr()
        return values
    }

    /**
     * Precedence climbing: an operator is taken only if its left precedence exceeds minPrecedence,
     * and its right operand is parsed with the right precedence. For `a - b - c` the right side of
     * the first `-` is parsed with minimum 10, stops at the second `-` (10 is not above 10) and
     * gives (a - b) - c; for `a .. b .. c` the right side is parsed with 8, accepts `..` (9 > 8)
     * and gives a .. (b .. c).
     */
    fun parseExpr(minPrecedence: Int = 0): LuaExpr {
        // A unary operand is parsed with minimum 12, so only `^` (14) binds inside it: `-2 ^ 2` is
        // -(2 ^ 2), while `-a * b` is (-a) * b.
        var left: LuaExpr = UNARY[current.type]?.let { op ->
            val location = current.location
            position++
            LuaExpr.Unary(location, op, parseExpr(UNARY_PRECEDENCE))
        } ?: parseSimpleExpr()
        while (true) {
            val (op, precedence) = BINARY[current.type] ?: break
            // The loop also ends on any token that is not in `BINARY`, such as `)` or `then`.
            if (precedence.first <= minPrecedence) break
            val location = current.location
            position++
            val right = parseExpr(precedence.second)
            left = LuaExpr.Binary(location, op, left, right)
        }
        return left
    }

    private fun parseSimpleExpr(): LuaExpr {
        val token = current
        val location = token.location
        return when (token.type) {
            // Number and string tokens carry their literal value already converted by the lexer.
            LuaTokenType.Number, LuaTokenType.String -> { position++; LuaExpr.Constant(location, token.value!!) }
            LuaTokenType.Nil -> { position++; LuaExpr.Constant(location, LuaNil) }
            LuaTokenType.True -> { position++; LuaExpr.Constant(location, LuaBoolean(true)) }
            LuaTokenType.False -> { position++; LuaExpr.Constant(location, LuaBoolean(false)) }
            LuaTokenType.Ellipsis -> {
                // `...` is rejected inside a function that did not declare it, checking only the
                // innermost function's flag.
                if (!varargAllowed.last()) fail("不能在非可变参数函数外使用 '...'")
                position++
                LuaExpr.Vararg(location)
            }
            LuaTokenType.Function -> { position++; parseFunctionBody(location, false) }
            LuaTokenType.LeftBrace -> parseTable()
            else -> parseSuffixedExpr()
        }
    }

    private fun parsePrimaryExpr(): LuaExpr {
        val location = current.location
        return when {
            check(LuaTokenType.Identifier) -> LuaExpr.Name(location, identifier())
            // A parenthesized expression keeps a Paren node so the interpreter cuts it to one
            // value, e.g. `(f())` yields only f's first result.
            accept(LuaTokenType.LeftParen) -> {
                val inner = parseExpr()
                expect(LuaTokenType.RightParen)
                LuaExpr.Paren(location, inner)
            }
            else -> fail("意外的符号 '${current.text.ifEmpty { current.type.name }}'")
        }
    }

    private fun parseSuffixedExpr(): LuaExpr {
        var expr = parsePrimaryExpr()
        while (true) {
            val location = current.location
            // Suffixes chain left to right, so `a.b[c]:d(e)(f)` nests each step around the
            // previous result.
            expr = when (current.type) {
                LuaTokenType.Dot -> {
                    position++
                    LuaExpr.Index(location, expr, LuaExpr.Constant(location, LuaString(identifier())))
                }
                LuaTokenType.LeftBracket -> {
                    position++
                    val key = parseExpr()
                    expect(LuaTokenType.RightBracket)
                    LuaExpr.Index(location, expr, key)
                }
                LuaTokenType.Colon -> {
                    position++
                    val name = identifier()
                    LuaExpr.MethodCall(location, expr, name, parseCallArgs())
                }
                // A string literal or a table constructor right after an expression is a call with
                // that single argument, as in `print "x"` or `f{1, 2}`.
                LuaTokenType.LeftParen, LuaTokenType.String, LuaTokenType.LeftBrace ->
                    LuaExpr.Call(location, expr, parseCallArgs())
                else -> return expr
            }
        }
    }

    /**
     * Accepts the three call forms: a string literal, a table constructor, or a parenthesized list
     * that may be empty.
     */
    private fun parseCallArgs(): List<LuaExpr> {
        val token = current
        return when (token.type) {
            LuaTokenType.String -> { position++; listOf(LuaExpr.Constant(token.location, token.value!!)) }
            LuaTokenType.LeftBrace -> listOf(parseTable())
            else -> {
                expect(LuaTokenType.LeftParen)
                val args = if (check(LuaTokenType.RightParen)) emptyList() else parseExprList()
                expect(LuaTokenType.RightParen)
                args
            }
        }
    }

    /**
     * Entries are kept in source order with a null key for positional values, which the
     * interpreter numbers in order.
     */
    private fun parseTable(): LuaExpr {
        val location = expect(LuaTokenType.LeftBrace).location
        val entries = mutableListOf<Pair<LuaExpr?, LuaExpr>>()
        while (!check(LuaTokenType.RightBrace)) {
            if (check(LuaTokenType.LeftBracket)) {
                position++
                val key = parseExpr()
                expect(LuaTokenType.RightBracket)
                expect(LuaTokenType.Equal)
                entries += key to parseExpr()
            } else if (check(LuaTokenType.Identifier) && tokens[position + 1].type == LuaTokenType.Equal) {
                val keyToken = current
                position += 2
                entries += LuaExpr.Constant(keyToken.location, LuaString(keyToken.text)) to parseExpr()
            } else {
                entries += null to parseExpr()
            }
            // Entries may be separated by `,` or `;`, and a trailing separator is allowed because
            // the loop checks for `}` again; a missing separator ends the loop, and anything but
            // `}` then fails.
            if (!accept(LuaTokenType.Comma) && !accept(LuaTokenType.Semi)) break
        }
        expect(LuaTokenType.RightBrace)
        return LuaExpr.Table(location, entries)
    }

    private companion object {
        /**
         * Tokens that end a block; `parseReturn` uses them to recognise a `return` with no values.
         */
        val BLOCK_END = setOf(LuaTokenType.End, LuaTokenType.Else, LuaTokenType.ElseIf, LuaTokenType.Until, LuaTokenType.Eof)

        /**
         * Higher than every binary operator except `^`, which makes `^` bind tighter than a unary
         * prefix.
         */
        const val UNARY_PRECEDENCE = 12

        /**
         * `~` and `-` appear here and also in `BINARY`: this table is consulted only at the start
         * of an operand and `BINARY` only after one, so `~a` is bitwise not and `a ~ b` is xor.
         */
        val UNARY = mapOf(
            LuaTokenType.Not to LuaUnaryOp.Not,
            LuaTokenType.Minus to LuaUnaryOp.Neg,
            LuaTokenType.Hash to LuaUnaryOp.Len,
            LuaTokenType.Tilde to LuaUnaryOp.BitNot,
        )

        /** Operator → (left precedence, right precedence); right-associative ones bind tighter on the right. */
        val BINARY: Map<LuaTokenType, Pair<LuaBinaryOp, Pair<Int, Int>>> = mapOf(
            LuaTokenType.Or to (LuaBinaryOp.Or to (1 to 1)),
            LuaTokenType.And to (LuaBinaryOp.And to (2 to 2)),
            LuaTokenType.Less to (LuaBinaryOp.Lt to (3 to 3)),
            LuaTokenType.Greater to (LuaBinaryOp.Gt to (3 to 3)),
            LuaTokenType.LessEqual to (LuaBinaryOp.Le to (3 to 3)),
            LuaTokenType.GreaterEqual to (LuaBinaryOp.Ge to (3 to 3)),
            LuaTokenType.NotEqual to (LuaBinaryOp.Ne to (3 to 3)),
            LuaTokenType.EqualEqual to (LuaBinaryOp.Eq to (3 to 3)),
            LuaTokenType.Pipe to (LuaBinaryOp.BitOr to (4 to 4)),
            LuaTokenType.Tilde to (LuaBinaryOp.BitXor to (5 to 5)),
            LuaTokenType.Ampersand to (LuaBinaryOp.BitAnd to (6 to 6)),
            LuaTokenType.ShiftLeft to (LuaBinaryOp.ShiftLeft to (7 to 7)),
            LuaTokenType.ShiftRight to (LuaBinaryOp.ShiftRight to (7 to 7)),
            LuaTokenType.Concat to (LuaBinaryOp.Concat to (9 to 8)),
            LuaTokenType.Plus to (LuaBinaryOp.Add to (10 to 10)),
            LuaTokenType.Minus to (LuaBinaryOp.Sub to (10 to 10)),
            LuaTokenType.Star to (LuaBinaryOp.Mul to (11 to 11)),
            LuaTokenType.Slash to (LuaBinaryOp.Div to (11 to 11)),
            LuaTokenType.FloorDiv to (LuaBinaryOp.FloorDiv to (11 to 11)),
            LuaTokenType.Percent to (LuaBinaryOp.Mod to (11 to 11)),
            LuaTokenType.Caret to (LuaBinaryOp.Pow to (14 to 13)),
        )
    }
}
