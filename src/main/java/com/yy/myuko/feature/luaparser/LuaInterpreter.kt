/*
 * Runs the syntax tree produced by the parser: `executeChunk` walks statements with `execute`, and
 * expressions are reduced to values by `evaluate` and its helpers for operators, indexing and
 * calls. Lua control flow (`return`, `break`, `goto`) is carried by private exceptions that unwind
 * Kotlin frames until a matching handler in `executeChunk`, `loop` or `executeBlock` catches them.
 * Two counters form the shared mutable state: `steps` grows on every statement and loop iteration
 * and never resets, and `depth` is raised and lowered only through `withCallDepth`. A call passes
 * arguments to a `LuaCallableValue`; script closures built by `makeFunction` receive this
 * interpreter so they can run their bodies through it.
 */
package com.yy.myuko.feature.luaparser

import com.yy.myuko.feature.luaparser.internal.LuaBinaryOp
import com.yy.myuko.feature.luaparser.internal.LuaChunk
import com.yy.myuko.feature.luaparser.internal.LuaExpr
import com.yy.myuko.feature.luaparser.internal.LuaStmt
import com.yy.myuko.feature.luaparser.internal.LuaUnaryOp
import com.yy.myuko.feature.luaparser.internal.LuaValueStringifier
import com.yy.myuko.feature.luaparser.internal.luaTypeName
import com.yy.myuko.feature.luaparser.internal.rawEquals
import kotlin.math.floor
import kotlin.math.pow

/**
 * Tree-walking evaluator. Counts executed statements against [LuaRuntimeConfig.maxSteps] and
 * nested calls against [LuaRuntimeConfig.maxRecursionDepth]. Metatables are not supported; string
 * methods (`s:sub(1, 2)`) resolve through the global `string` table.
 */
internal class LuaInterpreter(
    private val config: LuaRuntimeConfig,
    private val functions: Map<String, LuaFunction>,
    private val globalEnv: LuaEnvironment,
    private val globalTable: LuaTable,
) {
    /**
     * Total statements and loop iterations run by this instance; it is never reset, so the limit
     * covers everything this object executes, not each chunk.
     */
    private var steps = 0
    /**
     * Current nesting of `withCallDepth` blocks; the `finally` there restores it even when a
     * signal or error escapes.
     */
    private var depth = 0

    /**
     * The four-argument constructor turns off suppression and the stack trace, so these exceptions
     * are cheap enough to throw for ordinary control flow.
     */
    private class ReturnSignal(val value: LuaValue) : RuntimeException(null, null, false, false)
    /**
     * Carries no data, so one shared instance serves every `break`.
     */
    private object BreakSignal : RuntimeException(null, null, false, false) {
        /**
         * Returns the single instance when the object is deserialized.
         */
        private fun readResolve(): Any = BreakSignal
    }
    /**
     * Keeps the label and the `goto` location, so an unresolved jump can be reported where it was
     * written.
     */
    private class GotoSignal(val label: String, val location: LuaLocation) : RuntimeException(null, null, false, false)

    /** Calls a registered Kotlin function, or else a global (dotted names walk tables). */
    fun invokeRegisteredFunction(name: String, args: List<LuaValue>, location: LuaLocation, source: String): LuaValue {
        /**
         * Kotlin functions registered under a name take priority over any script value with the
         * same name.
         */
        functions[name]?.let { return it.invoke(args) }
        /**
         * The full dotted name is first tried as one global; only then is it split, e.g. "a.b"
         * reads global `a`, then field `b` of that table.
         */
        val value = globalEnv.resolve(name) ?: resolveDotted(name)
        val callable = value as? LuaCallableValue
            ?: throw LuaRuntimeException("函数 '$name' 未定义", location, source)
        return callable.call(args, location, source)
    }

    /**
     * Returns null when the first segment is unbound, when any intermediate value is not a table,
     * or when a field is missing.
     */
    private fun resolveDotted(name: String): LuaValue? {
        val segments = name.split('.')
        var value: LuaValue = globalEnv.resolve(segments.first()) ?: return null
        for (segment in segments.drop(1)) {
            value = (value as? LuaTable)?.getString(segment) ?: return null
        }
        return value
    }

    /**
     * The check comes before the increment, so with maxRecursionDepth 3 three nested blocks run
     * and the fourth throws.
     */
    fun <T> withCallDepth(location: LuaLocation, source: String, block: () -> T): T {
        if (depth >= config.maxRecursionDepth) {
            throw LuaRuntimeException("调用层级超过上限 ${config.maxRecursionDepth}", location, source)
        }
        depth++
        try {
            return block()
        } finally {
            depth--
        }
    }

    /** Runs [chunk] in [environment]; the result is the returned value(s) (an empty multi-value for none). */
    fun executeChunk(chunk: LuaChunk, environment: LuaEnvironment, source: String): LuaValue =
        try {
            // Falling off the end of the body, without a `return`, yields an empty multi-value.
            executeBlock(chunk.body, environment, source)
            LuaMultiValue(emptyList())
        } catch (signal: ReturnSignal) {
            signal.value
        } catch (signal: GotoSignal) {
            // A `goto` whose label no enclosing block contains reaches this point and becomes a
            // runtime error.
            throw LuaRuntimeException("找不到标签 '${signal.label}'", signal.location, source)
        } catch (signal: BreakSignal) {
            throw LuaRuntimeException("break 不在循环内", LuaLocation(0, 0, 0), source)
        }

    /**
     * Labels are searched only in this block's own statement list; if none matches, the signal is
     * rethrown to the enclosing block, and `loop` does not catch it, so a `goto` can leave loops
     * and nested blocks. The outer `while` re-enters the `try` after each jump, so a backward
     * `goto` repeats statements until a step limit or a forward exit stops them.
     */
    private fun executeBlock(body: List<LuaStmt>, environment: LuaEnvironment, source: String) {
        var index = 0
        while (index < body.size) {
            try {
                while (index < body.size) {
                    execute(body[index], environment, source)
                    index++
                }
            } catch (signal: GotoSignal) {
                // The first matching label wins; execution resumes at the statement after it.
                val target = body.indexOfFirst { it is LuaStmt.Label && it.name == signal.label }
                if (target < 0) throw signal
                index = target + 1
            }
        }
    }

    /**
     * Each call adds one. Example: a `while` whose condition is true three times, with a
     * one-statement body, counts 1 for the statement, 4 for the condition checks and 3 for the
     * body statements, which is 8.
     */
    private fun countStep(statement: LuaStmt, source: String) {
        if (++steps > config.maxSteps) {
            throw LuaRuntimeException("执行步数超过上限 ${config.maxSteps}", statement.location, source)
        }
    }

    private fun execute(statement: LuaStmt, env: LuaEnvironment, source: String) {
        countStep(statement, source)
        when (statement) {
            is LuaStmt.Local -> {
                // Missing values become nil and extra values are dropped, e.g. `local a, b, c = 1,
                // 2` gives c = nil.
                val values = evaluateList(statement.values, env, source)
                statement.names.forEachIndexed { i, name -> env.defineLocal(name, values.getOrElse(i) { LuaNil }) }
            }
            is LuaStmt.Assign -> {
                // Every right-hand value is evaluated before any assignment, so `a, b = b, a`
                // swaps; targets are then assigned from left to right.
                val values = evaluateList(statement.values, env, source)
                statement.targets.forEachIndexed { i, target -> assign(target, values.getOrElse(i) { LuaNil }, env, source) }
            }
            is LuaStmt.CallStatement -> evaluate(statement.call, env, source)
            is LuaStmt.Do -> executeBlock(statement.body, env.child(), source)
            is LuaStmt.While -> loop {
                // Each iteration counts as a step, so an empty-bodied infinite loop still hits
                // maxSteps.
                countStep(statement, source)
                if (!isTruthy(evaluateSingle(statement.condition, env, source))) return
                executeBlock(statement.body, env.child(), source)
            }
            is LuaStmt.Repeat -> loop {
                countStep(statement, source)
                // The `until` condition is evaluated in the body's scope, so locals declared in
                // the body are visible to it.
                val scope = env.child()
                executeBlock(statement.body, scope, source)
                if (isTruthy(evaluateSingle(statement.condition, scope, source))) return
            }
            is LuaStmt.If -> {
                // `firstOrNull` stops at the first truthy condition, so later conditions are never
                // evaluated.
                val branch = statement.branches.firstOrNull { (condition, _) -> isTruthy(evaluateSingle(condition, env, source)) }
                (branch?.second ?: statement.elseBody)?.let { executeBlock(it, env.child(), source) }
            }
            is LuaStmt.NumericFor -> numericFor(statement, env, source)
            is LuaStmt.GenericFor -> genericFor(statement, env, source)
            is LuaStmt.LocalFunction -> {
                // Binding the name before the closure is created means it already exists in `env`
                // when `makeFunction` captures it; the second call then stores the closure under
                // that name, so the body can call itself.
                env.defineLocal(statement.name, LuaNil)
                env.defineLocal(statement.name, makeFunction(statement.function, env))
            }
            is LuaStmt.Return -> {
                val values = evaluateList(statement.values, env, source)
                // `return f()` passes on all of f's results; `return` with no values gives an
                // empty multi-value.
                throw ReturnSignal(if (values.size == 1) values[0] else LuaMultiValue(values))
            }
            is LuaStmt.Break -> throw BreakSignal
            is LuaStmt.Goto -> throw GotoSignal(statement.label, statement.location)
            is LuaStmt.Label -> Unit
        }
    }

    /**
     * Catches only `BreakSignal`, so `break` leaves the innermost loop; `ReturnSignal` and
     * `GotoSignal` pass through to outer handlers. The inline function's `return` leaves the
     * caller, which ends the loop.
     */
    private inline fun loop(body: () -> Unit) {
        while (true) {
            try {
                body()
            } catch (signal: BreakSignal) {
                return
            }
        }
    }

    private fun numericFor(statement: LuaStmt.NumericFor, env: LuaEnvironment, source: String) {
        val start = toNumber(evaluateSingle(statement.start, env, source), statement.location, source, "'for' initial value")
        val limit = toNumber(evaluateSingle(statement.limit, env, source), statement.location, source, "'for' limit")
        val step = statement.step?.let { toNumber(evaluateSingle(it, env, source), statement.location, source, "'for' step") }
            ?: LuaInteger(1)
        // The integer path runs only when start, limit and step are all integers; `for i = 1, 2,
        // 0.5` takes the float path and yields 1.0, 1.5, 2.0.
        if (start is LuaInteger && step is LuaInteger && limit is LuaInteger) {
            if (step.value == 0L) throw LuaRuntimeException("'for' step is zero", statement.location, source)
            var i = start.value
            loop {
                countStep(statement, source)
                // The limit is inclusive: `for i = 1, 3` runs with 1, 2, 3, and `for i = 3, 1, -1`
                // counts down.
                if (if (step.value > 0) i > limit.value else i < limit.value) return
                val scope = env.child()
                // A fresh scope each iteration means an assignment to the loop variable in the
                // body does not change `i`.
                scope.defineLocal(statement.name, LuaInteger(i))
                executeBlock(statement.body, scope, source)
                val next = i + step.value
                // Stops on wraparound: with i = Long.MAX_VALUE - 1 and step 2 the sum becomes
                // negative, so the loop ends instead of restarting from a very small value.
                if ((step.value > 0 && next < i) || (step.value < 0 && next > i)) return
                i = next
            }
        } else {
            // Start, limit and step are all numbers after `toNumber`, so these conversions never
            // produce the NaN fallback.
            val from = start.toDouble()
            val to = limit.toDouble()
            val by = step.toDouble()
            if (by == 0.0) throw LuaRuntimeException("'for' step is zero", statement.location, source)
            var i = from
            loop {
                countStep(statement, source)
                if (if (by > 0) i > to else i < to) return
                val scope = env.child()
                scope.defineLocal(statement.name, LuaNumber(i))
                executeBlock(statement.body, scope, source)
                i += by
            }
        }
    }

    /**
     * The `in` list supplies the iterator function, its invariant state and the initial control
     * value; missing entries are nil.
     */
    private fun genericFor(statement: LuaStmt.GenericFor, env: LuaEnvironment, source: String) {
        val initial = evaluateList(statement.values, env, source)
        val iterator = initial.getOrElse(0) { LuaNil }
        val state = initial.getOrElse(1) { LuaNil }
        var control = initial.getOrElse(2) { LuaNil }
        loop {
            countStep(statement, source)
            // Each call receives (state, control), and the iterator's first result becomes the
            // next control value.
            val results = flatten(call(iterator, listOf(state, control), statement.location, source, "for iterator"))
            val first = results.getOrElse(0) { LuaNil }
            // A nil first result ends the loop, even if later results are non-nil.
            if (first == LuaNil) return
            control = first
            val scope = env.child()
            statement.names.forEachIndexed { i, name -> scope.defineLocal(name, results.getOrElse(i) { LuaNil }) }
            executeBlock(statement.body, scope, source)
        }
    }

    private fun assign(target: LuaExpr, value: LuaValue, env: LuaEnvironment, source: String) {
        when (target) {
            is LuaExpr.Name -> env.assign(target.name, value)
            is LuaExpr.Index -> {
                // The target must be a table; strings cannot be assigned into, even though `index`
                // can read from them.
                val table = evaluateSingle(target.target, env, source) as? LuaTable
                    ?: throw LuaRuntimeException("attempt to index a ${luaTypeName(evaluateSingle(target.target, env, source))} value", target.location, source)
                val key = evaluateSingle(target.key, env, source)
                if (key == LuaNil) throw LuaRuntimeException("table index is nil", target.location, source)
                table[key] = value
            }
            else -> throw LuaRuntimeException("无法赋值的表达式", target.location, source)
        }
    }

    private fun makeFunction(function: LuaExpr.Function, env: LuaEnvironment): LuaValue =
        ScriptFunctionValue(function.params, function.body, env, function.hasVarargs, this)

    /** Evaluates [values] to a flat list: only the last expression may expand to several values. */
    private fun evaluateList(values: List<LuaExpr>, env: LuaEnvironment, source: String): List<LuaValue> {
        val result = ArrayList<LuaValue>(values.size)
        values.forEachIndexed { i, expr ->
            val value = evaluate(expr, env, source)
            // Only the last expression expands. Example: with f returning 1, 2 and g returning 3,
            // 4, the list `f(), g()` becomes [1, 3, 4]; an empty multi-value in a non-last
            // position becomes nil.
            if (i == values.lastIndex) result += flatten(value) else result += first(value)
        }
        return result
    }

    /**
     * A multi-value contributes all its elements, and any other value contributes itself.
     */
    private fun flatten(value: LuaValue): List<LuaValue> = if (value is LuaMultiValue) value.values else listOf(value)

    /**
     * Takes the first element of a multi-value, or nil when it is empty.
     */
    private fun first(value: LuaValue): LuaValue = if (value is LuaMultiValue) value.values.firstOrNull() ?: LuaNil else value

    private fun evaluateSingle(expr: LuaExpr, env: LuaEnvironment, source: String): LuaValue = first(evaluate(expr, env, source))

    /**
     * Names are resolved from the environment chain first, then from `globalTable`, and an unbound
     * name reads as nil without an error.
     */
    private fun evaluate(expr: LuaExpr, env: LuaEnvironment, source: String): LuaValue = when (expr) {
        is LuaExpr.Constant -> expr.value
        is LuaExpr.Vararg -> LuaMultiValue(env.varargs().orEmpty())
        is LuaExpr.Name -> env.resolve(expr.name) ?: globalTable.getString(expr.name) ?: LuaNil
        is LuaExpr.Paren -> evaluateSingle(expr.inner, env, source)
        is LuaExpr.Index -> index(evaluateSingle(expr.target, env, source), evaluateSingle(expr.key, env, source), expr, source)
        is LuaExpr.Call -> {
            val function = evaluateSingle(expr.function, env, source)
            call(function, evaluateList(expr.args, env, source), expr.location, source, describe(expr.function))
        }
        is LuaExpr.MethodCall -> {
            val target = evaluateSingle(expr.target, env, source)
            // A string receiver looks its method up in the global `string` table, so `s:sub(1, 2)`
            // calls string.sub with s as the first argument.
            val method = if (target is LuaString) {
                (globalEnv.resolve("string") as? LuaTable)?.getString(expr.method) ?: LuaNil
            } else {
                index(target, LuaString(expr.method), expr, source)
            }
            // The receiver is prepended as the implicit `self` argument.
            call(method, listOf(target) + evaluateList(expr.args, env, source), expr.location, source, "method '${expr.method}'")
        }
        is LuaExpr.Function -> makeFunction(expr, env)
        is LuaExpr.Table -> {
            val table = LuaTable.of(emptyList())
            // Positional entries are numbered from 1 in order, whatever the keyed entries between
            // them.
            var arrayIndex = 1L
            expr.entries.forEachIndexed { i, (keyExpr, valueExpr) ->
                if (keyExpr == null) {
                    // Only a positional entry that is the very last entry expands: with f
                    // returning 2, 3, `{1, f()}` gives [1]=1, [2]=2, [3]=3, while `{f(), 1}` gives
                    // [1]=2, [2]=1.
                    val values = if (i == expr.entries.lastIndex) flatten(evaluate(valueExpr, env, source)) else listOf(evaluateSingle(valueExpr, env, source))
                    values.forEach { table[LuaInteger(arrayIndex++)] = it }
                } else {
                    val key = evaluateSingle(keyExpr, env, source)
                    if (key == LuaNil) throw LuaRuntimeException("table index is nil", keyExpr.location, source)
                    table[key] = evaluateSingle(valueExpr, env, source)
                }
            }
            table
        }
        is LuaExpr.Unary -> unary(expr, evaluateSingle(expr.operand, env, source), source)
        is LuaExpr.Binary -> when (expr.op) {
            // `and` and `or` evaluate the right operand only when needed and return an operand,
            // not a boolean: `nil and x` gives nil, `false or 5` gives 5.
            LuaBinaryOp.And -> evaluateSingle(expr.left, env, source).let { if (isTruthy(it)) evaluateSingle(expr.right, env, source) else it }
            LuaBinaryOp.Or -> evaluateSingle(expr.left, env, source).let { if (isTruthy(it)) it else evaluateSingle(expr.right, env, source) }
            else -> binary(expr, evaluateSingle(expr.left, env, source), evaluateSingle(expr.right, env, source), source)
        }
    }

    /**
     * Builds the label shown in "attempt to call" errors, e.g. `t.f()` on a nil field reports
     * "field 'f'".
     */
    private fun describe(expr: LuaExpr): String = when (expr) {
        is LuaExpr.Name -> "global '${expr.name}'"
        is LuaExpr.Index -> ((expr.key as? LuaExpr.Constant)?.value as? LuaString)?.let { "field '${it.value}'" } ?: "field"
        else -> "value"
    }

    /**
     * Reading a missing key gives nil; indexing a string reads from the global `string` table, so
     * `("x").len` is string.len.
     */
    private fun index(target: LuaValue, key: LuaValue, expr: LuaExpr, source: String): LuaValue = when (target) {
        is LuaTable -> target.get(key) ?: LuaNil
        is LuaString -> (globalEnv.resolve("string") as? LuaTable)?.get(key) ?: LuaNil
        else -> throw LuaRuntimeException("attempt to index a ${luaTypeName(target)} value", expr.location, source)
    }

    private fun call(function: LuaValue, args: List<LuaValue>, location: LuaLocation, source: String, what: String): LuaValue {
        val callable = function as? LuaCallableValue
            ?: throw LuaRuntimeException("attempt to call a ${luaTypeName(function)} value ($what)", location, source)
        return callable.call(args, location, source)
    }

    /**
     * Only nil and false are falsy; 0 and the empty string are truthy.
     */
    private fun isTruthy(value: LuaValue): Boolean = value != LuaNil && value != LuaBoolean(false)

    private fun unary(expr: LuaExpr.Unary, value: LuaValue, source: String): LuaValue = when (expr.op) {
        LuaUnaryOp.Not -> LuaBoolean(!isTruthy(value))
        LuaUnaryOp.Len -> luaLen(value, expr.location, source)
        // An integer stays an integer and anything else becomes a float, so a numeric string is
        // coerced first: `-"3"` gives -3.
        LuaUnaryOp.Neg -> when (val number = toNumber(value, expr.location, source, "perform arithmetic on")) {
            is LuaInteger -> LuaInteger(-number.value)
            else -> LuaNumber(-number.toDouble())
        }
        // The operand must have an exact integer value, e.g. `~0` gives -1.
        LuaUnaryOp.BitNot -> LuaInteger(toInteger(value, expr.location, source).inv())
    }

    private fun binary(expr: LuaExpr.Binary, left: LuaValue, right: LuaValue, source: String): LuaValue {
        val location = expr.location
        return when (expr.op) {
            LuaBinaryOp.Eq -> LuaBoolean(rawEquals(left, right))
            LuaBinaryOp.Ne -> LuaBoolean(!rawEquals(left, right))
            // `compare` returns 0 when a NaN is involved because neither < nor > holds, so without
            // this test `NaN <= 1` would be true; the check makes all four orderings false.
            LuaBinaryOp.Lt -> LuaBoolean(compare(left, right, location, source) < 0 && !hasNaN(left, right))
            LuaBinaryOp.Le -> LuaBoolean(compare(left, right, location, source) <= 0 && !hasNaN(left, right))
            LuaBinaryOp.Gt -> LuaBoolean(compare(left, right, location, source) > 0 && !hasNaN(left, right))
            LuaBinaryOp.Ge -> LuaBoolean(compare(left, right, location, source) >= 0 && !hasNaN(left, right))
            LuaBinaryOp.Concat -> LuaString(concatText(left, location, source) + concatText(right, location, source))
            LuaBinaryOp.BitAnd -> LuaInteger(toInteger(left, location, source) and toInteger(right, location, source))
            LuaBinaryOp.BitOr -> LuaInteger(toInteger(left, location, source) or toInteger(right, location, source))
            LuaBinaryOp.BitXor -> LuaInteger(toInteger(left, location, source) xor toInteger(right, location, source))
            LuaBinaryOp.ShiftLeft -> LuaInteger(shift(toInteger(left, location, source), toInteger(right, location, source)))
            // A right shift is a left shift by the negated amount, e.g. `8 >> 3` becomes shift(8,
            // -3) = 1.
            LuaBinaryOp.ShiftRight -> LuaInteger(shift(toInteger(left, location, source), -toInteger(right, location, source)))
            else -> arithmetic(expr.op, toNumber(left, location, source, "perform arithmetic on"), toNumber(right, location, source, "perform arithmetic on"), location, source)
        }
    }

    /**
     * Shifts by 64 or more in either direction give 0, and right shifts are logical: `-1 >> 1`
     * gives Long.MAX_VALUE rather than -1.
     */
    private fun shift(value: Long, by: Long): Long = when {
        by <= -64 || by >= 64 -> 0L
        by >= 0 -> value shl by.toInt()
        else -> value ushr (-by).toInt()
    }

    private fun arithmetic(op: LuaBinaryOp, a: LuaValue, b: LuaValue, location: LuaLocation, source: String): LuaValue {
        // The integer path covers +, -, *, // and %; these wrap on overflow as Kotlin Long
        // arithmetic does. `/` and `^` always fall through to floats, so 7 / 2 gives 3.5 and 2 ^ 3
        // gives 8.0.
        if (a is LuaInteger && b is LuaInteger) {
            val x = a.value
            val y = b.value
            when (op) {
                LuaBinaryOp.Add -> return LuaInteger(x + y)
                LuaBinaryOp.Sub -> return LuaInteger(x - y)
                LuaBinaryOp.Mul -> return LuaInteger(x * y)
                LuaBinaryOp.FloorDiv -> {
                    if (y == 0L) throw LuaRuntimeException("attempt to perform 'n//0'", location, source)
                    // Floors toward negative infinity: -7 // 2 gives -4, and -7 % 2 gives 1 with
                    // the sign of the divisor.
                    return LuaInteger(Math.floorDiv(x, y))
                }
                LuaBinaryOp.Mod -> {
                    if (y == 0L) throw LuaRuntimeException("attempt to perform 'n%%0'", location, source)
                    return LuaInteger(Math.floorMod(x, y))
                }
                else -> Unit
            }
        }
        // Reached when either operand is a float, or for `/` and `^` on integers.
        val x = a.toDouble()
        val y = b.toDouble()
        return LuaNumber(
            when (op) {
                LuaBinaryOp.Add -> x + y
                LuaBinaryOp.Sub -> x - y
                LuaBinaryOp.Mul -> x * y
                LuaBinaryOp.Div -> x / y
                LuaBinaryOp.Pow -> x.pow(y)
                LuaBinaryOp.FloorDiv -> floor(x / y)
                // Example: 5.5 % 2 = 5.5 - floor(2.75) * 2 = 1.5. With an infinite divisor the
                // formula would give NaN, so the result is x when the signs agree (5 % inf = 5)
                // and y otherwise (-5 % inf = inf).
                LuaBinaryOp.Mod -> if (y.isInfinite()) (if (x >= 0 == y > 0) x else y) else x - floor(x / y) * y
                else -> throw LuaRuntimeException("不支持的运算 $op", location, source)
            },
        )
    }

    /**
     * Mixed integer and float operands are compared as doubles; a pair of integers stays exact, so
     * large Long values do not lose precision.
     */
    private fun compare(left: LuaValue, right: LuaValue, location: LuaLocation, source: String): Int = when {
        left is LuaInteger && right is LuaInteger -> left.value.compareTo(right.value)
        (left is LuaInteger || left is LuaNumber) && (right is LuaInteger || right is LuaNumber) ->
            left.toDouble().let { a -> right.toDouble().let { b -> if (a < b) -1 else if (a > b) 1 else 0 } }
        // Strings compare by Kotlin's lexicographic order of UTF-16 code units, so "Z" < "a" and
        // "10" < "9".
        left is LuaString && right is LuaString -> left.value.compareTo(right.value)
        else -> throw LuaRuntimeException("attempt to compare ${luaTypeName(left)} with ${luaTypeName(right)}", location, source)
    }

    private fun hasNaN(left: LuaValue, right: LuaValue): Boolean =
        (left is LuaNumber && left.value.isNaN()) || (right is LuaNumber && right.value.isNaN())

    /**
     * Only strings and numbers can be concatenated; booleans and nil raise an error.
     */
    private fun concatText(value: LuaValue, location: LuaLocation, source: String): String = when (value) {
        is LuaString -> value.value
        is LuaInteger, is LuaNumber -> LuaValueStringifier.stdlib(value)
        else -> throw LuaRuntimeException("attempt to concatenate a ${luaTypeName(value)} value", location, source)
    }

    /** A number, or a string that converts to one (arithmetic coercion). */
    private fun toNumber(value: LuaValue, location: LuaLocation, source: String, what: String): LuaValue = when (value) {
        is LuaInteger, is LuaNumber -> value
        is LuaString -> value.value.trim().let { text ->
            text.toLongOrNull()?.let(::LuaInteger)
                ?: (if (text.startsWith("0x") || text.startsWith("0X")) text.substring(2).toLongOrNull(16)?.let(::LuaInteger) else null)
                ?: text.toDoubleOrNull()?.let(::LuaNumber)
        } ?: throw LuaRuntimeException("attempt to $what a string value", location, source)
        else -> throw LuaRuntimeException("attempt to $what a ${luaTypeName(value)} value", location, source)
    }

    /**
     * Goes through `toNumber`, so strings are trimmed and coerced first: " 0x10 " fails decimal
     * parsing and reads as hex 16, and "1e2" becomes the float 100.0, which then converts to 100
     * because it is integral; 3.5 and infinities raise "no integer representation".
     */
    private fun toInteger(value: LuaValue, location: LuaLocation, source: String): Long =
        when (val number = toNumber(value, location, source, "perform bitwise operation on")) {
            is LuaInteger -> number.value
            else -> number.toDouble().let { d ->
                if (d == floor(d) && d.isFinite()) d.toLong()
                else throw LuaRuntimeException("number has no integer representation", location, source)
            }
        }

    /**
     * Non-numbers give NaN; callers pass values already checked to be numbers.
     */
    private fun LuaValue.toDouble(): Double = when (this) {
        is LuaInteger -> value.toDouble()
        is LuaNumber -> value
        else -> Double.NaN
    }
}
