package com.yy.myuko.feature.luaparser.internal

import com.yy.myuko.feature.luaparser.LuaLocation
import com.yy.myuko.feature.luaparser.LuaValue

/** A parsed block of statements (a script, a function body or a loaded chunk). */
internal class LuaChunk(val body: List<LuaStmt>)

internal sealed interface LuaStmt {
    val location: LuaLocation

    class Local(override val location: LuaLocation, val names: List<String>, val values: List<LuaExpr>) : LuaStmt

    class Assign(override val location: LuaLocation, val targets: List<LuaExpr>, val values: List<LuaExpr>) : LuaStmt

    class CallStatement(override val location: LuaLocation, val call: LuaExpr) : LuaStmt

    class Do(override val location: LuaLocation, val body: List<LuaStmt>) : LuaStmt

    class While(override val location: LuaLocation, val condition: LuaExpr, val body: List<LuaStmt>) : LuaStmt

    class Repeat(override val location: LuaLocation, val body: List<LuaStmt>, val condition: LuaExpr) : LuaStmt

    class If(
        override val location: LuaLocation,
        val branches: List<Pair<LuaExpr, List<LuaStmt>>>,
        val elseBody: List<LuaStmt>?,
    ) : LuaStmt

    class NumericFor(
        override val location: LuaLocation,
        val name: String,
        val start: LuaExpr,
        val limit: LuaExpr,
        val step: LuaExpr?,
        val body: List<LuaStmt>,
    ) : LuaStmt

    class GenericFor(
        override val location: LuaLocation,
        val names: List<String>,
        val values: List<LuaExpr>,
        val body: List<LuaStmt>,
    ) : LuaStmt

    class LocalFunction(override val location: LuaLocation, val name: String, val function: LuaExpr.Function) : LuaStmt

    class Return(override val location: LuaLocation, val values: List<LuaExpr>) : LuaStmt

    class Break(override val location: LuaLocation) : LuaStmt

    class Goto(override val location: LuaLocation, val label: String) : LuaStmt

    class Label(override val location: LuaLocation, val name: String) : LuaStmt
}

internal sealed interface LuaExpr {
    val location: LuaLocation

    class Constant(override val location: LuaLocation, val value: LuaValue) : LuaExpr

    class Vararg(override val location: LuaLocation) : LuaExpr

    class Name(override val location: LuaLocation, val name: String) : LuaExpr

    class Index(override val location: LuaLocation, val target: LuaExpr, val key: LuaExpr) : LuaExpr

    class Call(override val location: LuaLocation, val function: LuaExpr, val args: List<LuaExpr>) : LuaExpr

    class MethodCall(override val location: LuaLocation, val target: LuaExpr, val method: String, val args: List<LuaExpr>) : LuaExpr

    class Function(
        override val location: LuaLocation,
        val params: List<String>,
        val hasVarargs: Boolean,
        val body: List<LuaStmt>,
    ) : LuaExpr

    /** Table constructor: positional entries have a null key. */
    class Table(override val location: LuaLocation, val entries: List<Pair<LuaExpr?, LuaExpr>>) : LuaExpr

    class Binary(override val location: LuaLocation, val op: LuaBinaryOp, val left: LuaExpr, val right: LuaExpr) : LuaExpr

    class Unary(override val location: LuaLocation, val op: LuaUnaryOp, val operand: LuaExpr) : LuaExpr

    /** A parenthesised expression: truncates multiple results to one. */
    class Paren(override val location: LuaLocation, val inner: LuaExpr) : LuaExpr
}
